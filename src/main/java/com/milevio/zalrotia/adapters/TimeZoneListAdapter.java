/*
 * Shows a list of whole-hour GMT offsets and lets the user pick one. Each row is bound through
 * ViewHolder.invalidate, which formats the offset and shows a marker on the row that matches the
 * offset stored in SharedPrefHandler. A tap on a row stores that row's value under
 * Constants.selectedTimeZone and shows a toast. It then sends a local broadcast whose action is
 * that same constant, leaves the host screen through onBackPressed, and rebinds every row.
 */
package com.milevio.zalrotia.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;

import java.util.ArrayList;

public class TimeZoneListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and may be null, in which case getItemCount reports zero rows.
     */
    ArrayList<Integer> timeValuesList;
    Fragment fragment;


    public TimeZoneListAdapter(Fragment fragment, ArrayList<Integer> timeValuesList) {
        this.fragment = fragment;
        this.timeValuesList = timeValuesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_with_select_status, parent, false);
        return new ViewHolder(v,fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).invalidate(timeValuesList.get(position));
    }


    @Override
    public int getItemCount() {
        if (timeValuesList != null) {
            return timeValuesList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are simply the row position, so an id does not follow a value if the list is
        // reordered.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public LinearLayout li_mainContainer;
        public TextView tv_timeValue;
        public TextView tv_selectedStatus;
        /**
         * Starts at 0 until invalidate assigns the bound value, so onClick stores whatever the row
         * last displayed.
         */
        Integer timeZoneValue = 0;
        Fragment fragment;

        public ViewHolder(View view,Fragment fragment) {
            super(view);

            this.fragment = fragment;

            tv_timeValue = view.findViewById(R.id.tv_timeValue);
            tv_selectedStatus = view.findViewById(R.id.tv_selectedStatus);
            li_mainContainer = view.findViewById(R.id.li_mainContainer);

            view.setOnClickListener(this);
        }

        public void invalidate(Integer timeZoneValue) {

            this.timeZoneValue = timeZoneValue;

            // Negative values already carry their minus sign, so only zero and positive values get
            // a "+": -3 shows "GMT -3", 0 shows "GMT +0" and 5 shows "GMT +5".
            if(timeZoneValue < 0){
                tv_timeValue.setText("GMT "+timeZoneValue);
            }else{
                tv_timeValue.setText("GMT +"+timeZoneValue);
            }

            // The marker appears only on the row whose value matches the stored selection, so each
            // rebind moves it to the current choice.
            tv_selectedStatus.setVisibility(SharedPrefHandler.getSelectedTimeZone()== timeZoneValue ? View.VISIBLE : View.GONE);
        }


        @Override
        public void onClick(View view) {


            SharedPrefHandler.put(Constants.selectedTimeZone, timeZoneValue);

            Toast.makeText(MainApplication.getAppActivity(), "Settings Saved", Toast.LENGTH_SHORT).show();

            LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).sendBroadcast(new Intent(Constants.selectedTimeZone));

            // getActivity is null once the fragment is detached, so the back navigation is skipped
            // in that case.
            if( fragment.getActivity()!=null ){
                fragment.getActivity().onBackPressed();
            }
            // ViewHolder is an inner class, so this calls the enclosing adapter and rebinds all
            // rows, moving the selection marker to the tapped value.
            notifyDataSetChanged();

        }
    }

}
