/*
 * Lets the user pick one probability value from a list passed in through the fragment's arguments.
 * show() puts the list and the current id into the caller's Bundle and hands the fragment to the
 * enclosing BaseContainerFragment; onCreate reads them back only when the list key is present. A
 * tap writes the chosen model and IS_VALUE_UPDATED into that same arguments Bundle and then pops
 * the back stack. The current value is marked by comparing ids case-insensitively in each row.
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
import com.milevio.zalrotia.models.ModelProbability;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class ProbabilityFragment extends BaseFragment {

    /**
     * Values shown as rows; stays null when the arguments lack "TAG_MODEL_PROBABILITY".
     */
    ArrayList<ModelProbability> arrayOfProbabilities;
    /**
     * Id of the current value; stays empty unless the arguments carry the list key.
     */
    String probabilityID = "";
    Bundle bundle;

    TextView tv_mainHeading;
    ArrayAdapter<ModelProbability> adapter;

    /**
     * Result keys written into the arguments Bundle when a row is tapped.
     */
    public static final String TAG_UPDATED_PROBABILITY = "TAG_UPDATED_PROBABILITY";
    public static final String IS_VALUE_UPDATED = "is_value_updated";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Both fields are read only when the list key is present; otherwise bundle stays null and
        // the defaults remain.
        if (getArguments() != null && getArguments().containsKey("TAG_MODEL_PROBABILITY")) {
            bundle = getArguments();
            arrayOfProbabilities = (ArrayList<ModelProbability>) bundle.getSerializable("TAG_MODEL_PROBABILITY");
            probabilityID = bundle.getString("PROBABILITY_ID");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume so the drawer stays disabled while this screen is showing; the
        // host must be a HomeActivity.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_odds, container, false);

        tv_mainHeading = (TextView) view.findViewById(R.id.tv_mainHeading);
        tv_mainHeading.setText("Select Probability Value");

        final ListView list = (ListView) view.findViewById(R.id.list_adv_odds);
        // Each row shows the probability value, ticked when it is the current one.
        adapter = new ArrayAdapter<ModelProbability>(requireContext(), R.layout.simple_list_item_with_select_status, R.id.tv_timeValue, arrayOfProbabilities) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base call fills tv_timeValue from toString(); the next line replaces it with
                // probabilityValue.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tv_timeValue)).setText(getItem(position).probabilityValue);
                // Example: row id "P2" against probabilityID "p2" shows the tick; all other rows
                // set GONE so a reused row drops an old tick.
                row.findViewById(R.id.tv_selectedStatus).setVisibility(getItem(position).probabilityID.equalsIgnoreCase(probabilityID) ? View.VISIBLE : View.GONE);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                ModelProbability model = (ModelProbability) arg0.getAdapter().getItem(position);

                // The result goes into the Bundle given to show(), which is the object returned by
                // getArguments().
                bundle.putSerializable(TAG_UPDATED_PROBABILITY, model);
                bundle.putBoolean(IS_VALUE_UPDATED, true);

                try {
                    // If the state is already saved this throws IllegalStateException, which is
                    // ignored; the screen then stays open with the result already stored.
                    getFragmentManager().popBackStackImmediate();
                } catch (IllegalStateException ex) {
                }
            }
        });
        return view;
    }

    /**
     * Mutates the given Bundle, so it must be non-null; from must be inside a
     * BaseContainerFragment because of the cast.
     */
    public static ProbabilityFragment show(Fragment from, ArrayList<ModelProbability> arrayOfProbabilities, String probabilityID, Bundle bundle) {
        ProbabilityFragment probabilityFragment = new ProbabilityFragment();

        bundle.putSerializable("TAG_MODEL_PROBABILITY", arrayOfProbabilities);
        bundle.putString("PROBABILITY_ID", probabilityID);

        probabilityFragment.setArguments(bundle);

        Fragment containerFragment = Utils.getBaseContainerFragment(from);
        ((BaseContainerFragment) containerFragment).replaceFragment(probabilityFragment, true);
        return probabilityFragment;
    }
}
