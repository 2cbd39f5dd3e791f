/*
 * Terms-and-conditions screen that inflates a fixed layout. While it is shown, the host activity's
 * calendar controls are swapped for a back icon wired to the activity's back handling. The icon is
 * hidden again in onPause so the next screen does not inherit it.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.HomeActivity;
import com.milevio.zalrotia.R;

public class TermsConditionsFragment extends BaseFragment implements View.OnClickListener{

    Switch notificationSwitch;
    TextView selectedLeaguesCountTV,notifyMeRangeTV;
    RelativeLayout selectFavoriteLeagueRL;

    public TermsConditionsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must implement DrawerLocker; the drawer is unlocked each time the view is
        // built.
        View view = inflater.inflate(R.layout.fragment_termsconditions, container, false);
        ((DrawerLocker)getActivity()).setDrawerEnabled(true);

        return view;
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity = (HomeActivity) getActivity();
        // getActivity is null once the fragment is detached, and then the toolbar is left alone.
        // The cast requires the host to be a HomeActivity.
        if (activity!=null){
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity!=null){
            // Undoes the back icon shown in showCalendarIcon before another screen takes over.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the favourite-league row reacts; clicks on other views are ignored.
        if(v.getId()==R.id.selectFavoriteLeagueRV){
            FavouriteLeaguesFragment.show(this);
        }
    }

    public void refreshSelectedLeagueCount(){
        int count = SharedPrefHandler.getFavoritesLeaguesCount();
        // For a count of 3 the label reads "3 Leagues Selected"; zero clears it.
        if(count>0){
            selectedLeaguesCountTV.setText(count+" Leagues"+" Selected");
        }else{
            selectedLeaguesCountTV.setText("");
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
