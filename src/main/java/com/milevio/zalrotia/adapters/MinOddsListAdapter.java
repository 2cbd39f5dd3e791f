/*
 * Lists the minimum-odds threshold choices as selectable rows. A row is marked as selected when
 * its value matches the one stored in SharedPrefHandler, with "Any" stored as "0". Tapping a row
 * saves the value, shows a toast and broadcasts Constants.selectedMinOddType so other components
 * can react. It then pops the current screen through the fragment's activity and redraws the list.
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
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class MinOddsListAdapter extends RecyclerView.Adapter {


    /**
     * Used only to reach the host activity for back navigation after a selection.
     */
    Fragment fragment;
    ArrayList<String> timeValuesList;

    public MinOddsListAdapter(Fragment fragment, ArrayList<String> timeValuesList) {
        this.fragment = fragment;
        this.timeValuesList = timeValuesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_with_select_status, parent, false);
        return new ViewHolder(view, fragment);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).invalidate(timeValuesList.get(position));
    }


    @Override
    public int getItemCount() {

        if (timeValuesList != null) {
            return timeValuesList.size();
        } else {
            return 0;
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        Fragment fragment;

        public TextView tv_timeValue;
        public TextView tv_selectedStatus;
        public LinearLayout li_mainContainer;

        /**
         * Holds the value last bound to this row, which onClick saves.
         */
        String timeValue;

        public ViewHolder(View view, Fragment mContext) {
            super(view);
            fragment = mContext;


            tv_timeValue = (TextView) view.findViewById(R.id.tv_timeValue);
            tv_selectedStatus = (TextView) view.findViewById(R.id.tv_selectedStatus);
            li_mainContainer = (LinearLayout) view.findViewById(R.id.li_mainContainer);

            view.setOnClickListener(this);
        }

        public void invalidate(String timeValue) {
            this.timeValue = timeValue;

            // A null entry leaves this row's text and tick as they were.
            if (timeValue != null) {

                // "", "0" and "Any" all read "Any". Any other value is shown as "Greater than X",
                // where X is converted by ObjectsConvertorUtils.fetchOddsValue when UK odds are
                // selected. For example, "2.5" reads "Greater than 2.5" otherwise.
                tv_timeValue.setText
                (
                        timeValue == null
                        || timeValue.length() == 0
                        || this.timeValue.equalsIgnoreCase("0")
                        || this.timeValue.equalsIgnoreCase("Any") ? "Any" : "Greater than " + (Utils.isUKOddType() ? ObjectsConvertorUtils.fetchOddsValue(this.timeValue) : this.timeValue)
                );

                // A stored value of "0" means "Any" is selected
                if(this.timeValue.equalsIgnoreCase("Any") && SharedPrefHandler.getMinOddsValue() != null && SharedPrefHandler.getMinOddsValue().equalsIgnoreCase("0"))
                    tv_selectedStatus.setVisibility(View.VISIBLE);
                else
                    tv_selectedStatus.setVisibility((SharedPrefHandler.getMinOddsValue() != null && SharedPrefHandler.getMinOddsValue().equalsIgnoreCase(this.timeValue)) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // "any" in any letter case is stored as "0", which is the form invalidate checks to
            // mark the "Any" row.
            SharedPrefHandler.saveMinOdds(timeValue.equalsIgnoreCase("any") ? "0" : timeValue);

            Toast.makeText(MainApplication.getAppActivity(), "Settings Saved", Toast.LENGTH_SHORT).show();
            // The broadcast goes through LocalBroadcastManager, so only receivers in this app
            // process get it.
            LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).sendBroadcast(new Intent(Constants.selectedMinOddType));

            // getActivity is null once the fragment is detached. In that case the back step is
            // skipped but the value is still saved.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
            // This rebinds every row so the tick moves to the newly saved value.
            notifyDataSetChanged();
        }
    }
}
