/*
 * Lists video predictions from VideoPredictionsService in a ListView and opens a tapped one
 * through YoutubeVideoPlayerTrigger. videosObjects is the adapter's backing list. onRefresh
 * empties it and starts a request, and onVideoPredictionsCallback refills it and notifies the
 * adapter. The request takes no date, and the header hides the calendar controls and shows a back
 * icon.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.interfaces.DrawerLocker;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.services.VideoPredictionsService;
import com.zalrotia.stats24.adapters.VideoPredictionsAdapter;
import com.milevio.zalrotia.models.VideoPrediction;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoPredictionsFragment extends BaseFragment implements  VideoPredictionsService.VideoPredictionsCallback,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener{


    VideoPredictionsAdapter videosAdapter;
    List<VideoPrediction> videosObjects = new ArrayList<>();

    View view;

    ListView videoPredictionsListView;
    /**
     * Declared in this class and bound in onCreateView; the callback uses it to stop the refresh
     * spinner.
     */
    SwipeRefreshLayout swipeRefreshLayout;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_video_predictions, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);


        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);



        videoPredictionsListView = (ListView) view.findViewById(R.id.marketslistView);
        videoPredictionsListView.setOnItemClickListener(this);
        videosAdapter = new VideoPredictionsAdapter(this, getActivity(), videosObjects);
        videoPredictionsListView.setAdapter(videosAdapter);


        setUpLoaderListView(view, videoPredictionsListView, R.layout.shimmer_loader_preview, 15);

        // Fetches only when the list is empty, so a recreated view keeps rows this instance
        // already loaded.
        if(videosObjects.isEmpty()) {
            onRefresh();
        }

        return view;
    }





    @Override
    public void onRefresh() {
        showHideLoader(true);
        // The list is emptied and the adapter notified before the request. The callback refills it
        // and then notifies the adapter.
        videosObjects.clear();
        videosAdapter.notifyDataSetChanged();
        VideoPredictionsService.fetchVideoPredictions(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position indexes videosObjects directly, and videosObjects is the list the adapter was
        // built on.
        YoutubeVideoPlayerTrigger.show(this, videosObjects.get(position));
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = ((HomeActivity) getActivity());
        if(activity!=null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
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
        HomeActivity activity = ((HomeActivity) getActivity());
        if(activity!=null) {
            // Only the back icon is hidden; the calendar controls are not touched.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }


    @Override
    public void onVideoPredictionsCallback(ArrayList<VideoPrediction> v_videoObjects, Exception exception) {
        // A detached fragment returns before anything else, so the spinner and loader are left as
        // they were.
        if(!isAdded()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
        // A null list leaves videosObjects empty, as onRefresh left it, and no message is shown;
        // the exception is not read.
        if (v_videoObjects != null) {

            videosObjects.clear();
            videosObjects.addAll(v_videoObjects);
            videosAdapter.notifyDataSetChanged();

        }
    }

}
