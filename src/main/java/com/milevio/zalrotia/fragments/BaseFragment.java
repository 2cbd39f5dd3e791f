/*
 * Base fragment for the app's screens inside HomeActivity: it keeps the toolbar icons in step with
 * the current screen, wires an optional sort bar with All/Upcoming/Finished buttons, and
 * optionally builds a horizontal sports strip, a search box and a shimmer loader from ids in the
 * fragment's layout. Subclasses take part by overriding the protected hooks (isCalendarVisible,
 * isSortContainerVisible, the sort text, icon and colours, and the selection callbacks) and by
 * calling the add/setUp helpers from onCreateView, before onViewCreated runs. One receiver,
 * registered in onAttach for four local broadcast actions, calls onDateUpdated and then recenters
 * the sports strip.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.LoaderAdapter;
import com.milevio.zalrotia.adapters.SportsListAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.utilities.Utils;

public abstract class BaseFragment extends Fragment {

    /**
     * Filter chosen in the sort bar; filterType holds the current value and picks which button
     * setUpSortView styles as selected.
     */
    public enum SortType {
        All,
        UpComing,
        Finished
    }

    /**
     * Copied from the activity's static selected date when the fragment is constructed;
     * updateFragment keeps it in step afterwards.
     */
    protected String currentDate = HomeActivity.selectedDate;
    protected SwipeRefreshLayout swipeRefreshLayout;
    View dataContainer;

    ShimmerFrameLayout shimmerFrameLayout;
    RecyclerView sportsRecyclerView;
    SportsListAdapter sportsListAdapter;
    EditText searchView;
    ImageView crossText;
    Button finishedView;
    Button upcomingView;
    Button allView;
    ImageView img_filterBtn;
    ListView loaderListView;
    protected SortType filterType = SortType.All;
    public static boolean showBackButton;
    public static int whichSortType = 3;
    LinearLayoutManager sportsLayoutManager;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("Tag","setUserVisibleHint");
    }

    protected boolean isBroadcastReceived = false;

    /**
     * A single receiver instance serves every action registered in onAttach, so any of the four
     * broadcasts triggers the same steps: the subclass hook runs first, then the sports strip is
     * redrawn and recentered, then the flag is set.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDateUpdated();
            updateSportRecyclerView();
            isBroadcastReceived = true;
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each call adds one IntentFilter for the same receiver, so it is invoked for
        // "DateUpdated", "sportUpdated" and the two action strings from Constants.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("DateUpdated"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("sportUpdated"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter(Constants.selectedTimeZone));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter(Constants.selectedOddType));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar icons and currentDate are refreshed whenever this
        // fragment comes back to the front.
        updateFragment();
    }

    protected void updateFragment() {
        showCalendarIcon();
        // currentDate is copied only when both dates are non-null and differ, so a null on either
        // side leaves the stored date unchanged.
        if (currentDate != null) {
            if (HomeActivity.selectedDate != null) {
                if (!currentDate.equals(HomeActivity.selectedDate)) {
                    currentDate = HomeActivity.selectedDate;
                }
            }
        }
    }

    /**
     * Hook read by showCalendarIcon; subclasses return false to keep the calendar container
     * hidden.
     */
    protected boolean isCalendarVisible() {
        return true;
    }

    public void showCalendarIcon () {
        // The activity's calendar container and search icon are hidden first, then the calendar is
        // shown again only if this screen asks for it, so the search icon always ends up hidden
        // here.
        HomeActivity homeActivity = (HomeActivity) MainApplication.getAppActivity();

        if(homeActivity != null) {
            homeActivity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            homeActivity.findViewById(R.id.searchIcon).setVisibility(View.GONE);

            if(isCalendarVisible()) {
                homeActivity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
            }
        }
    }

    protected void onDateUpdated() {}

    protected boolean isSortContainerVisible() {
        return false;
    }
    protected String getSortText () {
        return "";
    }

    /**
     * A null result is passed to setCompoundDrawables as the left drawable, so by default the sort
     * title carries no icon.
     */
    protected Drawable getSortIcon() {
        return null;
    }

    /**
     * Returns a colour resource id, not a colour value; setUpSortView resolves it with
     * ContextCompat.
     */
    protected int getSortTextColor () {
        return R.color.white;
    }

    protected int getSortContainerColor() {
        return R.color.stats_black_v3;
    }
    public void showBackIcon(boolean visible){
        // Does nothing unless the host is a HomeActivity, because backIcon is looked up in that
        // activity's layout.
        if(getActivity() != null && getActivity() instanceof HomeActivity){
            getActivity().findViewById(R.id.backIcon).setVisibility(View.GONE);
            if (visible){
                getActivity().findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Returns the activity's delete icon after setting its visibility, or null when the host is
     * not a HomeActivity, so callers can attach their own click listener to it.
     */
    public ImageView showDeleteAllIcon(boolean visible){
        ImageView deleteIcon = null;
        if(getActivity() != null && getActivity() instanceof HomeActivity){
            deleteIcon = getActivity().findViewById(R.id.deleteIcon);
            deleteIcon.setVisibility(View.GONE);
            if (visible){
                deleteIcon.setVisibility(View.VISIBLE);
            }
        }
        return deleteIcon;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses inflate and call addSportsListView in onCreateView, which runs before this,
        // so the adapter already exists here and the strip can be scrolled to the selected sport.
        setUpSortView(view);
    updateSportRecyclerView();
    }

    /**
     * Layouts without rl_filterContainer are skipped. When the bar is hidden the buttons are never
     * assigned, so setButtonBackgroundAndTextColor must only be reached through this method's
     * visible branch.
     */
    protected void setUpSortView (View fragmentView) {
        if (fragmentView == null) return;

        RelativeLayout sortContainer = fragmentView.findViewById(R.id.rl_filterContainer);

        if(sortContainer == null) return;

        if (!isSortContainerVisible()) {
            sortContainer.setVisibility(View.GONE);
        } else {
            TextView sortTitle = fragmentView.findViewById(R.id.tv_sortText);
            sortTitle.setText(getSortText());
            sortTitle.setTextColor(ContextCompat.getColor(getContext(), getSortTextColor()));
            sortTitle.setCompoundDrawables(getSortIcon(), null, null, null);

            finishedView = fragmentView.findViewById(R.id.finished);
            upcomingView = fragmentView.findViewById(R.id.upcoming);
            allView = fragmentView.findViewById(R.id.all);
            img_filterBtn = fragmentView.findViewById(R.id.img_filterBtn);

            // Each button stores its SortType first and then calls its hook, so overrides can read
            // filterType already updated.
            finishedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterType = SortType.Finished;
                    finishedSelected();
                }
            });
            upcomingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterType = SortType.UpComing;
                    upcomingSelected();
                }
            });
            allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterType = SortType.All;
                    allSelected();
                }
            });
            img_filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFilterFragment();
                }
            });
            // filterType is a fragment field, so after the view is recreated the last chosen
            // filter is styled as selected again.
            if (filterType == SortType.All) {
                allView.setSelected(true);
                setButtonBackgroundAndTextColor(allView);
            } else if (filterType == SortType.UpComing) {
                upcomingView.setSelected(true);
                setButtonBackgroundAndTextColor(upcomingView);
            } else if (filterType == SortType.Finished) {
                finishedView.setSelected(true);
                setButtonBackgroundAndTextColor(finishedView);
            }
        }
    }

    /**
     * Empty hooks that subclasses override to react after the filter buttons change filterType.
     */
    protected void upcomingSelected() {
    }

    protected void finishedSelected() {
    }

    protected void allSelected() {
    }

    protected void clearSelection() {
    }

     protected void openFilterFragment(){

    }
    /**
     * All three buttons must already be assigned by setUpSortView. Each button is reset to
     * transparent, grey and normal style, then only the given one is styled as selected.
     */
    protected void setButtonBackgroundAndTextColor(Button button) {
        allView.setBackgroundResource(R.color.transparent);
        upcomingView.setBackgroundResource(R.color.transparent);
        finishedView.setBackgroundResource(R.color.transparent);
        allView.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
        upcomingView.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
        finishedView.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
        allView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        upcomingView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        finishedView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        button.setBackgroundResource(R.drawable.container_extra_round_white_bar);
        button.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Requests one pop for each entry counted when the loop condition is checked; any exception
     * thrown while popping is caught and only printed.
     */
    public void removeAllFragments(FragmentManager manager) {
        if (manager != null) {
                try {
                    for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                        manager.popBackStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    protected void addSportsListView (View fragmentView) {
        // The shared flag is set to true before the checks, even when no strip is built;
        // disableSportsRecyclerView sets it back to false.
        HomeActivity.canChangeSelectedSports = true;
        sportsRecyclerView = fragmentView.findViewById(R.id.sportsRecycleView);
        sportsLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // The adapter is created only when the layout has the list and HomeActivity.sportsList has
        // at least one sport; otherwise sportsListAdapter stays null and updateSportRecyclerView
        // does nothing.
        if (sportsRecyclerView != null && HomeActivity.sportsList != null && HomeActivity.sportsList.size() > 0) {
            sportsRecyclerView.setVisibility(View.VISIBLE);
            sportsRecyclerView.setLayoutManager(sportsLayoutManager);
            sportsListAdapter = new SportsListAdapter(this, HomeActivity.sportsList);
            sportsRecyclerView.setAdapter(sportsListAdapter);
        }
    }

    public void addSearchView(View fragmentView) {
        searchView = fragmentView.findViewById(R.id.searchView);
        crossText = fragmentView.findViewById(R.id.crossText);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and consumes the action; every other
                // action returns false so the EditText applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });

        searchView.setHint("Search...");
        crossText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross icon empties the search field.
                searchView.setText("");
            }
        });
    }

    // Scrolls the selected sport to just left of the screen's center
    private void setSelectedSportToCenter(int index) {
        DisplayMetrics metrics = new DisplayMetrics();
        MainApplication.getAppActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // With a 1080 px wide screen: 1080 / 2 = 540, minus 1080 / 10 = 108, gives an offset of
        // 432 px from the strip's left edge.
        int offset = screenWidth / 2 - (screenWidth / 10);
        sportsLayoutManager.scrollToPositionWithOffset(index, offset);
    }

    private void updateSportRecyclerView() {
        // Redraws all sport items and then centres the one the adapter reports as selected;
        // nothing happens if addSportsListView never created the adapter.
        if (sportsListAdapter != null) {
            sportsListAdapter.notifyDataSetChanged();
            setSelectedSportToCenter(sportsListAdapter.getCurrentSelectedSportIndex());
        }
    }

    public void disableSportsRecyclerView(View fragmentView) {
        // Only clears the shared HomeActivity flag that addSportsListView sets to true.
        HomeActivity.canChangeSelectedSports = false;
    }

    protected void showSwipeRefreshLayout(boolean shouldShow) {
        // Uses the base class field, so a subclass must assign it before calling this.
        swipeRefreshLayout.setRefreshing(shouldShow);
    }
    /**
     * The loader list starts hidden and is filled with count rows of the given layout;
     * dataContainer is stored so showHideLoader can swap it with the loader.
     */
    public void setUpLoaderListView(View view, View dataContainer, int layout, int count) {
        loaderListView = view.findViewById(R.id.lv_loader);
        shimmerFrameLayout = view.findViewById(R.id.shimmerFrameLayout);
        this.dataContainer = dataContainer;
        if (loaderListView != null) {
            loaderListView.setVisibility(View.GONE);
            LoaderAdapter loaderAdapter = new LoaderAdapter(MainApplication.context, layout, count);
            loaderListView.setAdapter(loaderAdapter);
        }
    }

    public void showHideLoader(boolean shouldShow) {
        // Only works when setUpLoaderListView found lv_loader; it also assumes shimmerFrameLayout
        // and dataContainer were set there. Showing starts the shimmer and hides the data, and
        // hiding does the opposite.
        if(loaderListView != null){
            shimmerFrameLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            if(shouldShow){
                shimmerFrameLayout.startShimmerAnimation();
            }else{
                shimmerFrameLayout.stopShimmerAnimation();
            }
            loaderListView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            dataContainer.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        }
    }

}
