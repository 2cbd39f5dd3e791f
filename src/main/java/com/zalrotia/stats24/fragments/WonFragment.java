/*
 * Shows match objects from the LiveNowMatchService freezed-won feed in a RecyclerView, and
 * refreshes them on a timer while the fragment is resumed and whenever the user swipes. onResume
 * creates a Timer whose task posts fetchMarketObjects through the handler. onPause cancels both
 * and nulls them, so the next resume builds fresh ones. Each fetch callback rewrites the contents
 * of marketObjectList, the same list the adapter was given in onCreateView, and then notifies the
 * adapter on the UI thread. The loader appears only on the first fetch after onCreate, because the
 * callback clears canShowLoader.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.LiveNowMatchService;
import com.zalrotia.stats24.adapters.FreezedWonAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    FreezedWonAdapter homeAdapter;

    /**
     * The adapter holds this same list instance, so fetches must clear and refill it in place
     * rather than assign a new list.
     */
    List<MatchObject> marketObjectList = new ArrayList<>();
    RecyclerView marketsListView;

    TextView noRecordFoundTV;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to true in onCreate and cleared by the first fetch callback, so only the first load
     * shows the loader.
     */
    Boolean canShowLoader = false;

    /**
     * Set to null in onPause; timer tasks treat a null handler as a signal to skip posting.
     */
    Handler handler = new Handler();

    private Timer timer = null;
    /**
     * Constants.delayTime is in seconds; for example, 30 becomes 30000 ms between timer runs.
     */
    int delay = Constants.delayTime * 1000;


    public WonFragment()
    {

    }

    /**
     * Pushes a new WonFragment into the container; throws ClassCastException unless the given
     * fragment's parent is a BaseContainerFragment.
     */
    public void show(Fragment fragment)
    {
        WonFragment nextFrag= new WonFragment();
        nextFrag.setArguments(new Bundle());
        ((BaseContainerFragment)fragment.getParentFragment()).addFragment(nextFrag,true);
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if(activity!=null)
        {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);

            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);

            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new LiveMatchPagerFragment().show(WonFragment.this);

                }
            });

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // onPause nulls the handler, so a fragment that resumes again needs a new one.
        if (handler == null) {
            handler = new Handler();
        }

        // The null check stops a second schedule if onResume runs without an onPause in between.
        if (timer == null) {
            timer = new Timer();
            /*refresh the list periodically, every "delay" milliseconds*/

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's background thread, so the field is read once
                    // into a local; onPause may null it between a check and the post.
                    Handler currentHandler = handler;
                    if (currentHandler == null)
                        return;
                    currentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            fetchMarketObjects();

                        }
                    });
                }
            };

            // An initial delay of 0 fetches at once, and later fetches follow every delay ms.
            if (timer != null) timer.schedule(timerTask, 0, delay);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (handler != null) {
            // Passing null removes every pending runnable, including fetches already posted but
            // not yet run.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (timer != null) {
            // A cancelled Timer cannot schedule again, which is why it is nulled and rebuilt in
            // onResume.
            timer.cancel();
            timer.purge();
            timer = null;
        }

        HomeActivity activity = (HomeActivity) getActivity();
        if(activity!=null)
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        canShowLoader = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feeds, container, false);


        marketsListView = (RecyclerView)view.findViewById(R.id.marketslistView);


        // The adapter receives marketObjectList by reference, which is how the callback's in-place
        // updates reach the list.
        homeAdapter = new FreezedWonAdapter(this,true,getActivity(),marketObjectList,this);
        marketsListView.setAdapter(homeAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));


        noRecordFoundTV = view.findViewById(R.id.noRecordFoundTV);
        // Stays invisible until a fetch reports an error or an empty result.
        noRecordFoundTV.setVisibility(View.INVISIBLE);

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);


        setUpLoaderListView(view, marketsListView,R.drawable.home_loader);

        return view;

    }



    @Override
    public void onRefresh() {
        fetchMarketObjects();
    }


    private void fetchMarketObjects()
    {
        if(canShowLoader) showHideLoader(true);

        LiveNowMatchService.fetchLiveMatchListFreezedWon(new LiveNowMatchService.LiveFeedFreezedWonCallback() {

            @Override
            public void onLiveFeedFreezedWonCallback(List<MatchObject> matchList, Exception ex) {
                // Clearing the flag makes later timer and swipe fetches refresh without the
                // loader.
                showHideLoader(false);
                canShowLoader = false;

                // Handling continues after an error; if matchList is also null, the else branch
                // below replaces the error text with "No Record Found".
                if(ex != null)
                {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(ex.getMessage());
                }

                if (!isAdded()) return;

                // A null or empty result clears the list, so stale matches disappear.
                if (matchList != null && matchList.size() > 0) {

                    marketObjectList.clear();
                    marketObjectList.addAll(matchList);
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                    marketObjectList.clear();
                }
                // Ends the swipe spinner whether or not the user started a pull.
                swipeRefreshLayout.setRefreshing(false);


                // The notify runs through the app activity's UI thread, and isAdded is checked
                // again because the fragment may detach before the runnable runs.
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        if (!isAdded()) return;
                        homeAdapter.notifyDataSetChanged();

                    }
                });


            }
        });

    }


    @Override
    public void onback() {

        homeAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
