/*
 * Lets the user pick one preset filter from a fixed list, either a probability range or a minimum
 * odds value, and passes the choice back by writing it into the fragment's arguments Bundle before
 * popping itself. onCreateView reads the IS_PROBABILITY_MODE argument to set the mode and heading,
 * and binds the adapter to m_probabilityObjects. onViewCreated then fills that list with the
 * presets for the mode, and onItemClick maps the tapped row to its stored value. showCalendarIcon
 * and onPause switch the host activity's toolbar controls, so a back icon shows while this screen
 * is in front and is hidden again on pause.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Models.ModelSettingsProbability;
import com.zalrotia.stats24.adapters.FavoritesProbabilityAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles row taps itself through AdapterView.OnItemClickListener, which onCreateView registers on
 * the list.
 */
public class FavouriteProbabilityFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Keys under which onItemClick stores the chosen value in the arguments Bundle: an int lower
     * bound in probability mode and a double threshold in odds mode.
     */
    public static final String TAG_FAV_PROBABILITY_RANGE = "TAG_FAV_PROBABILITY_RANGE";
    public static final String TAG_FAV_ODD_VALUE = "TAG_FAV_Odd_VALUE";

    FavoritesProbabilityAdapter marketsAdapter;
    ListView marketsListView;
    /**
     * Created in the constructor rather than in onCreateView, so it lives as long as the fragment
     * instance and survives view recreation; onViewCreated relies on this to add the presets only
     * once.
     */
    List<ModelSettingsProbability> m_probabilityObjects;
    Button clearAllBtn;
    SearchView sv;
    RelativeLayout rl_searchContainer;
    RelativeLayout rv_selectAllContainer;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The arguments Bundle, kept so onItemClick can write the selected value back into it.
     */
    Bundle bundle;
    TextView mainHeadingTV;

    public FavouriteProbabilityFragment(){
        m_probabilityObjects = new ArrayList<>();
    }
    /**
     * Creates a new instance and has the parent container of the given fragment swap it in; the
     * given fragment's parent must be a BaseContainerFragment or the cast fails.
     */
    public static FavouriteProbabilityFragment show(Fragment fragment) {
        FavouriteProbabilityFragment fragment1 = new FavouriteProbabilityFragment();
        ((BaseContainerFragment)fragment.getParentFragment()).replaceFragment(fragment1, true);
        return fragment1;
    }
    /**
     * Set once in onCreateView from the arguments; onViewCreated reads it to choose the presets
     * and onItemClick reads it to choose which key to store under.
     */
    FragmentMode m_currentMode;
    enum FragmentMode{
        FRAGMENT_MODE_PROBABILITY_RANGE,
        FRAGMENT_MODE_ODD,
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses a shared list layout; the search box, clear-all button and select-all row it
        // contains are hidden below because this screen offers only a fixed preset list.
        View view = inflater.inflate(R.layout.favourite_leagues_fragment, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        marketsListView = (ListView) view.findViewById(R.id.marketslistView);
        sv = (SearchView) view.findViewById(R.id.searchView1);
        rl_searchContainer = (RelativeLayout) view.findViewById(R.id.rl_searchContainer);
        rv_selectAllContainer = (RelativeLayout) view.findViewById(R.id.rv_selectAllContainer);
        mainHeadingTV = (TextView) view.findViewById(R.id.headingText);
        clearAllBtn = (Button) view.findViewById(R.id.clearAllBtn);
        bundle = getArguments();
        // A missing flag defaults to probability mode; getArguments() must be non-null here, since
        // it is dereferenced directly.
        boolean isProbabilityMode = bundle.getBoolean("IS_PROBABILITY_MODE", true);
        if(isProbabilityMode) {
            m_currentMode = FragmentMode.FRAGMENT_MODE_PROBABILITY_RANGE;
            mainHeadingTV.setText("Select Probability Range");
        }
        else{
            m_currentMode = FragmentMode.FRAGMENT_MODE_ODD;
            mainHeadingTV.setText("Select Odds Range");
        }
        mainHeadingTV.setVisibility(View.VISIBLE);
        clearAllBtn.setVisibility(View.GONE);
        sv.setVisibility(View.GONE);
        rl_searchContainer.setVisibility(View.GONE);

        // The adapter holds the same list instance that onViewCreated fills afterwards, so the
        // presets appear once the adapter is notified.
        marketsAdapter = new FavoritesProbabilityAdapter(getContext(), m_probabilityObjects);
        marketsListView.setAdapter(marketsAdapter);
        marketsListView.setOnItemClickListener(this);

        rv_selectAllContainer.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty check prevents duplicate rows when the view is recreated, for example after
        // returning from the back stack, because the list outlives the view.
        if(m_probabilityObjects.isEmpty()) {
            if(m_currentMode == FragmentMode.FRAGMENT_MODE_PROBABILITY_RANGE) {
                // Each range has a fixed upper bound of 100 and differs only in its lower bound,
                // which is the value onItemClick hands back.
                ModelSettingsProbability probability60_100 = new ModelSettingsProbability();
                probability60_100.displayValue = "60% - 100%";
                probability60_100.m_fromValue = 60;
                probability60_100.m_toValue = 100;
                m_probabilityObjects.add(probability60_100);

                ModelSettingsProbability probability70_100 = new ModelSettingsProbability();
                probability70_100.displayValue = "70% - 100%";
                probability70_100.m_fromValue = 70;
                probability70_100.m_toValue = 100;
                m_probabilityObjects.add(probability70_100);

                ModelSettingsProbability probability80_100 = new ModelSettingsProbability();
                probability80_100.displayValue = "80% - 100%";
                probability80_100.m_fromValue = 80;
                probability80_100.m_toValue = 100;
                m_probabilityObjects.add(probability80_100);

                ModelSettingsProbability probability90_100 = new ModelSettingsProbability();
                probability90_100.displayValue = "90% - 100%";
                probability90_100.m_fromValue = 90;
                probability90_100.m_toValue = 100;
                m_probabilityObjects.add(probability90_100);
                marketsAdapter.notifyDataSetChanged();
            }
            else{
                // The Any row has odd value 0, so selecting it stores 0.0 under TAG_FAV_ODD_VALUE.
                // Every other row stores the threshold shown in its label, such as 1.5 for Greater
                // than 1.50.
                ModelSettingsProbability any = new ModelSettingsProbability();
                any.displayValue = "Any";
                any.m_oddValue=0;
                m_probabilityObjects.add(any);

                ModelSettingsProbability odd_130 = new ModelSettingsProbability();
                odd_130.displayValue = "Greater than 1.30";
                odd_130.m_oddValue=1.3;
                m_probabilityObjects.add(odd_130);

                ModelSettingsProbability odd_150 = new ModelSettingsProbability();
                odd_150.displayValue = "Greater than 1.50";
                odd_150.m_oddValue=1.5;
                m_probabilityObjects.add(odd_150);

                ModelSettingsProbability odd_180 = new ModelSettingsProbability();
                odd_180.displayValue = "Greater than 1.80";
                odd_180.m_oddValue=1.8;
                m_probabilityObjects.add(odd_180);

                ModelSettingsProbability odd_200 = new ModelSettingsProbability();
                odd_200.displayValue = "Greater than 2.00";
                odd_200.m_oddValue=2.0;
                m_probabilityObjects.add(odd_200);

                ModelSettingsProbability odd_250 = new ModelSettingsProbability();
                odd_250.displayValue = "Greater than 2.50";
                odd_250.m_oddValue=2.5;
                m_probabilityObjects.add(odd_250);

                ModelSettingsProbability odd_300 = new ModelSettingsProbability();
                odd_300.displayValue = "Greater than 3.00";
                odd_300.m_oddValue=3.0;
                m_probabilityObjects.add(odd_300);

                ModelSettingsProbability odd_350 = new ModelSettingsProbability();
                odd_350.displayValue = "Greater than 3.50";
                odd_350.m_oddValue=3.5;
                m_probabilityObjects.add(odd_350);


            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row index maps straight into m_probabilityObjects because the adapter was built on
        // that same list.
        ModelSettingsProbability data = m_probabilityObjects.get(i);
        if(m_currentMode == FragmentMode.FRAGMENT_MODE_PROBABILITY_RANGE) {
            // Only the lower bound is stored: the row 70% - 100% puts 70 under
            // TAG_FAV_PROBABILITY_RANGE, and the upper bound of 100 is not passed on.
            bundle.putInt(TAG_FAV_PROBABILITY_RANGE, data.m_fromValue);
            ((BaseContainerFragment)getParentFragment()).popFragment();
        }
        else{
            bundle.putDouble(TAG_FAV_ODD_VALUE, data.m_oddValue);
            ((BaseContainerFragment)getParentFragment()).popFragment();
        }
    }

    /**
     * Hides the host activity's calendar container, calendar icon and date text, and shows its
     * back icon wired to the activity's back handling so a tap leaves this screen. Does nothing
     * while the fragment has no activity.
     */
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
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }

    }

    /**
     * Hides the back icon that showCalendarIcon made visible, so it does not stay on the screens
     * shown after this one.
     */
    @Override
    public void onPause() {
        super.onPause();
        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }
}
