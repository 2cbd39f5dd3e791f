/*
 * Shows a paged, pull-to-refresh list of news previews, headed by the currently selected sport's
 * name. One list, previewObjects, is shared with the adapter; every fetch from NewsPreviewsService
 * ends in onNewsPreviewsCallback, which appends results and notifies the adapter. Downward scrolls
 * request the next page through the service's shared pagination. loadingWithServer keeps a second
 * request from starting before the callback arrives. Refresh and date changes empty the list and
 * fetch again with a new Pagination.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.Pagination;
import com.zalrotia.stats24.Models.PreviewObject;
import com.zalrotia.stats24.Services.NewsPreviewsService;
import com.zalrotia.stats24.adapters.NewsPreviewsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class NewsPreviewsFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, NewsPreviewsService.NewsPreviewsCallback {

    RecyclerView newsRecyclerView;

    TextView noRecordFoundTV;

    SwipeRefreshLayout swipeRefreshLayout;

    TextView sortText;


    /**
     * Set on a downward scroll and cleared only in onNewsPreviewsCallback, so no scroll can start
     * a page request while it is set.
     */
    private boolean loadingWithServer;


    NewsPreviewsAdapter adapter;
    /**
     * Held by the fragment and handed to the adapter as the same instance. Items added here show
     * after notifyDataSetChanged and outlive a re-created view.
     */
    List<PreviewObject> previewObjects = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_news_previews, container, false);
        newsRecyclerView = (RecyclerView) v.findViewById(R.id.newsRecyclerView);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        noRecordFoundTV = (TextView) v.findViewById(R.id.noRecordFoundTV);
        sortText = (TextView) v.findViewById(R.id.sortText);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        addSportsListView(v);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        setRecyclerView();

        adapter = new NewsPreviewsAdapter(this, previewObjects);
        newsRecyclerView.setAdapter(adapter);
        // Fetches only when nothing is held, so returning to this fragment reuses the pages
        // already loaded.
        if(previewObjects.isEmpty())
            NewsPreviewsService.fetchNewsAndPreviews(this);

        // A sport named "Tennis", for example, gives the header "Tennis News & Previews".
        sortText.setText(HomeActivity.currentSelectedSport.sportName + " News & Previews");
        return v;

    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-read on resume, so a sport chosen while away shows in the header.
        sortText.setText(HomeActivity.currentSelectedSport.sportName + " News & Previews");
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();

        final HomeActivity activity = (HomeActivity)getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }});
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        HomeActivity activity = (HomeActivity)getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    private void setRecyclerView() {

        newsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls count, and any of them can request the next page, wherever
                // the list is positioned.
                if (loadingWithServer || dy<=0)
                    return;

                loadingWithServer = true;
                int visibleItemCount = ((LinearLayoutManager)recyclerView.getLayoutManager()).getChildCount();
                int totalItemCount = ((LinearLayoutManager)recyclerView.getLayoutManager()).getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // load the next page while more pages remain
                if (NewsPreviewsService.pagination.currentPage < NewsPreviewsService.pagination.totalPages) {
                    // Raises currentPage by one before fetching, so page 1 of 3 becomes 2. At the
                    // last page nothing is requested.
                    NewsPreviewsService.pagination.currentPage = ++NewsPreviewsService.pagination.currentPage;
                    NewsPreviewsService.fetchNewsAndPreviews(NewsPreviewsFragment.this);
                }

            }});
    }


    @Override
    public void onRefresh() {
        // The spinner is dismissed at once instead of being held during the fetch.
        swipeRefreshLayout.setRefreshing(false);

        sortText.setText(HomeActivity.currentSelectedSport.sportName + " News & Previews");
        // The list is cleared and paging restarts, so the callback fills it from the first page.
        previewObjects.clear();
        // Passing the emptied list with no error adds nothing, but it shows the list view, clears
        // loadingWithServer and redraws the adapter empty.
        onNewsPreviewsCallback(previewObjects, null);
        NewsPreviewsService.fetchNewsAndPreviews(NewsPreviewsFragment.this, new Pagination());
    }

    /**
     * Same reset as onRefresh: empty the list, redraw, update the header and fetch with a new
     * Pagination.
     */
    @Override
    protected void onDateUpdated() {
        previewObjects.clear();
        onNewsPreviewsCallback(previewObjects, null);

        sortText.setText(HomeActivity.currentSelectedSport.sportName + " News & Previews");
        NewsPreviewsService.fetchNewsAndPreviews(NewsPreviewsFragment.this, new Pagination());
    }


    @Override
    public void onNewsPreviewsCallback(List<PreviewObject> results, Exception e) {
        loadingWithServer = false;
        // On error the list is hidden behind the no-record view, but items already held are kept.
        if (e != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            newsRecyclerView.setVisibility(View.GONE);
        } else {
            noRecordFoundTV.setVisibility(View.GONE);
            newsRecyclerView.setVisibility(View.VISIBLE);
            // results must be non-null whenever e is null.
            previewObjects.addAll(results);
        }

        // The adapter refresh is posted to the UI thread and skipped once the fragment is no
        // longer added.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isAdded())
                    adapter.notifyDataSetChanged();
            }});

    }
}
