/*
 * Lets the user pick a whole-hour GMT offset from -12 to +12 in a list. A tap stores the offset in
 * shared preferences, announces the change with a local broadcast whose action is that same key,
 * and then goes back. While the screen is shown, the toolbar's calendar controls give way to a
 * back icon, which is hidden again on pause.
 */
package com.zalrotia.stats24.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.HomeActivity;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Offsets backing the list, indexed by adapter position. The adapter and onItemClick share it.
     */
    List<Integer> data;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_zone, container, false);

        setUpListView(view);

        return view;
    }

    private void setUpListView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.listView);

        data = new ArrayList<>();
        // Builds 25 entries: position 0 is -12, position 12 is 0 and position 24 is +12.
        for (int i = -12; i <= 12; i++) {
            data.add(i);
        }
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getActivity(), R.layout.simple_list_item, data){
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView)super.getView(position, convertView, parent);
                // Negative numbers carry their own minus sign from String.valueOf, so only zero
                // and positive offsets get a plus. For example, -5 shows "GMT -5" and 0 shows "GMT
                // +0".
                if(data.get(position) < 0) {
                    view.setText("GMT " + String.valueOf(data.get(position)));
                } else {
                    view.setText("GMT +" + String.valueOf(data.get(position)));
                }

                return view;
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer value = data.get(position);
        // The preference is written before the broadcast, so a receiver that reads it on receipt
        // sees the new offset; the Intent carries no extras.
        SharedPrefHandler.put(Constants.selectedTimeZone, value.intValue());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(Constants.selectedTimeZone));
        // Closes the picker through the activity's back handling once the choice is saved.
        getActivity().onBackPressed();
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity = (HomeActivity) getActivity();
        // Skipped when detached. The cast requires the host to be a HomeActivity, and the back
        // icon's click routes to its onBackPressed.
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
        // Hides the back icon again so the screen shown next does not keep it.
        if (activity!=null){
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
