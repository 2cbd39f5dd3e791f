/*
 * Shows the matches of one contest group (league) under a header with the country flag, country
 * name and contest name, and handles refresh and back navigation for that screen. A static show
 * overload packs the contest, index and either a country name or a whole LeagueObject into the
 * arguments and pushes the fragment onto the base container. onCreateView reads those arguments
 * back, binds the adapter to the shared m_marketObjects list and starts a fetch. MatchService
 * answers through onMatchListCallback, which refills that list. Back handling runs through the
 * host activity's back icon and the OnBackFromDetailInterface given by the opener.
 */
package com.zalrotia.stats24.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.LeagueContestObject;
import com.zalrotia.stats24.Models.LeagueObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.LeagueListAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class LeagueDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MatchService.MatchListCallback,
        OnBackFromDetailInterface {

    /**
     * Built over m_marketObjects, so it renders whatever onMatchListCallback last put in that
     * list.
     */
    LeagueListAdapter marketsAdapter;
    ImageView counrtyflagimageView;
    RecyclerView marketsListView;
    RelativeLayout headerContainer;
    TextView contestName, countryName;
    /**
     * Created with the fragment rather than the view, so its contents survive view recreation and
     * stop onCreateView from fetching again.
     */
    List<MatchObject> m_marketObjects = new ArrayList<>();
    /**
     * Read from the arguments but not otherwise used by this screen.
     */
    int selectedContestIndex;
    View view;
    String country;
    Fragment fragment;
    /**
     * The opener to notify when this screen closes; set by show, before the fragment is added.
     */
    OnBackFromDetailInterface backInterface;
    LeagueObject m_leagueObject;
    LeagueContestObject m_leagueContestObject;

    /**
     * Builds a contest object from the match's group id, group name and country id, then opens it
     * with index 0 and the match's country name as header text.
     */
    public static LeagueDetailFragment show(Fragment fragment, MatchObject matchObject, OnBackFromDetailInterface backInterface) {
        LeagueContestObject L_obj = new LeagueContestObject();
        L_obj.contestGroupId = matchObject.contestGroupId;
        L_obj.contestGroupName = matchObject.contestGroupName;
        L_obj.countryId = matchObject.countryId;
        return show(fragment, L_obj, 0, matchObject.countryName, backInterface);
    }

    /**
     * The fragment is only added when a base container is found for the given fragment; in either
     * case the new instance is returned.
     */
    public static LeagueDetailFragment show(Fragment fragment, LeagueContestObject m_leaguecontestObject, int selectedIndex, String country, OnBackFromDetailInterface backInterface) {
        LeagueDetailFragment newFragment = new LeagueDetailFragment();
        try {
            Bundle args = new Bundle();
            // These argument keys must match the ones onCreateView reads back.
            args.putSerializable("leagueContestObject", m_leaguecontestObject);
            args.putInt("SelectedIndex", selectedIndex);
            args.putString("country", country);
            newFragment.setArguments(args);
            newFragment.setBackInterface(backInterface);

            if (Utils.getBaseContainerFragment(fragment) != null) {
                Utils.getBaseContainerFragment(fragment).addFragment(newFragment, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newFragment;
    }

    /**
     * Passes the whole LeagueObject, which wins over the contest object when the header is filled
     * and is handed to the adapter. Any exception from building the arguments or adding the
     * fragment is printed, and the new instance is still returned.
     */
    public static LeagueDetailFragment show(Fragment fragment, LeagueContestObject m_leaguecontestObject, int selectedIndex, LeagueObject leagueObject, OnBackFromDetailInterface backInterface) {
        LeagueDetailFragment newFragment = new LeagueDetailFragment();
        try {
            Bundle args = new Bundle();
            args.putSerializable("leagueContestObject", m_leaguecontestObject);
            args.putSerializable("leagueObject", leagueObject);
            args.putInt("SelectedIndex", selectedIndex);
            newFragment.setArguments(args);
            newFragment.setBackInterface(backInterface);
            Utils.getBaseContainerFragment(fragment).addFragment(newFragment, true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newFragment;
    }

    public void setBackInterface(OnBackFromDetailInterface backInterface){
        this.backInterface = backInterface;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The drawer is turned off on this screen; LeaguesFragment turns it back on when its view
        // is created.
        view = inflater.inflate(R.layout.fragment_leagues_contests_details, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        headerContainer = view.findViewById(R.id.headerContainer);
        swipeRefreshLayout.setOnRefreshListener(this);
        contestName = view.findViewById(R.id.contestName);
        countryName = view.findViewById(R.id.countryName);
        counrtyflagimageView = view.findViewById(R.id.counrtyflagimageView);
        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistView);
        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);
        m_leagueContestObject = (LeagueContestObject) getArguments().getSerializable("leagueContestObject");
        m_leagueObject = (LeagueObject) getArguments().getSerializable("leagueObject");
        country = getArguments().getString("country");
        setUpLoaderListView(view, marketsListView, R.drawable.home_loader);
        selectedContestIndex = getArguments().getInt("SelectedIndex");
        marketsAdapter = new LeagueListAdapter(LeagueDetailFragment.this, getActivity(), m_marketObjects, m_leagueObject,this);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        marketsListView.setAdapter(marketsAdapter);
        // Fetches only when nothing is loaded yet, so a view rebuilt after coming back keeps the
        // earlier results without a new request.
        if (m_marketObjects.isEmpty())
            onRefresh();

        // With a LeagueObject, the flag and country name come from it and the contest name from
        // the contest object. Otherwise the contest object supplies the flag and contest name, and
        // the country line is set only if a country string was passed. The trailing " - "
        // separates the country from the contest name shown next to it.
        if (m_leagueObject != null) {
            setcountry(m_leagueObject.countryId);
            contestName.setText(m_leagueContestObject.contestGroupName);
            countryName.setText(m_leagueObject.countryName + " - ");
        } else if (m_leagueContestObject != null) {
            setcountry(m_leagueContestObject.countryId);
            contestName.setText(m_leagueContestObject.contestGroupName);
            if (country != null) {
                countryName.setText(country + " - ");
            }
        }

        // Removes any click handlers set on the header views.
        counrtyflagimageView.setOnClickListener(null);
        contestName.setOnClickListener(null);
        countryName.setOnClickListener(null);
        headerContainer.setOnClickListener(null);

        return view;
    }

    /**
     * Looks up a drawable named "country_" plus the id, so id "12" resolves to country_12.
     * getIdentifier returns 0 when no such resource exists, and the fixed fallback drawable is
     * used then. If loading throws, the image view keeps whatever image it had.
     */
    public void setcountry(String country) {
        // Get the flag drawable from the drawable folder based on the country id
        int id = MainApplication.context.getResources().getIdentifier("country_" + country, "drawable", MainApplication.context.getPackageName());

        // Check if the drawable exists
        Drawable image = null;
        try {
            if (id > 0) {
                image = ContextCompat.getDrawable(MainApplication.context, id);
            } else {
                // Use a default image if the drawable does not exist
                int id2 = MainApplication.context.getResources().getIdentifier("country_235", "drawable",
                        MainApplication.context.getPackageName());
                image = ContextCompat.getDrawable(MainApplication.context, id2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (image != null) {
            counrtyflagimageView.setImageDrawable(image);
        }
    }


    @Override
    public void onRefresh() {
        // Depends on m_leagueContestObject from the arguments; its contestGroupId selects the
        // matches to fetch. The answer comes back in onMatchListCallback.
        showHideLoader(true);
        MatchService.fetchAllMatchesByLeague(m_leagueContestObject.contestGroupId, this);
    }

    @Override
    public void onMatchListCallback(List<MatchObject> matchObjects, Exception e) {
        // Loader and swipe spinner are stopped first so they end even when the fragment is no
        // longer added.
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);
        // If an error comes with a null or empty list, the else branch below replaces the error
        // text with the no-record text.
        if (e != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(e.getMessage());
        }
        if (isAdded()) {
            if (matchObjects != null && matchObjects.size() > 0) {
                // The list is refilled in place rather than replaced, because the adapter holds
                // this same list instance.
                m_marketObjects.clear();
                m_marketObjects.addAll(matchObjects);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
            } else {
                m_marketObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText("No Record Found");
            }
            // The adapter is notified on the app activity's UI thread, and isAdded is checked
            // again because the fragment may be detached before the Runnable runs.
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (isAdded()) {
                        marketsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    protected String getSortText() {

        LeagueObject leagueObject = (LeagueObject) getArguments().getSerializable("leagueObject");

        return "";

    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backInterface != null) {
                        backInterface.onback();
                    }
                    if (Utils.getBaseContainerFragment(LeagueDetailFragment.this) != null) {
                        Utils.getBaseContainerFragment(LeagueDetailFragment.this).popFragment();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }

    }

    /**
     * Notifies the opener so it can restore its own toolbar. When leaving through the back icon,
     * the opener's onback runs twice, once in the click and once here.
     */
    @Override
    public void onDestroy() {
        if (backInterface != null) {
            backInterface.onback();
        }
        super.onDestroy();
    }

    @Override
    public void onback() {
        marketsAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
