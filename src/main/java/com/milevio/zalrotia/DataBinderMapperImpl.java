/*
 * Maps six layout resource ids to their data binding classes and maps binding variable ids back to
 * their names. getDataBinder turns an R.layout id into a local code from 1 to 6 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the matching BindingImpl. getLayoutId goes the other
 * way, from tag to R.layout id, and convertBrIdToString resolves the ids declared in BR. Unknown
 * layouts come back as null or 0, so other mappers, such as the one added by collectDependencies,
 * can handle them.
 */
package com.milevio.zalrotia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.milevio.zalrotia.databinding.FragmentAllMatchesBindingImpl;
import com.milevio.zalrotia.databinding.HomeAdapterFullMatchRowBindingImpl;
import com.milevio.zalrotia.databinding.HomeAdapterLiveMatchRowBindingImpl;
import com.milevio.zalrotia.databinding.HomeAdapterNonLeagueRowBindingImpl;
import com.milevio.zalrotia.databinding.HomeAdapterNonMarketRowBindingImpl;
import com.milevio.zalrotia.databinding.HomeAdapterRowV3BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * id is not one of these layouts.
   */
  private static final int LAYOUT_FRAGMENTALLMATCHES = 1;

  private static final int LAYOUT_HOMEADAPTERFULLMATCHROW = 2;

  private static final int LAYOUT_HOMEADAPTERLIVEMATCHROW = 3;

  private static final int LAYOUT_HOMEADAPTERNONLEAGUEROW = 4;

  private static final int LAYOUT_HOMEADAPTERNONMARKETROW = 5;

  private static final int LAYOUT_HOMEADAPTERROWV3 = 6;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ codes; the capacity of 6 matches the six puts
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_matches, LAYOUT_FRAGMENTALLMATCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapter_full_match_row, LAYOUT_HOMEADAPTERFULLMATCHROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapter_live_match_row, LAYOUT_HOMEADAPTERLIVEMATCHROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapter_non_league_row, LAYOUT_HOMEADAPTERNONLEAGUEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapter_non_market_row, LAYOUT_HOMEADAPTERNONMARKETROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapter_row_v3, LAYOUT_HOMEADAPTERROWV3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.home_adapter_row_v3 gives 6, which selects the case that expects the tag
    // "layout/home_adapter_row_v3_0". An unknown id gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched, so it throws here instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTALLMATCHES: {
          if ("layout/fragment_all_matches_0".equals(tag)) {
            return new FragmentAllMatchesBindingImpl(component, view);
          }
          // A tag that is present but different, such as another layout's tag, is also an error,
          // and the received value goes into the message.
          throw new IllegalArgumentException("The tag for fragment_all_matches is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTERFULLMATCHROW: {
          if ("layout/home_adapter_full_match_row_0".equals(tag)) {
            return new HomeAdapterFullMatchRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapter_full_match_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTERLIVEMATCHROW: {
          if ("layout/home_adapter_live_match_row_0".equals(tag)) {
            return new HomeAdapterLiveMatchRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapter_live_match_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTERNONLEAGUEROW: {
          if ("layout/home_adapter_non_league_row_0".equals(tag)) {
            return new HomeAdapterNonLeagueRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapter_non_league_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTERNONMARKETROW: {
          if ("layout/home_adapter_non_market_row_0".equals(tag)) {
            return new HomeAdapterNonMarketRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapter_non_market_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTERROWV3: {
          if ("layout/home_adapter_row_v3_0".equals(tag)) {
            return new HomeAdapterRowV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapter_row_v3 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup, since every known case either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every input. For a known layout id it first requires a tag on views[0] and
    // throws like the single-view form.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, because no null key is stored.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is unboxed only when it was found; unknown tags give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed as a dependency so that its bindings are looked up as
    // well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the constants in BR: each id maps to the name of its variable.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "match");
      sKeys.put(2, "model");
      sKeys.put(3, "sortValue");
    }
  }

  /**
   * Nested holder classes are initialized on first use, so this table is filled only when
   * getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_all_matches_0", com.milevio.zalrotia.R.layout.fragment_all_matches);
      sKeys.put("layout/home_adapter_full_match_row_0", com.milevio.zalrotia.R.layout.home_adapter_full_match_row);
      sKeys.put("layout/home_adapter_live_match_row_0", com.milevio.zalrotia.R.layout.home_adapter_live_match_row);
      sKeys.put("layout/home_adapter_non_league_row_0", com.milevio.zalrotia.R.layout.home_adapter_non_league_row);
      sKeys.put("layout/home_adapter_non_market_row_0", com.milevio.zalrotia.R.layout.home_adapter_non_market_row);
      sKeys.put("layout/home_adapter_row_v3_0", com.milevio.zalrotia.R.layout.home_adapter_row_v3);
    }
  }
}
