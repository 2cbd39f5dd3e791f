/*
 * Shows the matches of one contest group. A LeagueContestObject read from the arguments supplies
 * the header (flag, country, contest name) and the contestGroupId used by
 * MatchService.fetchMatchesByLeaguesList. Results arrive in onLeagueMatchListCallback, which
 * refills the list shared with NewLeagueListAdapter, sorts it and flags the rows that start a date
 * group. While resumed, a local broadcast for Constants.matchListUpdated makes HomeActivity
 * refetch its SignalR match list. onDestroy calls the back interface so the opener can react.
 */
package com.milevio.zalrotia.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewLeagueListAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueMatchObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeaguesDetailsESportsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MatchService.LeagueMatchListCallback {

    TextView tv_countryName, tv_contestName, tv_noRecordFound;
    ImageView img_countryFlag;
    LeagueContestObject m_leagueContestObject;
    View view;
    RecyclerView rcv_matchesListView;
    /**
     * The adapter holds this same list object, so refreshes clear and refill it in place and then
     * notify the adapter.
     */
    List<LeagueMatchObject> matchObjectArrayList = new ArrayList<>();
    OnBackFromDetailInterface backInterface;
    NewLeagueListAdapter leaguesListAdapter;


    /**
     * Acts only while attached to an activity and only once this screen already holds matches.
     */
    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && matchObjectArrayList != null && matchObjectArrayList.size() > 0) {
                ((HomeActivity) getActivity()).getSignalRMatchesList();
            }
        }
    };

    /**
     * Builds a fresh LeagueContestObject from the match's group and league fields, with an empty
     * season and sortOrder 0. The fragment is added on top in the container rather than replacing
     * the current screen.
     */
    public static LeaguesDetailsESportsFragment show(Fragment src, MatchObject matchObject,
                                                     String countryName, int countryId, OnBackFromDetailInterface backInterface) {
        LeagueContestObject leagueContestObject = new LeagueContestObject();
        leagueContestObject.countryId = countryId;
        leagueContestObject.countryName = countryName;
        leagueContestObject.contestGroupId = matchObject.contestGroupId;
        leagueContestObject.contestGroupName = matchObject.contestGroupName;
        leagueContestObject.leagueId = matchObject.leagueId;
        leagueContestObject.leagueName = matchObject.leagueName;
        leagueContestObject.season = "";
        leagueContestObject.sortOrder = 0;
        LeaguesDetailsESportsFragment fragment = new LeaguesDetailsESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("leagueContestObject", leagueContestObject);
        fragment.setArguments(bundle);
        fragment.setBackInterface(backInterface);
        BaseContainerFragment parentFragment = Utils.getBaseContainerFragment(src);
        parentFragment.addFragment(fragment, true);
        return fragment;
    }

    /**
     * Writes the country id and name straight into the caller's object before storing it in the
     * bundle.
     */
    public static LeaguesDetailsESportsFragment show(Fragment src, LeagueContestObject leagueContestObject,
                                                     String countryName, int countryId, OnBackFromDetailInterface backInterface) {
        leagueContestObject.countryId = countryId;
        leagueContestObject.countryName = countryName;
        LeaguesDetailsESportsFragment fragment = new LeaguesDetailsESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("leagueContestObject", leagueContestObject);
        fragment.setArguments(bundle);
        fragment.setBackInterface(backInterface);
        BaseContainerFragment parentFragment = Utils.getBaseContainerFragment(src);
        parentFragment.addFragment(fragment, true);
        return fragment;
    }

    /**
     * Set by show right after construction; only onDestroy uses it.
     */
    public void setBackInterface(OnBackFromDetailInterface backInterface) {
        this.backInterface = backInterface;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Notifies the opener before the fragment finishes its own teardown.
        if (backInterface != null) {
            backInterface.onBack();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver,
                new IntentFilter(Constants.matchListUpdated));

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

        // Sends an event such as "<sport> ->  League Details ->  <group name> -> <group id>",
        // which relies on onCreateView having already read m_leagueContestObject.
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " ->  League Details ->  " + m_leagueContestObject.contestGroupName + " -> " + m_leagueContestObject.contestGroupId);
        }

    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so match updates are handled only while this
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_leagues_esports_details, container, false);
        if (getArguments() != null) {
            // Read in onCreateView rather than onCreate, so the object is re-read every time the
            // view is rebuilt.
            m_leagueContestObject = (LeagueContestObject) getArguments().getSerializable("leagueContestObject");
        }

        tv_countryName = view.findViewById(R.id.tv_countryName);
        tv_contestName = view.findViewById(R.id.tv_contestName);
        tv_noRecordFound = view.findViewById(R.id.tv_noRecordFound);
        img_countryFlag = view.findViewById(R.id.img_countryFlag);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        rcv_matchesListView = view.findViewById(R.id.rcv_matchesListView);
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaguesListAdapter = new NewLeagueListAdapter(this, matchObjectArrayList);
        rcv_matchesListView.setAdapter(leaguesListAdapter);

        // The loader is set up before the first onRefresh, which calls showHideLoader(true).
        setUpLoaderListView(view, rcv_matchesListView, R.layout.shimmer_loader_home, 15);
        // The list field outlives the view, so a rebuilt view keeps the matches already loaded and
        // fetches only when none are held.
        if (matchObjectArrayList.isEmpty()) {
            onRefresh();
        }

        if (m_leagueContestObject != null) {
            CountryUtils.setReducedCountryImage(getActivity(), img_countryFlag, m_leagueContestObject.countryId, m_leagueContestObject.leagueId);
            tv_countryName.setText(m_leagueContestObject.countryName);
            tv_contestName.setText(m_leagueContestObject.contestGroupName);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        showHideLoader(true);
        tv_noRecordFound.setVisibility(View.GONE);
        MatchService.fetchMatchesByLeaguesList(m_leagueContestObject.contestGroupId,
                this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onLeagueMatchListCallback(ArrayList<LeagueMatchObject> matchObjectList, String error) {
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);
        if (error != null) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(tv_noRecordFound, error);
        }
        if (isAdded()) {
            matchObjectArrayList.clear();
            tv_noRecordFound.setVisibility(View.INVISIBLE);
            if (error == null) {
                tv_noRecordFound.setText(R.string.no_match_found);
            }
            if (matchObjectList != null && matchObjectList.size() > 0) {
                matchObjectArrayList.addAll(matchObjectList);
                // Sorting happens only on API 24 and above: by date header ascending, then by
                // total value descending; older devices keep the order received.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(matchObjectArrayList, Comparator.comparing(LeagueMatchObject::fetchMatchDateHeaderFormat)
                            .thenComparing(LeagueMatchObject::getTotalValue, Comparator.reverseOrder()));
                }
                // Mark the first match of each date/time group so its header is shown
                String strDateHeader = "";
                // Items whose date and time are both empty never get a header. The key joins date
                // and time with a space, so matches at "A 10:00", "A 10:00", "A 12:00" flag items
                // 0 and 2.
                for (int i = 0; i < matchObjectArrayList.size(); i++) {
                    if (!(matchObjectArrayList.get(i).getMatchDate() + matchObjectArrayList.get(i).getMatchTime()).equalsIgnoreCase("")) {
                        if (i == 0 || !strDateHeader.equalsIgnoreCase(matchObjectArrayList.get(i).getMatchDate() + " " + matchObjectArrayList.get(i).getMatchTime())) {
                            strDateHeader = matchObjectArrayList.get(i).getMatchDate() + " " + matchObjectArrayList.get(i).getMatchTime();
                            matchObjectArrayList.get(i).canShowHeader = true;
                        }
                    }
                }

            } else {
                tv_noRecordFound.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is notified even when the fragment is no longer added.
        leaguesListAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
