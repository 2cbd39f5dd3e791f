/*
 * Shows the user's notification matches in a vertical RecyclerView. The list is loaded from
 * MatchService when the view is first created and again on each swipe-to-refresh.
 * onNotificationsListReceived swaps the results into m_matchObjects, shows an error or "No Record
 * Found" text when there is nothing to show, and asks the adapter to redraw on the UI thread.
 * While the screen is visible, the host activity's calendar controls are replaced by a back icon,
 * and onPause hides that icon again.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.NotificationsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MatchService.NotificationsReceivedCallback, OnBackFromDetailInterface {

     RecyclerView notificationsListView;
    NotificationsAdapter marketsAdapter;
    /**
     * Lives on the fragment rather than the view, so it keeps its items when the view is recreated
     * from the back stack. The same instance is handed to the adapter, and the callback refills it
     * in place, so it is never reassigned.
     */
    List<MatchObject> m_matchObjects = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_notifications, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);

        notificationsListView = (RecyclerView) layout.findViewById(R.id.notificationslistView);

        noRecordFoundTV = (TextView)layout.findViewById(R.id.noRecordFoundTV);

        // The adapter is built over m_matchObjects itself, so clearing and refilling that list in
        // the callback is what changes the rows shown.
        marketsAdapter = new NotificationsAdapter(false,this,getActivity(), m_matchObjects, this);
        notificationsListView.setAdapter(marketsAdapter);
        notificationsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout = (SwipeRefreshLayout)layout.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        setUpLoaderListView(layout,notificationsListView, R.drawable.home_loader);

        // A fetch runs only when nothing is loaded yet. Coming back with, say, 5 matches already
        // loaded reuses them, while an earlier empty or failed result triggers a new request.
        if(m_matchObjects.isEmpty())
        {
            fetchNotificationsList();
        }

        return layout;
    }

    @Override
    public void onRefresh() {
        fetchNotificationsList();
    }

    private void fetchNotificationsList(){
        // The loader shown here is hidden at the top of onNotificationsListReceived, whatever the
        // outcome.
        showHideLoader(true);
        MatchService.fetchUserNotificationsList(this, 0);
    }

    @Override
    public void onNotificationsListReceived(final List<MatchObject> mObjectsList, final Exception error) {

        // Both progress indicators are reset before the isAdded check, so they stop even if the
        // result arrives after the fragment was detached.
        showSwipeRefreshLayout(false);
        showHideLoader(false);

        // The error text is set even when the fragment is detached. When attached, the branches
        // below overwrite it with the same message or with "No Record Found".
        if(error != null){
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error.getMessage());
        }

        if(isAdded()) {
            if (mObjectsList != null) {
                clearSelection();
                // The list is cleared and refilled rather than replaced, so the adapter keeps the
                // same backing list.
                m_matchObjects.clear();
                m_matchObjects.addAll(mObjectsList);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if (m_matchObjects.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    // An empty but non-null list shows the error message if one came with it,
                    // otherwise the fixed "No Record Found" text.
                    noRecordFoundTV.setText(error != null ? error.getMessage() : "No Record Found");
                }
            } else {
                // A null result also drops the previously shown matches, so stale rows do not stay
                // on screen.
                m_matchObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(error != null ? error.getMessage() : "No Record Found");
            }


            // Posting through runOnUiThread makes the notify run on the main thread whichever
            // thread delivered the callback. isAdded is checked again because the fragment can
            // detach between posting and running.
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
    public void onback() {
        // Called on return from a detail screen. It redraws the rows and restores this screen's
        // toolbar state.
        marketsAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        // getActivity() is null once the fragment is detached, so the toolbar views are only
        // touched while attached.
        final HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            // The back icon delegates to the activity's normal back handling, so it behaves like
            // the system back button.
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null) {
            // Hides the back icon so the next screen does not show it unless it turns it on
            // itself.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }
}
