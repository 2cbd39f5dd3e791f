/*
 * Shows the sports the user can choose from in a horizontal RecyclerView. The list is fetched from
 * SportsListService the first time the view is created and again on swipe-to-refresh. The callback
 * refills m_sportsObjects in place and shows an error or "No Record Found" text when it cannot
 * show any sports. Picking a sport passes it to HomeActivity, which updates the sport name and
 * icon and resets the live counter to 0.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.interfaces.DrawerLocker;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.services.SportsListService;
import com.milevio.zalrotia.adapters.SportsListAdapter;
import com.milevio.zalrotia.models.SportObj;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.BaseFragment;
import com.milevio.zalrotia.interfaces.SportsListCallback;

import java.util.ArrayList;
import java.util.List;

public class SportsListFragment extends BaseFragment implements SportsListCallback,SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener {

    RecyclerView m_sportsRecycleView;
    SportsListAdapter m_sportsAdapter;
    /**
     * The adapter is built over this list, so refilling it in place is what changes the rows.
     * Because it is a fragment field, loaded sports survive view recreation.
     */
    List<SportObj> m_sportsObjects = new ArrayList<>();
    TextView headingTextView;
    /**
     * Kept in this class and assigned in onCreateView, so it points into the current layout.
     */
    TextView noRecordFoundTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_sports_list, container, false);

        ((DrawerLocker)MainApplication.getAppActivity()).setDrawerEnabled(true);
        headingTextView = (TextView)layout.findViewById(R.id.headingText);
        headingTextView.setText("Select Sport");

        noRecordFoundTV = (TextView)layout.findViewById(R.id.noRecordFoundTV);

        m_sportsAdapter = new SportsListAdapter(SportsListFragment.this, m_sportsObjects);
        m_sportsRecycleView = (RecyclerView)layout.findViewById(R.id.sportsRecycleView);
        // A horizontal layout puts the sports in one scrolling row.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        m_sportsRecycleView.setLayoutManager(horizontalLayoutManager);
        m_sportsRecycleView.setAdapter(m_sportsAdapter);

        // A fetch is skipped when sports are already loaded, for example when coming back to a
        // view that was rebuilt.
        if(m_sportsObjects.isEmpty())
        {
            SportsListService.fetchSportsList(this);
        }

        return layout;
    }

    @Override
    public void onSportsListCallback(final ArrayList<SportObj> m_sportsList, final Exception error) {

        // The error message is shown before the isAdded check. When attached, the branches below
        // replace it with "No Record Found" or hide it.
        if(error != null){
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error.getMessage());
        }

        // Nothing is touched after detachment except the error text set above.
        if(isAdded()) {
            if (m_sportsList != null) {
                clearSelection();
                m_sportsObjects.clear();
                m_sportsObjects.addAll(m_sportsList);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                // A non-null empty list shows "No Record Found", not the error message. For
                // example, an empty list arriving with an error still ends with the fixed text.
                if (m_sportsList.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                }
            } else {
                // A null result clears the sports shown before, so no stale entries stay on
                // screen.
                m_sportsObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText("No Record Found");
            }
                // The notify runs on the main thread through runOnUiThread, and isAdded is checked
                // again in case the fragment detached before the Runnable ran.
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (isAdded()) {
                            m_sportsAdapter.notifyDataSetChanged();
                        }
                    }
                });
        }
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is turned on here, before the request is made.
        showSwipeRefreshLayout(true);
        SportsListService.fetchSportsList(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // i is used as an index into m_sportsObjects, so it must match the adapter's order. The
        // adapter was built on this same list.
        SportObj obj = m_sportsObjects.get(i);
        ((HomeActivity) MainApplication.getAppActivity()).updateSportsNameAndIcon(obj);
        ((HomeActivity)MainApplication.getAppActivity()).updateLiveCounter(0);

    }
}
