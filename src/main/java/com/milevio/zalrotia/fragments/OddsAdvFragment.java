/*
 * Lets the user pick one odds value from a list, either for plain odds or for minimum odds
 * depending on a flag. show() writes the list, the current id and that flag into the caller's
 * Bundle, sets it as the fragment's arguments and hands the fragment to the enclosing
 * BaseContainerFragment, and onCreate reads the same keys back. The flag decides both the key the
 * list is stored under and the key the result is written to. On a tap, the chosen model and an
 * "is_value_updated" flag go into that arguments Bundle before the back stack is popped.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.ModelOdds;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class OddsAdvFragment extends BaseFragment {

    /**
     * Values shown as rows; read from "TAG_MODEL_MINODDS" or "TAG_MODEL_ODDS" depending on
     * isMinimumOdds.
     */
    ArrayList<ModelOdds> oddsList;
    Bundle bundle;
    /**
     * Id of the current value, compared case-insensitively with each row's id to decide which row
     * shows the tick.
     */
    String oddsID = "";
    boolean isMinimumOdds = false;
    TextView tv_mainHeading;
    ArrayAdapter<ModelOdds> adapter;
    /**
     * Keys under which the selected ModelOdds is written back into the arguments Bundle; the
     * minimum variant is used when isMinimumOdds is true.
     */
    public static final String TAG_UPDATED_ODD = "TAG_UPDATED_ODD";
    public static final String TAG_UPDATED_MIN_ODD = "TAG_UPDATED_MIN_ODD";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        bundle = getArguments();
        // Arguments must be present here, and the flag is read first because it picks the key the
        // list was stored under.
        isMinimumOdds = bundle.getBoolean("isMinOdds");
        oddsList = (ArrayList<ModelOdds>) bundle.getSerializable(isMinimumOdds ? "TAG_MODEL_MINODDS" : "TAG_MODEL_ODDS");
        oddsID = bundle.getString("ODDS_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the front, so the drawer stays disabled while this screen is
        // showing; the host must be a HomeActivity for the cast.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_odds, container, false);

        tv_mainHeading = (TextView) view.findViewById(R.id.tv_mainHeading);
        tv_mainHeading.setText(isMinimumOdds ? "Select Minimum Odds" : "Select Odds Value");

        final ListView list = (ListView) view.findViewById(R.id.list_adv_odds);
        // Each row shows the odds value, ticked when it is the current one.
        adapter = new ArrayAdapter<ModelOdds>(requireContext(), R.layout.simple_list_item_with_select_status, R.id.tv_timeValue, oddsList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base call inflates or reuses the row and fills tv_timeValue from the item's
                // toString(); the next line then replaces that text with oddsValue.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tv_timeValue)).setText(getItem(position).oddsValue);
                // Example: a row with id "A1" and oddsID "a1" shows the tick; every other row
                // hides it with GONE, so reused rows never keep a stale tick.
                row.findViewById(R.id.tv_selectedStatus).setVisibility(getItem(position).oddsID.equalsIgnoreCase(oddsID) ? View.VISIBLE : View.GONE);
                return row;
            }
        };
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                ModelOdds model = (ModelOdds) arg0.getAdapter().getItem(position);
                // Written into the same Bundle that was passed to show(), so whoever keeps that
                // Bundle can read the choice and the flag below.
                bundle.putSerializable(isMinimumOdds ? TAG_UPDATED_MIN_ODD : TAG_UPDATED_ODD, model);
                bundle.putBoolean("is_value_updated", true);
                try {
                    // popBackStackImmediate throws IllegalStateException once the state has been
                    // saved; that case is swallowed, leaving the result in the Bundle but the
                    // screen unchanged.
                    getFragmentManager().popBackStackImmediate();
                } catch (IllegalStateException ex) {

                }
            }
        });

        return view;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    /**
     * The Bundle must be non-null and is changed in place; from must sit inside a
     * BaseContainerFragment, since the lookup result is cast to that type.
     */
    public static OddsAdvFragment show(Fragment from, ArrayList<ModelOdds> models,
                                       String id, Bundle bundle, boolean isMinimumOdds) {
        OddsAdvFragment advFragment = new OddsAdvFragment();

        bundle.putSerializable(isMinimumOdds ? "TAG_MODEL_MINODDS" : "TAG_MODEL_ODDS", models);
        bundle.putString("ODDS_ID", id);
        bundle.putBoolean("isMinOdds", isMinimumOdds);

        advFragment.setArguments(bundle);

        Fragment containerFragment = Utils.getBaseContainerFragment(from);
        ((BaseContainerFragment) containerFragment).replaceFragment(advFragment, true);

        return advFragment;
    }
}
