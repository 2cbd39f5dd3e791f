/*
 * Lists news previews for the selected sport, with pull-to-refresh and page-by-page loading as the
 * user scrolls. The first page is requested when the view is created and the list is empty; later
 * pages come from the scroll listener, and a refresh or a date change clears the list and starts
 * again at page 0. Every request answers through onNewsPreviewsCallback, which appends the items,
 * stores the server's Pagination, switches the empty-state text and clears the isLoading flag that
 * keeps requests one at a time.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewsPreviewsAdapter;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.models.PreviewObject;
import com.milevio.zalrotia.services.NewsPreviewsService;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsPreviewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NewsPreviewsService.NewsPreviewsLocalPaginationCallback {

    TextView noRecordFoundTV, sortText;

    // view object creation for recycler view
    RecyclerView newsRecyclerView;

    SwipeRefreshLayout swipeRefreshLayout;
    NewsPreviewsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The list lives across view recreation and is only cleared or appended to, never reassigned,
     * so it stays the same instance that was handed to the adapter.
     */
    List<PreviewObject> previewObjects = new ArrayList<>();
    /**
     * The Pagination supplied by each successful response replaces this object whole, including
     * its currentPage.
     */
    Pagination pagination = new Pagination();
    /**
     * The flag is set before each paging or refresh request and cleared in the callback; while it
     * is true the scroll listener starts no new fetch.
     */
    boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_news_previews, container, false);
        noRecordFoundTV = rootView.findViewById(R.id.tv_noRecordFound);
        sortText = rootView.findViewById(R.id.tv_sortText);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);

        // set up the RecyclerView
        newsRecyclerView = rootView.findViewById(R.id.newsRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        newsRecyclerView.setLayoutManager(layoutManager);
        adapter = new NewsPreviewsAdapter(this, previewObjects);
        newsRecyclerView.setAdapter(adapter);

       setRecyclerView();
        sortText.setText(HomeActivity.currentSelectedSport.sportName + " News");
        // Registers a shimmer placeholder of five preview rows, which showHideLoader shows while a
        // request is open.
        setUpLoaderListView(rootView, newsRecyclerView, R.layout.shimmer_loader_preview, 5);
        // When the view is rebuilt with items already held, for example on returning from a detail
        // page, nothing is fetched again.
        if (previewObjects.isEmpty()) {
            showHideLoader(true);
            NewsPreviewsService.fetchNewsAndPreviews(this, pagination.currentPage);
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        // The sport name is read again on each resume, because the selected sport is static and
        // may have changed while this page was away.
        sortText.setText(HomeActivity.currentSelectedSport.sportName + " News");
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> News Listing ");
        }
    }
    private void setRecyclerView() {

        newsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int visibleItemCount, totalItemCount, firstVisibleItem;
            // The number of items left below the visible ones at which the next page is requested.
            private final int visibleThreshold = 3;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // For example, with 20 items, 6 on screen and the first visible at position 12: 20
                // - 6 = 14, which is at most 12 + 3 = 15, so scrolling down starts a fetch. The
                // fetch also needs currentPage below totalPages - 1; with totalPages 5, paging
                // stops once currentPage reaches 4.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // check if we scrolled the recyclerview previews down
                if (dy > 0) {
                    // we make sure the fetching isn't already in progress by checking a flag
                    if (!isLoading) {
                        // only when the end of the list is near
                        if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)
                                // and more pages remain to be fetched
                                && pagination.currentPage < pagination.totalPages
                                && pagination.currentPage < pagination.totalPages - 1) {
                            // move to the next page and set the loading flag
                            pagination.currentPage++;
                            // The flag is set at once, so further scroll events that come before
                            // the response do not request the same page twice.
                            isLoading = true;

                            // fetch the next page of previews
                            NewsPreviewsService.fetchNewsAndPreviews(NewsPreviewsFragment.this, pagination.currentPage);
                        }
                    }
                }
            }
        });
       }



    @Override
    public void onRefresh() {
        // This blocks scroll paging until the refreshed first page arrives; the swipe spinner is
        // hidden at once and the shimmer loader is shown in its place.
        isLoading = true;
        noRecordFoundTV.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(true);

        // Items are removed before the new first page comes back, so the callback appends it to an
        // empty list.
        previewObjects.clear();
        sortText.setText(HomeActivity.currentSelectedSport.sportName + " News");

        // reset our pagination
        pagination.currentPage = 0;

        // finally fetch the first page of previews again
        NewsPreviewsService.fetchNewsAndPreviews(this, pagination.currentPage);
    }


    @Override
    protected void onDateUpdated() {
        // A date change reloads from the first page, just like a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onNewsPreviewsCallback(List<PreviewObject> previewObjects, Pagination pagination, String error) {
        noRecordFoundTV.setText(R.string.no_previews_found);

        if (null != error) {
            // Undoes the page step taken by the scroll listener, so the next scroll asks for the
            // same page again; page 0 is never taken below zero.
            if (this.pagination.currentPage > 0) {
                this.pagination.currentPage--;
            }
            noRecordFoundTV.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            // With a null Pagination the items are not appended either, even when previewObjects
            // holds some.
            if (pagination != null) {
                // store the pagination information for later use, such as
                // when the user scrolls down the screen and we check how many pages
                // we have left to fetch
                this.pagination = pagination;

                // Items are appended, so pages build up over time; a refresh relies on the earlier
                // clear to start fresh.
                this.previewObjects.addAll(previewObjects);
            }

            if (null != this.previewObjects && this.previewObjects.size() > 0)
                noRecordFoundTV.setVisibility(View.GONE);
            else
                noRecordFoundTV.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

        // These lines run after both an error and a success, so the loader and the loading flag
        // are released either way.
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
        isLoading = false;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
