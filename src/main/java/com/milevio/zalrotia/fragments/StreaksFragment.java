/*
 * Lists win and loss streaks from StreaksService, with one RecyclerView and adapter per type and
 * two buttons switching streakType and the visible list. onCreateView builds both lists, then
 * onRefresh clears both and fetches only the current type. The other type is fetched on its first
 * button press, because its list is still empty. Each result goes through handleStreaksResult,
 * which fills the matching list, sorts it by streak value and then by pin state from shared
 * preferences, and stops the loaders. Date changes and a return after a league was unpinned start
 * a full refresh.
 */
package com.milevio.zalrotia.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.StreaksAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.StreaksObject;
import com.milevio.zalrotia.services.StreaksService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Win and loss streaks in two lists toggled by buttons. streakType decides which list is visible
 * and which list a request's response fills (the type at request time).
 */
public class StreaksFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnBackFromDetailInterface, StreaksService.StreaksResultCallback {

    /**
     * Each adapter is bound to its own list object below, which is cleared and refilled in place
     * rather than replaced.
     */
    StreaksAdapter streaksWinAdapter, streaksLoseAdapter;
    List<StreaksObject> streaksWinObjectList = new ArrayList<>();
    List<StreaksObject> streaksLoseObjectList = new ArrayList<>();
    /**
     * Set only to "W" or "L"; every branch treats any value other than W (ignoring case) as
     * losses.
     */
    String streakType = "W";
    RecyclerView rcv_winListView, rcv_loseListView;
    Button btn_winStreaks, btn_lossesStreaks;
    TextView noRecordFoundTV;
    View view;

    RelativeLayout rlMainDataContainer;
    LinearLayout LinearLayout01;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        view = inflater.inflate(R.layout.fragment_streaks, container, false);

        rlMainDataContainer = view.findViewById(R.id.rlMainDataContainer);
        LinearLayout01 = view.findViewById(R.id.LinearLayout01);
        btn_winStreaks = (Button) view.findViewById(R.id.btn_winStreaks);
        btn_lossesStreaks = (Button) view.findViewById(R.id.btn_lossesStreaks);
        noRecordFoundTV = (TextView) view.findViewById(R.id.tv_noRecordFound);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(this);

        rcv_winListView = (RecyclerView) view.findViewById(R.id.rcv_winListView);
        rcv_winListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        streaksWinAdapter = new StreaksAdapter(this, streaksWinObjectList, this);
        rcv_winListView.setAdapter(streaksWinAdapter);

        rcv_loseListView = (RecyclerView) view.findViewById(R.id.rcv_loseListView);
        rcv_loseListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        streaksLoseAdapter = new StreaksAdapter(this, streaksLoseObjectList, this);
        rcv_loseListView.setAdapter(streaksLoseAdapter);

        btn_winStreaks.setOnClickListener(this);
        btn_lossesStreaks.setOnClickListener(this);

        setUpLoaderListView(view, swipeRefreshLayout, R.layout.shimmer_loader_surebet, 15);
        disableSportsRecyclerView(view);
        setButtonBackground();
        // Runs last, after both adapters exist, because onRefresh notifies them and uses
        // swipeRefreshLayout and noRecordFoundTV.
        onRefresh();
        return view;
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        showCalendarIcon();
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Streaks Listing");
        }
    }

    @Override
    public void onRefresh() {
        noRecordFoundTV.setVisibility(View.GONE);
        // Both lists are emptied though only the current type is fetched; the other list stays
        // empty, so its button triggers a fetch on first press.
        streaksWinObjectList.clear();
        streaksLoseObjectList.clear();
        streaksWinAdapter.notifyDataSetChanged();
        streaksLoseAdapter.notifyDataSetChanged();
        fetchDataAPI();
    }

    private void fetchDataAPI() {
        showHideLoader(true);
        // The response lands in the list for streakType as it stood when the request was made.
        final String requestedType = streakType;
        StreaksService.FetchStreaksResultList(requestedType, new StreaksService.StreaksResultCallback() {
            @Override
            public void onStreaksResultCallback(ArrayList<StreaksObject> list, String error) {
                handleStreaksResult(list, error, requestedType);
            }
        });
    }

    /**
     * Routes a result by streakType as it stands when the result arrives, unlike the callback
     * built in fetchDataAPI, which keeps the type from request time.
     */
    @Override
    public void onStreaksResultCallback(ArrayList<StreaksObject> list, String error) {
        handleStreaksResult(list, error, streakType);
    }

    private void handleStreaksResult(ArrayList<StreaksObject> list, String error, String type) {
        // The error is written to noRecordFoundTV first. When the fragment is added, the view is
        // hidden and made visible again only for a null or empty list. no_match_found replaces the
        // text only when error is null, so an error with an empty list ends visible and shows the
        // error text.
        if (error != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, error);
        }
        if (isAdded()) {
            noRecordFoundTV.setVisibility(View.INVISIBLE);
            if (error == null) {
                noRecordFoundTV.setText(R.string.no_match_found);
            }
            if (list != null && list.size() > 0) {
                if (type.equalsIgnoreCase("W")) {
                    // Each response replaces the list's rows, so a repeated fetch adds no duplicates.
                    streaksWinObjectList.clear();
                    streaksWinObjectList.addAll(list);
                    sortValues(streaksWinObjectList);
                    streaksWinAdapter.notifyDataSetChanged();
                } else {
                    streaksLoseObjectList.clear();
                    streaksLoseObjectList.addAll(list);
                    sortValues(streaksLoseObjectList);
                    streaksLoseAdapter.notifyDataSetChanged();
                }
            } else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }
        }
        // The spinner and loader stop on every call, whether or not the fragment is added.
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_winStreaks:
                streakType = "W";
                // Fetches only when the chosen list is empty, so switching back to a loaded type
                // reuses its rows.
                if (streaksWinObjectList.size() == 0) {
                    fetchDataAPI();
                }

                if (isAdded()) {
                    Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Streaks Listing -> Win");
                }
                break;
            case R.id.btn_lossesStreaks:
                streakType = "L";
                if (streaksLoseObjectList.size() == 0) {
                    fetchDataAPI();
                }

                if (isAdded()) {
                    Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Streaks Listing -> Lose");
                }
                break;
        }
        // Runs for every click to restyle both buttons and show only the current type's list.
        setButtonBackground();
    }

    /**
     * Sorts in two passes, first by streakVal descending and then by getPinValue descending.
     * Collections.sort is stable, so the second pass puts higher pin values first while each group
     * keeps its streak order.
     */
    private void sortValues(List<StreaksObject> list) {
        Collections.sort(list, (stringDoubleEntry, e1) -> {
            // A null or empty streakVal is read as "0", so such rows compare as zero streaks.
            double newp1 = ObjectsConvertorUtils.getDoubleValue((stringDoubleEntry.streakVal != null && stringDoubleEntry.streakVal.length() > 0) ? stringDoubleEntry.streakVal : "0");
            double newp2 = ObjectsConvertorUtils.getDoubleValue((e1.streakVal != null && e1.streakVal.length() > 0) ? e1.streakVal : "0");
            return Double.compare(newp2, newp1);
        });

        // Pins are read fresh on every sort. Rows are only ever marked pinned here, never
        // unmarked, which is why onBack refetches after an unpin. The loop treats rows as
        // MatchObject, so StreaksObject is a subtype of it.
        String pinnedLeagueList = SharedPrefHandler.getPinnedLeagues();
        if (pinnedLeagueList != null) {
            for (MatchObject matchObject : list) {
                if (ObjectsConvertorUtils.isLeaguePinned(pinnedLeagueList, matchObject.contestGroupId + "")){
                    matchObject.isPinnedLeague = 1;
                }
            }
        }

        // Both branches order by getPinValue descending: API 24 and later use Comparator.comparing
        // with reverseOrder, and older versions compare the values as doubles.
        if (list != null && list.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(list, Comparator.comparing(MatchObject::getPinValue, Comparator.reverseOrder()));
            } else {
                Collections.sort(list, (stringDoubleEntry, e1) -> {
                    double newp1 = stringDoubleEntry.getPinValue();
                    double newp2 = e1.getPinValue();
                    return Double.compare(newp2, newp1);
                });
            }
        }
    }

    private void setButtonBackground() {
        // The current type's button is passed first; its list is shown, and the other list is
        // hidden with GONE.
        if (streakType.equalsIgnoreCase("W")) {
            Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), btn_winStreaks, btn_lossesStreaks);
            rcv_winListView.setVisibility(View.VISIBLE);
            rcv_loseListView.setVisibility(View.GONE);
        } else {
            Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), btn_lossesStreaks, btn_winStreaks);
            rcv_winListView.setVisibility(View.GONE);
            rcv_loseListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBack() {
        // After an unpin the flag is cleared and both lists are refetched, since sortValues cannot
        // unmark rows; otherwise only the visible list is re-sorted, which picks up newly saved
        // pins.
        if(getActivity() != null && ((HomeActivity) getActivity()).getLeagueUnPinned()) {
            ((HomeActivity) getActivity()).setLeagueUnPinned(false);
            onRefresh();
        } else {
            if (streakType.equalsIgnoreCase("W")) {
                sortValues(streaksWinObjectList);
                streaksWinAdapter.notifyDataSetChanged();
            } else {
                sortValues(streaksLoseObjectList);
                streaksLoseAdapter.notifyDataSetChanged();
            }
        }
        showCalendarIcon();
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }
}
