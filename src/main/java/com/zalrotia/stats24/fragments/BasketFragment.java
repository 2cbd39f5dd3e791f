/*
 * Lists the matches that SharedPrefHandler stores as favourites in a RecyclerView driven by
 * BasketMatchesAdapter, and hides the activity's calendar controls while it is shown. The list is
 * loaded once in onCreate and handed to the adapter when the view is built. After that, onResume,
 * pull-to-refresh and onback all go through updateData, which has the adapter rebuild its own rows
 * and redraw. If there are no favourites when the view is created, an empty-basket message is
 * shown and the clear-all button gets no handler.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.ViewHolder.BasketFooterHolder;
import com.zalrotia.stats24.adapters.BasketMatchesAdapter;
import com.zalrotia.stats24.adapters.BasketSectionHeaderFooterAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class BasketFragment extends BaseFragment implements MatchService.BasketListCallback,
        SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    List<BookMakerObject> marketObjectList = new ArrayList<>();
    List<MatchObject> matchObjectList = new ArrayList<>();

    RecyclerView marketsListView;
    BasketMatchesAdapter basketMatchesAdapter;
    BasketSectionHeaderFooterAdapter basketSectionHeaderFooterAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private Boolean canShowLoader = false;
    Button clearAllBtn;
    TextView noRecordFoundTV;
    private Boolean clearFlag;
    String response;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getFavorites can return null, and the fallback below means the adapter is always built
        // with a non-null list.
        matchObjectList = SharedPrefHandler.getFavorites();
        canShowLoader = true;
        clearFlag = true;
        if (matchObjectList == null) {
            matchObjectList = new ArrayList<>();
        }

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basket, container, false);
        clearFlag = false;
        // This shared static total is reset to 1.0 each time the view is built, before any row is
        // bound.
        BasketFooterHolder.totalOdds = 1.0;
        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistView);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The adapter is built on matchObjectList as it was loaded in onCreate.
        basketMatchesAdapter = new BasketMatchesAdapter(matchObjectList, this, getActivity(), BasketFragment.this);
        marketsListView.setAdapter(basketMatchesAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        setUpLoaderListView(view, marketsListView, R.drawable.home_loader);

        addSportsListView(view);

        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        clearAllBtn = (Button) view.findViewById(R.id.clearAllBtn);
        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);

        // The button gets a click handler only when at least one favourite is stored. With none,
        // it stays inert and the empty-basket text from resources is shown instead.
        if (SharedPrefHandler.getFavorites() != null && SharedPrefHandler.getFavorites().size() > 0) {
            clearAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler opens the basket detail screen rather than clearing anything
                    // itself.
                    BasketDetailsFragment.show(BasketFragment.this);
                }
            });
        } else {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(getActivity().getResources().getString(R.string.empty_main_basket));
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // Favourites are re-read with a direct call, so the spinner can be stopped at once before
        // updateData redraws the rows.
        matchObjectList = SharedPrefHandler.getFavorites();
        swipeRefreshLayout.setRefreshing(false);
        updateData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt each time the fragment becomes visible again, not only on first
        // display.
        updateData();
        updateFragment();
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            // The basket has no date filter, so all three calendar widgets in the activity are
            // hidden.
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }
    }


    @Override
    public void onBasketListCallback(List<BookMakerObject> bookMakerObject, Exception e) {

    }

    @Override
    public void onback() {
        // On return from a detail screen the rows are rebuilt and this screen's toolbar state is
        // applied again.
        updateData();
        showCalendarIcon();
    }

    private void updateData() {
        // changeList lets the adapter refresh its own data before notifyDataSetChanged redraws
        // every row. This is the one refresh path shared by onResume, onRefresh and onback.
        basketMatchesAdapter.changeList();
        basketMatchesAdapter.notifyDataSetChanged();
    }
}
