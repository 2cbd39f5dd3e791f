/*
 * Lists bookmaker bonus offers. onCreateView wires up the swipe refresh, an adapter over a list it
 * shares with this fragment, and a shimmer loader. It then calls onRefresh, which asks
 * BookmakerBonusService for the list and names this fragment as the callback.
 * onBookmakerBonusCallback stops the loaders, sets the "no record" label, refills the shared list,
 * drops hidden bookmakers and notifies the adapter. The adapter also receives this fragment as its
 * back callback, and onBack runs onResume again.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.BookmakerBonusAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BookmakerBonusModel;
import com.milevio.zalrotia.services.BookmakerBonusService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class BookmakersBonusFragment extends BaseFragment implements OnBackFromDetailInterface,
        BookmakerBonusService.BookmakerBonusCallback, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    //region declarations
    View view;
    TextView noRecordFoundTV;
    RecyclerView rcv_itemsListView;
    /**
     * This list is shared with the adapter. It is only changed in place with clear and addAll, so
     * the adapter always sees the current contents.
     */
    List<BookmakerBonusModel> bookmakerBonusModelArrayList = new ArrayList<>();
    BookmakerBonusAdapter bookmakerBonusAdapter;
    //endregion

    public BookmakersBonusFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            showCalendarIcon();
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).setDrawerEnabled(false);
            }
        }
        if (isAdded()) {
            String analyticsText = HomeActivity.currentSelectedSport.sportName + " -> " + "Bonus Offers -> List ";
            Utils.sendAnalyticsEvent(analyticsText);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bookmaker_bonus, container, false);
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        // swipeRefreshLayout is not declared in this class; it is assigned here because the
        // callback and the refresh logic use it.
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        rcv_itemsListView = view.findViewById(R.id.rcv_itemsListView);
        rcv_itemsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookmakerBonusAdapter = new BookmakerBonusAdapter(this, bookmakerBonusModelArrayList, this);
        rcv_itemsListView.setAdapter(bookmakerBonusAdapter);
        setUpLoaderListView(view, rcv_itemsListView, R.layout.shimmer_loader_bookmaker_bonus, 15);
        disableSportsRecyclerView(view);
        // The first fetch starts here, so every time the view is recreated the list is fetched
        // again.
        onRefresh();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onRefresh() {
        // Shows the loader and hides the label before the request; the result arrives in
        // onBookmakerBonusCallback.
        showHideLoader(true);
        noRecordFoundTV.setVisibility(View.GONE);
        BookmakerBonusService.FetchBookmakerBonusList(this);
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        showCalendarIcon();
        // A date change triggers a full refetch.
        onRefresh();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onBookmakerBonusCallback(ArrayList<BookmakerBonusModel> bookmakerBonusArrayList, String errorMessage) {
        // While the fragment is added, the block below resets the label's text and visibility only
        // when there is no error, so the error text remains.
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
        if (errorMessage != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            // The error text comes from StringUtils, which fills in the label.
            StringUtils.showNoRecordFound(noRecordFoundTV, errorMessage);
        }

        if (isAdded()) {
            bookmakerBonusModelArrayList.clear();
            // On success the label goes back to invisible with its default text, so an earlier
            // error message does not stay on screen.
            if (errorMessage == null) {
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                noRecordFoundTV.setText(R.string.no_match_found);
            }
            // The label is shown when the list is null or empty. For example, a null error with an
            // empty list leaves the label visible with the "no match found" text.
            if (bookmakerBonusArrayList != null) {
                bookmakerBonusModelArrayList.addAll(bookmakerBonusArrayList);
                if (bookmakerBonusModelArrayList.size() <= 0) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                }
            } else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }
            // Hidden bookmakers are removed after the list is refilled, so each response is
            // filtered once before the adapter is notified.
            removeHiddenBookmakers();
            bookmakerBonusAdapter.notifyDataSetChanged();
        }
    }

    private void removeHiddenBookmakers() {
        ArrayList<BookmakerBonusModel> visibleBookmakers = new ArrayList<>();
        for (BookmakerBonusModel model : bookmakerBonusModelArrayList) {
            if (!Utils.isBookmakerHidden(model.bookmakerId)) {
                visibleBookmakers.add(model);
            }
        }
        bookmakerBonusModelArrayList.clear();
        bookmakerBonusModelArrayList.addAll(visibleBookmakers);
    }


    @Override
    public void onBack() {
        // Calls onResume directly rather than through the lifecycle. This repeats the drawer lock,
        // the calendar icon and the analytics event, and it also calls super.onResume.
        this.onResume();
    }

}
