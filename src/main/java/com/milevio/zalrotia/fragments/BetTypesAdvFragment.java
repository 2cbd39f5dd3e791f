/*
 * Shows a list of bet types and lets the user pick one. show() puts the list and the current
 * type's ID into the bundle it is given, sets that bundle as the fragment's arguments and hands
 * the fragment to the calling fragment's container. onCreate reads the list and ID back, and
 * onCreateView lists them, ticking the row whose ID matches. A tap writes the chosen model and an
 * "is_value_updated" flag into the same arguments bundle, then pops the back stack.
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

public class BetTypesAdvFragment extends BaseFragment {

    //region Properties and variables
    public static final String TAG_UPDATED_BETTYPE = "TAG_UPDATED_BETTYPE";
    /**
     * Stays null unless the arguments carry "TAG_MODEL_BETTYPE"; onCreateView then lists nothing.
     */
    ArrayList<ModelOdds> betTypesList;
    ArrayAdapter<ModelOdds> adapter;
    TextView tv_mainHeading;
    /**
     * The arguments bundle; the tap handler stores its result here instead of in a new bundle.
     */
    Bundle bundle;
    /**
     * Matched against each row's oddsID, ignoring case, to choose the ticked row.
     */
    String betTypeID = "";
    //endregion


    //region Show/ onCreate/ onResume methods
    public static BetTypesAdvFragment show(Fragment callingFragmentInstance, ArrayList<ModelOdds> _betTypesList, String _betTypeID, Bundle _bundle) {
        BetTypesAdvFragment fragment = new BetTypesAdvFragment();
        //Sending the SelectedValue bundle with new fragment's data
        _bundle.putSerializable("TAG_MODEL_BETTYPE", _betTypesList);
        // The caller's bundle is changed in place: these two entries are added to it before it
        // becomes the arguments.
        _bundle.putString("BET_TYPE_ID", _betTypeID);
        fragment.setArguments(_bundle);
        //Getting the parent container fragment of the calling fragment
        BaseContainerFragment parentBaseContainerFragment = Utils.getBaseContainerFragment(callingFragmentInstance);
        //Showing new fragment on UI
        parentBaseContainerFragment.replaceFragment(fragment, true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Check to make sure that value was sent in data bundle
        if (getArguments() != null && getArguments().containsKey("TAG_MODEL_BETTYPE")) {
            bundle = getArguments();
            betTypeID = bundle.getString("BET_TYPE_ID");
            // The cast is unchecked; it holds because show() stores an ArrayList<ModelOdds> under
            // this key.
            betTypesList = (ArrayList<ModelOdds>) bundle.getSerializable("TAG_MODEL_BETTYPE");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is switched off while this picker is on screen.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        if (isAdded()) {
            // The event name uses the sport selected in HomeActivity, e.g. a sport named "Tennis"
            // gives "Tennis -> Bet Type Select Settings ".
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Bet Type Select Settings ");
        }
    }
    //endregion


    //region Override methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_odds, container, false);
        tv_mainHeading = view.findViewById(R.id.tv_mainHeading);
        tv_mainHeading.setText(R.string.select_betting_type);
        ListView listView_oddsLayoutView = view.findViewById(R.id.list_adv_odds);
        // A missing list becomes an empty one, so the adapter never receives null. Each row shows
        // the bet type's name, ticked when it is the current one.
        adapter = new ArrayAdapter<ModelOdds>(requireContext(), R.layout.simple_list_item_with_select_status, R.id.tv_timeValue,
                betTypesList == null ? new ArrayList<>() : betTypesList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and fills tv_timeValue from the item's
                // toString(). The next line then replaces that text with oddsValue.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tv_timeValue)).setText(getItem(position).oddsValue);
                // For example, with betTypeID "ab", a row whose oddsID is "AB" shows the tick.
                row.findViewById(R.id.tv_selectedStatus).setVisibility(getItem(position).oddsID.equalsIgnoreCase(betTypeID) ? View.VISIBLE : View.GONE);
                return row;
            }
        };
        listView_oddsLayoutView.setAdapter(adapter);
        listView_oddsLayoutView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModelOdds updatedBetTypeModel = (ModelOdds) parent.getAdapter().getItem(position);
                //Sending the selected bet type to parent fragment
                bundle.putSerializable(BetTypesAdvFragment.TAG_UPDATED_BETTYPE, updatedBetTypeModel);
                bundle.putBoolean("is_value_updated", true);
                try {
                    // popBackStackImmediate can throw IllegalStateException, for example after
                    // state has been saved. The exception is ignored here, so the choice is still
                    // stored but the screen stays.
                    getFragmentManager().popBackStackImmediate();
                } catch (IllegalStateException e) {
                }
            }
        });

        return view;
    }

    //endregion
}
