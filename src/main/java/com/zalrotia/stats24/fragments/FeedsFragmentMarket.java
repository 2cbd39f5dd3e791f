/*
 * Shows live matches grouped by market in a vertical list, with a horizontal strip of live markets
 * above it that filters the list when tapped. fetchLiveMarkets fills the strip's list, and
 * fetchMarketObjects replaces originalList with the latest grouped matches. onItemClick then
 * derives the displayed marketObjectList from originalList for the selected market id, where "0"
 * means all markets. While the fragment is resumed, a Timer calls fetchMarketObjects at a fixed
 * period through a main-thread Handler, and onPause stops both. A local "sportUpdated" broadcast,
 * registered in onCreate and removed in onDestroy, resets the selection and reloads both lists.
 */
package com.zalrotia.stats24.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Interfaces.OnItemClickInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.LiveNowMatchService;
import com.zalrotia.stats24.adapters.InplayLiveMatchesAdapter;
import com.zalrotia.stats24.adapters.InplayMarketsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the swipe-refresh listener, the back-from-detail callback and the item-click callback
 * itself, and onCreateView hands it to both adapters.
 */
public class FeedsFragmentMarket extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface, OnItemClickInterface {


    InplayMarketsAdapter homeAdapter;
    RecyclerView marketsListView;
    RecyclerView rcv_liveMarketsListView;
    TextView noRecordFoundTV;
    /**
     * Static, so it is shared by every instance. The broadcast receiver sets it so that the next
     * fetchMarketObjects result resets the selection to all markets, and that callback clears it
     * again.
     */
    private static boolean positionClicked;
    /**
     * marketObjectList is what homeAdapter displays. originalList keeps the unfiltered service
     * result, so a filter can be applied again or removed without a new fetch.
     * liveMarketsHeaderList backs the horizontal strip.
     */
    List<MarketObject> marketObjectList = new ArrayList<>();
    List<MarketObject> originalList = new ArrayList<>();
    List<MarketObject> liveMarketsHeaderList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created on the main thread, so runnables posted from the Timer thread run on the main
     * thread, where views may be touched.
     */
    Handler handler = new Handler();
    private Timer timer = null;
    /**
     * Constants.delayTime is multiplied by 1000 to give the millisecond period that Timer.schedule
     * takes; a value of 30 gives a 30000 ms poll.
     */
    int delay = Constants.delayTime * 1000;
    String type = "";
    InplayLiveMatchesAdapter inplayLiveMatchesAdapter;
    View view;
    LinearLayoutManager linearLayoutManager;
    /**
     * canShowLoader limits the loader to the first load: it is set true on create and cleared by
     * the first callback of either fetch. firstTimeShowAll makes the first market result apply the
     * all-markets selection once.
     */
    boolean canShowLoader = false;
    boolean firstTimeShowAll = false;
    /**
     * Market id currently applied as the filter; "0" means no filter.
     */
    private String selectedMarketId = "0";

    public FeedsFragmentMarket() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowLoader = true;
        firstTimeShowAll = true;
        // Registered in onCreate rather than onResume, so updates arrive while the fragment is
        // paused, until onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("sportUpdated"));
    }

    @Override
    public void onDestroy() {
        if (MainApplication.getAppActivity() != null) {
            LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feeds_markets, container, false);
        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistView);
        rcv_liveMarketsListView = (RecyclerView) view.findViewById(R.id.rcv_liveMarketsListView);
        homeAdapter = new InplayMarketsAdapter(true, this, getActivity(), marketObjectList, this);
        homeAdapter.setOtherFragment(true);
        marketsListView.setAdapter(homeAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(MainApplication.getAppActivity()));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);
        noRecordFoundTV.setVisibility(View.INVISIBLE);
        setUpLoaderListView(view, marketsListView, R.drawable.home_loader);

        //New header list
        canShowLoader = true;
        // Both flags are reset for every new view, so a recreated view shows the loader again and
        // starts on all markets.
        firstTimeShowAll = true;
        // Kept in a field because setSelectedValueToCenter scrolls the strip through it.
        linearLayoutManager = new LinearLayoutManager(MainApplication.getAppActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcv_liveMarketsListView.setLayoutManager(linearLayoutManager);
        inplayLiveMatchesAdapter = new InplayLiveMatchesAdapter(this, liveMarketsHeaderList, this);
        rcv_liveMarketsListView.setAdapter(inplayLiveMatchesAdapter);


        return view;

    }

    /**
     * Clears the cached matches and the strip's counter, and sets positionClicked so the next
     * market result resets the selection to all markets. It then reloads both lists.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            originalList.clear();
            inplayLiveMatchesAdapter.setCounter(0);
            positionClicked = true;
            onRefresh();
        }
    };

    @Override
    public void onRefresh() {
        // Called by the swipe gesture and by the broadcast; each fetch callback turns the swipe
        // spinner off.
        fetchLiveMarkets();
        fetchMarketObjects();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFragment();
        // The market strip is fetched once per resume; only the match list is polled by the timer
        // below.
        fetchLiveMarkets();
        // onPause nulls the handler and the timer, so both are rebuilt here on each resume.
        if (handler == null) {
            handler = new Handler();
        }
        if (timer == null) {
            timer = new Timer();
            // Runs on the Timer's background thread, so it only posts the work to the handler; the
            // null check skips ticks that arrive after onPause has cleared the handler.
            final TimerTask doAsyncTask = new TimerTask() {
                @Override
                public void run() {

                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                fetchMarketObjects();
                                homeAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            };
            if (timer != null) {
                // An initial delay of zero makes the first market fetch run at once, then again
                // every delay milliseconds.
                timer.schedule(doAsyncTask, 0, delay);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Passing null removes every pending runnable, so a tick that was already posted does
            // not fetch after the pause.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timer != null) {
            // cancel stops further ticks and purge drops the cancelled task. Nulling the field
            // lets onResume start a new Timer, because a cancelled Timer cannot be scheduled
            // again.
            timer.cancel();
            timer.purge();
            timer = null;
        }

    }

    @Override
    protected void updateFragment() {
        // Also hides the host activity's back button.
        super.updateFragment();
        ((HomeActivity) MainApplication.getAppActivity()).showBackButton(false);
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity = (HomeActivity) MainApplication.getAppActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }

    }

    /**
     * Loads the live market strip. Every callback stops the spinner and the loader. An error hides
     * the strip; a null or empty result also hides it but leaves the previous items in
     * liveMarketsHeaderList.
     */
    private void fetchLiveMarkets() {
        LiveNowMatchService.fetchLiveMMarketList(new LiveNowMatchService.LiveMarketListCallback() {
            @Override
            public void onLiveMarketListCallback(List<MarketObject> newObjects, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                showHideLoader(false);
                canShowLoader = false;
                if (e != null) {
                    rcv_liveMarketsListView.setVisibility(View.GONE);
                }
                // Skips list updates when the response arrives after the fragment has been
                // detached.
                if (isAdded()) {
                    if (newObjects != null && newObjects.size() > 0) {
                        liveMarketsHeaderList.clear();
                        liveMarketsHeaderList.addAll(newObjects);
                        rcv_liveMarketsListView.setVisibility(View.VISIBLE);
                    } else {
                        rcv_liveMarketsListView.setVisibility(View.GONE);
                    }
                    // The notification is posted to the UI thread and checks isAdded again,
                    // because the fragment may detach between the callback and the posted run.
                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (FeedsFragmentMarket.this.isAdded()) {
                                inplayLiveMatchesAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Loads matches grouped by market into originalList, showing the loader only before the first
     * result. It then rebuilds the displayed list so the current market filter is applied again
     * after each poll.
     */
    private void fetchMarketObjects() {
        if (canShowLoader) {
            showHideLoader(true);
        }
        LiveNowMatchService.fetchLiveMatchListMarket("7", new LiveNowMatchService.LiveFeedMarketListSortCallback() {
            @Override
            public void onLiveFeedMarketListSortCallback(List<MarketObject> newObjects, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                showHideLoader(false);
                canShowLoader = false;
                if (e != null) {
                    // On error the exception message is shown; the isAdded branch below still runs
                    // with whatever newObjects holds.
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(e.getMessage());
                }
                if (isAdded()) {
                    if (newObjects != null && newObjects.size() > 0) {
                        // originalList is replaced on a non-empty result. On an empty one it is
                        // cleared, so the UI step below leaves marketObjectList empty.
                        originalList.clear();
                        originalList.addAll(newObjects);
                        noRecordFoundTV.setVisibility(View.INVISIBLE);
                        ((HomeActivity) (MainApplication.getAppActivity())).updateLiveCounter(((HomeActivity) (MainApplication.getAppActivity())).GetLiveCounterValue(originalList));
                    } else {
                        // An empty result clears both lists and sets the activity's live counter
                        // to zero.
                        marketObjectList.clear();
                        originalList.clear();
                        ((HomeActivity) (MainApplication.getAppActivity())).updateLiveCounter(0);
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                        noRecordFoundTV.setText("Live matches show here");
                    }
                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (FeedsFragmentMarket.this.isAdded()) {
                                // On the first result only, all markets are selected once, which
                                // also marks the first strip item as selected.
                                if (firstTimeShowAll) {
                                    onItemClick("0", 0, 0);
                                    firstTimeShowAll = false;
                                }
                                // Each result starts from the full unfiltered list; the branches
                                // below apply a filter again if one is active.
                                marketObjectList.clear();
                                marketObjectList.addAll(originalList);
                                // After a broadcast the selection is reset to all markets.
                                // Otherwise a specific selected market is looked up by id in the
                                // strip and applied again at its current index. If the id is no
                                // longer in the strip, the list stays unfiltered while
                                // selectedMarketId is kept.
                                if (positionClicked) {
                                    positionClicked = false;
                                    onItemClick("0", 0, 0);
                                } else if (!"0".equalsIgnoreCase(selectedMarketId)) {
                                    for (int k = 0; k < liveMarketsHeaderList.size(); k++) {
                                        if (selectedMarketId.equalsIgnoreCase(liveMarketsHeaderList.get(k).marketId)) {
                                            onItemClick(selectedMarketId, 0, k);
                                            break;
                                        }
                                    }
                                }
                                homeAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onDateUpdated() {
        // A date change reloads only the match list, not the market strip.
        fetchMarketObjects();
    }

    @Override
    public void onback() {
        // Refreshes the list and restores the toolbar state when returning from a detail screen.
        homeAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }

    /**
     * Scrolls the strip so item index sits near the middle. The offset from the start edge is half
     * the fragment view's width minus 100 px, so a 1080 px wide view gives 440. When index equals
     * the adapter's item count, or the view or adapter is missing, the offset is 0.
     */
    private void setSelectedValueToCenter(int index) {
        int width = 0;
        if (view != null && inplayLiveMatchesAdapter != null && index != inplayLiveMatchesAdapter.getItemCount()) {
            // Offset so the selected header item sits near the middle of the view
            width = (view.getWidth() / 2) - 100;
        }
        linearLayoutManager.scrollToPositionWithOffset(index, width);
    }

    @Override
    public void onItemClick(String marketId, int section, int position) {
        // Scrolls first and then records the selection, so the next poll can apply it again.
        setSelectedValueToCenter(position);
        selectedMarketId = marketId;
        noRecordFoundTV.setText("Live matches show here");
        if (liveMarketsHeaderList != null && liveMarketsHeaderList.size() > 0) {
            for (int headerloop = 0; headerloop < liveMarketsHeaderList.size(); headerloop++) {
                liveMarketsHeaderList.get(headerloop).isSelected = false;
            }
        }

        noRecordFoundTV.setVisibility(View.INVISIBLE);
        // Market id "0" shows every market unfiltered and resets the strip counter to 0.
        if (marketId.equalsIgnoreCase("0") || originalList == null) {
            marketObjectList.clear();
            if (originalList != null) {
                marketObjectList.addAll(originalList);
                inplayLiveMatchesAdapter.setCounter(0);

                // The placeholder is shown when there are no markets or when the first market has
                // no match array.
                if (originalList == null || originalList.size() == 0 || originalList.get(0) == null || originalList.get(0).getMatchesArray() == null) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                }
            } else {
                inplayLiveMatchesAdapter.setCounter(0);
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }
        } else {
            // For any other id, each market is copied with only those matches whose marketId
            // equals the selected id, ignoring case. For example, two markets holding 3 and 2
            // matches, of which 1 and 0 carry the id, yield copies holding 1 and 0 matches and a
            // total of 1.
            marketObjectList.clear();
            int matchCount = 0;
            for (int i = 0; i < originalList.size(); i++) {
                MarketObject temp = new MarketObject();
                ArrayList<MatchObject> matchObject = new ArrayList<>();
                for (int j = 0; j < originalList.get(i).getMatchesArray().size(); j++) {
                    if (originalList.get(i).getMatchesArray().get(j).marketId.equalsIgnoreCase(marketId)) {
                        matchObject.add(originalList.get(i).getMatchesArray().get(j));
                    }
                }
                temp.marketId = originalList.get(i).marketId;
                temp.marketName = originalList.get(i).marketName;
                temp.bookmakerId = originalList.get(i).bookmakerId;
                temp.setMatchesArray(matchObject);
                // marketObjectList is cleared before the loop, so it ends holding one entry
                // per element of originalList.
                marketObjectList.add(temp);
                matchCount += matchObject.size();

            }
            // The strip counter receives the total number of matching matches; a total of zero
            // shows the placeholder.
            inplayLiveMatchesAdapter.setCounter(matchCount);
            if (matchCount == 0) {
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }
        }

        if (liveMarketsHeaderList != null && liveMarketsHeaderList.size() > 0) {
            // Marks the strip item at position as selected; position must be a valid index into
            // the strip list, which holds for the fetch callback, since it passes 0 or an index
            // found in that list.
            liveMarketsHeaderList.get(position).isSelected = true;
        }

        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
        if (inplayLiveMatchesAdapter != null) {
            inplayLiveMatchesAdapter.notifyDataSetChanged();
        }
    }
}
