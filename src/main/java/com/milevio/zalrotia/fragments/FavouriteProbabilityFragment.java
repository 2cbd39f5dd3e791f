/*
 * Shows a single-choice list of favourite filter thresholds, either probability ranges or minimum
 * odds, inside a parent container fragment. One of the show methods creates the fragment and swaps
 * it into the caller's parent container. onCreateView reads the mode and current value from the
 * arguments, fills the list once and hands it to the adapter. A tapped row writes its threshold
 * into the arguments bundle and shared preferences under a key for its mode, then pops back to the
 * previous screen.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.FavoritesProbabilityAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.ModelSettingsProbability;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class FavouriteProbabilityFragment extends BaseFragment implements OnItemClickInterface {
    /**
     * Filled only while empty, so a view recreated on the same instance reuses these rows instead
     * of appending a second copy.
     */
    List<ModelSettingsProbability> m_probabilityObjects = new ArrayList<>();
    FavoritesProbabilityAdapter favoritesProbabilityAdapter;
    RecyclerView rcv_matchesListView;
    TextView tv_mainHeading;
    Bundle bundle;
    /**
     * Current choice handed to the adapter; stays 0 when the fragment has no arguments.
     * Probability values arrive as int and are widened here, so 70 becomes 70.0.
     */
    double selectedValue = 0;
    /**
     * Stays null when there are no arguments; setUpList then builds the odds list because it only
     * tests for the probability range.
     */
    FragmentMode m_currentMode;

    public enum FragmentMode {
        FRAGMENT_MODE_PROBABILITY_RANGE, FRAGMENT_MODE_ODD
    }

    /**
     * Opens with no arguments, which yields the odds list with 0 selected. The caller's parent
     * must be a BaseContainerFragment for the cast; with no parent the new instance is returned
     * without being shown.
     */
    public static FavouriteProbabilityFragment show(Fragment fragment) {
        FavouriteProbabilityFragment favouriteFragment = new FavouriteProbabilityFragment();
        if (fragment.getParentFragment() != null) {
            ((BaseContainerFragment) fragment.getParentFragment()).replaceFragment(favouriteFragment, true);
        }
        return favouriteFragment;
    }

    /**
     * Only the value that matches the mode is stored: probabilityVal is dropped in odds mode and
     * oddVal in probability mode.
     */
    public static FavouriteProbabilityFragment show(Fragment fragment, boolean isProbabilityMode, int probabilityVal, double oddVal) {
        FavouriteProbabilityFragment favouriteFragment = new FavouriteProbabilityFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_PROBABILITY_MODE", isProbabilityMode);
        if (isProbabilityMode)
            bundle.putInt("PROBABILITY_VALUE", probabilityVal);
        else
            bundle.putDouble("ODDS_VALUE", oddVal);
        favouriteFragment.setArguments(bundle);
        if (fragment.getParentFragment() != null) {
            ((BaseContainerFragment) fragment.getParentFragment()).replaceFragment(favouriteFragment, true);
        }
        return favouriteFragment;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Turns the navigation drawer off while this picker is on screen; the activity must be a
        // HomeActivity for the cast.
        if(getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_zone, container, false);
        tv_mainHeading = view.findViewById(R.id.tv_mainHeading);

        bundle = getArguments();
        if (bundle != null) {
            // A missing flag counts as probability mode.
            if (bundle.getBoolean("IS_PROBABILITY_MODE", true)) {
                m_currentMode = FragmentMode.FRAGMENT_MODE_PROBABILITY_RANGE;
                tv_mainHeading.setText(R.string.select_probability_range);
                selectedValue = bundle.getInt("PROBABILITY_VALUE");
            } else {
                m_currentMode = FragmentMode.FRAGMENT_MODE_ODD;
                tv_mainHeading.setText(R.string.select_odds_range);
                selectedValue = bundle.getDouble("ODDS_VALUE");
            }
        }

        // Must run after the mode is read above, since the mode decides which rows are built.
        setUpList();

        rcv_matchesListView = view.findViewById(R.id.lv_timeZoneList);
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        favoritesProbabilityAdapter = new FavoritesProbabilityAdapter(this, m_probabilityObjects, selectedValue, this);
        rcv_matchesListView.setAdapter(favoritesProbabilityAdapter);
        return view;
    }

    private void setUpList() {
        if (m_probabilityObjects.isEmpty()) {
            if (m_currentMode == FragmentMode.FRAGMENT_MODE_PROBABILITY_RANGE) {
                m_probabilityObjects.add(fetchProbObject("60% - 100%", 60, 100));
                m_probabilityObjects.add(fetchProbObject("70% - 100%", 70, 100));
                m_probabilityObjects.add(fetchProbObject("80% - 100%", 80, 100));
                m_probabilityObjects.add(fetchProbObject("90% - 100%", 90, 100));
            } else {
                m_probabilityObjects.add(fetchOddObject("Any", 0.00));
                // With UK odd type on, only the label text goes through fetchOddsValue; the stored
                // threshold stays the decimal number, so this row saves 1.20 whatever its label
                // shows.
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue("1.20") : "Greater than 1.20", 1.20));
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue("1.30") : "Greater than 1.30", 1.30));
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ?  "Greater than " + ObjectsConvertorUtils.fetchOddsValue("1.40") : "Greater than 1.40", 1.40));
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue("1.50") : "Greater than 1.50", 1.50));
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue("1.60") : "Greater than 1.60", 1.60));
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue("1.70") : "Greater than 1.70", 1.70));
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue("1.80") : "Greater than 1.80", 1.80));
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue("1.90") : "Greater than 1.90", 1.90));
                m_probabilityObjects.add(fetchOddObject(Utils.isUKOddType() ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue("2.00") : "Greater than 2.00", 2.00));
            }
        }
    }

    /**
     * Builds a probability row; m_oddValue is set to the upper bound, so "60% - 100%" gives from
     * 60, to 100 and odd value 100. Only m_fromValue is saved when the row is tapped.
     */
    public ModelSettingsProbability fetchProbObject(String displayValue, int m_fromVal, int m_toVal) {
        ModelSettingsProbability modelSettingsProbability = new ModelSettingsProbability();
        modelSettingsProbability.displayValue = displayValue;
        modelSettingsProbability.m_fromValue = m_fromVal;
        modelSettingsProbability.m_toValue = m_toVal;
        modelSettingsProbability.m_oddValue = m_toVal;
        return modelSettingsProbability;
    }

    /**
     * Builds an odds row; m_fromValue holds the odd times 100 cut to an int, e.g. 1.50 gives 150
     * and "Any" at 0.00 gives 0. m_toValue is left at its default.
     */
    public ModelSettingsProbability fetchOddObject(String displayValue, double m_oddVal) {
        ModelSettingsProbability modelSettingsProbability = new ModelSettingsProbability();
        modelSettingsProbability.displayValue = displayValue;
        modelSettingsProbability.m_oddValue = m_oddVal;
        modelSettingsProbability.m_fromValue = (int) (m_oddVal * 100);
        return modelSettingsProbability;
    }

    @Override
    public void onItemClick(int section, int row, int position) {
        // position indexes the rows in the order setUpList added them, so position 2 in
        // probability mode is "80% - 100%" and saves 80.
        ModelSettingsProbability modelSettingsProbability = m_probabilityObjects.get(position);
        if (m_currentMode == FragmentMode.FRAGMENT_MODE_PROBABILITY_RANGE) {
            if (bundle != null)
                bundle.putInt("STATS_TAG_FAV_PROBABILITY_RANGE", modelSettingsProbability.m_fromValue);
            // Saved as a string, e.g. "80"; the odds branch saves the double's string form, so
            // 1.50 is stored as "1.5".
            SharedPrefHandler.put("STATS_TAG_FAV_PROBABILITY_RANGE", "" + modelSettingsProbability.m_fromValue);
        } else {
            if (bundle != null)
                bundle.putDouble("STATS_TAG_FAV_Odd_VALUE", modelSettingsProbability.m_oddValue);
            SharedPrefHandler.put("STATS_TAG_FAV_Odd_VALUE", "" + modelSettingsProbability.m_oddValue);
        }
        // Closes the picker by popping the parent container; without a parent the value is still
        // saved but the picker stays open.
        if (getParentFragment() != null) {
            ((BaseContainerFragment) getParentFragment()).popFragment();
        }
    }

    /**
     * Returns false to the base class's calendar visibility check.
     */
    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

}
