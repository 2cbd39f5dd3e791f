/*
 * Lets the user choose favourite markets from a list fetched through MatchService, storing each
 * choice as the market's id in the list read from the fragment arguments. It reuses the leagues
 * screen's layout with its heading text replaced. onViewCreated fetches when the list is empty,
 * and onMarketListCallback copies the result straight into m_marketsObjects without removing
 * duplicates. A tap toggles one id, select-all empties the list and sets the static
 * isAllSelectedMarkets flag, and clear-all only empties the list and notifies the adapter. After a
 * tap the header icon is refreshed from whether the list is empty.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.FavoritesMarketsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class FavouriteMarketsFragment extends BaseFragment implements  View.OnClickListener,MatchService.MarketListCallback, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Argument key for the favourite market ids; onCreateView casts its value to
     * ArrayList<String>, so the caller must store a list of that type under this key.
     */
    public static final String TAG_FAV_MARKETS_LIST = "TAG_FAV_MARKETS_LIST";


    SwipeRefreshLayout swipeRefreshLayout;
    ListView marketsListView;
    TextView leagueName;
    ImageView favoriteImageView;
    SearchView sv;
    FavoritesMarketsAdapter marketsAdapter;
    ArrayList<String> m_favMarketObjects;
    Button clearAllBtn;
    Bundle bundle;
    RelativeLayout rv_selectAllContainer;
    /**
     * Static, so every instance shares it; select-all sets it, while item taps and each new view
     * set it back to false.
     */
    public static boolean isAllSelectedMarkets = false;

    /**
     * Backing list given to the adapter; it is only cleared and refilled in place, so the adapter
     * keeps reading the same instance.
     */
    List<MarketObject> m_marketsObjects = new ArrayList<>();
    TextView mainHeadingTV;

    /**
     * The given fragment's parent must be a BaseContainerFragment or the cast throws.
     */
    public static FavouriteMarketsFragment show(Fragment fragment) {
        FavouriteMarketsFragment favouriteMarketsFragment = new FavouriteMarketsFragment();
        BaseContainerFragment parentFragment = (BaseContainerFragment) fragment.getParentFragment();
        parentFragment.replaceFragment(favouriteMarketsFragment, true);
        return favouriteMarketsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the leagues layout; the heading set below is the only visible change for
        // markets.
        View view = inflater.inflate(R.layout.favourite_leagues_fragment, container, false);
        ((DrawerLocker)getActivity()).setDrawerEnabled(true);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        leagueName = (TextView) view.findViewById(R.id.leagueName);
        favoriteImageView = (ImageView) view.findViewById(R.id.favoriteImageView);
        rv_selectAllContainer = (RelativeLayout) view.findViewById(R.id.rv_selectAllContainer);
        marketsListView = (ListView) view.findViewById(R.id.marketslistView);
        sv = view.findViewById(R.id.searchView1);
        mainHeadingTV = (TextView) view.findViewById(R.id.headingText);
        mainHeadingTV.setText("Select Favorite Markets");
        bundle = getArguments();
        m_favMarketObjects = (ArrayList<String>) bundle.getSerializable(TAG_FAV_MARKETS_LIST);
        marketsAdapter = new FavoritesMarketsAdapter(getContext(), m_marketsObjects, m_favMarketObjects);
        marketsListView.setAdapter(marketsAdapter);
        marketsListView.setOnItemClickListener(this);
        clearAllBtn = (Button) view.findViewById(R.id.clearAllBtn);
        clearAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_favMarketObjects.clear();
                marketsAdapter.notifyDataSetChanged();
            }
        });
        // Reset so that a select-all from an earlier view of this screen does not carry over.
        isAllSelectedMarkets = false;
        // Finds the SearchView's inner text field by the framework id name so its colours can be
        // set; this depends on the platform layout exposing that id.
        int id = sv.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText = (EditText) sv.findViewById(id);
        searchEditText.setHintTextColor(sv.getContext().getResources().getColor(R.color.sectiongray));
        searchEditText.setTextColor(sv.getContext().getResources().getColor(R.color.white));
        sv.setQueryHint("Search...");
        sv.setIconifiedByDefault(false);



        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke with surrounding spaces removed; returning false
                // keeps the SearchView's default handling.
                marketsAdapter.getFilter().filter(newText.trim());
                return false;
            }
        });




        setFavoriteImageView();

        rv_selectAllContainer.setOnClickListener(this);
        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.setIconified(false);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (m_marketsObjects.isEmpty())
        {
            // Posted so the spinner is switched on after the layout is attached.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            MatchService.fetchAllMarketList(this);
        }

    }

        @Override
        public void onRefresh() {
            swipeRefreshLayout.setRefreshing(true);
            MatchService.fetchAllMarketList(this);
        }


        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int groupPosition, long l) {
            // The tapped position is used directly as an index into m_marketsObjects.
            MarketObject marketTemp = m_marketsObjects.get(groupPosition);


            isAllSelectedMarkets = false;

            // The list holds Strings, so marketId is stored as it is; a second tap on the same row
            // finds it and removes the first equal entry.
            if(!m_favMarketObjects.contains(marketTemp.marketId))
            {
                m_favMarketObjects.add(marketTemp.marketId);
                marketsAdapter.notifyDataSetChanged();
            }
            else
            {
                m_favMarketObjects.remove(marketTemp.marketId);
                marketsAdapter.notifyDataSetChanged();
            }

            setFavoriteImageView();
        }

        /**
         * A non-empty favourites list shows non_favorite and an empty one shows favorite.
         */
        public void setFavoriteImageView()
        {
            if(m_favMarketObjects.size() > 0)
            {
                favoriteImageView.setImageResource(R.drawable.non_favorite);
            }
            else
            {
                favoriteImageView.setImageResource(R.drawable.favorite);
            }
        }

        @Override
        public void onMarketListCallback(List<MarketObject> marketObjects, String ex) {

        // The fetch can finish after the fragment has left its activity; returning early avoids
        // touching detached views.
        if(!isAdded())
        {
            return;
        }
            swipeRefreshLayout.setRefreshing(false);

            // A null result stops the spinner but leaves the earlier markets shown.
            if (marketObjects != null) {
                m_marketsObjects.clear();
                m_marketsObjects.addAll(marketObjects);

                // With no markets the select-all row is hidden.
                if(m_marketsObjects.size() >0) {
                    rv_selectAllContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    rv_selectAllContainer.setVisibility(View.GONE);
                }
                marketsAdapter.notifyDataSetChanged();
            }
        }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }

    }

    /**
     * Hides the back icon again when this screen pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.rv_selectAllContainer)
       {
           addAll();
       }
    }
    /**
     * Select-all is stored as an empty favourites list plus the static flag, not as a list of
     * every market id.
     */
    private void addAll()
    {
       m_favMarketObjects.clear();
       isAllSelectedMarkets = true;

        marketsAdapter.notifyDataSetChanged();
        favoriteImageView.setImageResource(R.drawable.favorite);
    }
}
