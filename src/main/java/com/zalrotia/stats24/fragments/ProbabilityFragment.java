/*
 * Shows a ListView of ModelProbability entries read from the arguments under
 * "TAG_MODEL_PROBABILITY". A tap stores the chosen entry under TAG_UPDATED_PROBABILITY, sets
 * IS_VALUE_UPDATED to true in that same Bundle, and pops the fragment. Whoever holds the Bundle
 * can then read the choice.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrotia.stats24.Models.ModelProbability;
import com.zalrotia.stats24.adapters.ProbabilityAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class ProbabilityFragment extends Fragment{
    public static final String TAG_UPDATED_PROBABILITY = "TAG_UPDATED_PROBABILITY";
    /**
     * Boolean flag in the arguments Bundle meaning a probability was chosen, as opposed to the
     * screen being left with back.
     */
    public static final String IS_VALUE_UPDATED = "is_value_updated";
    ProbabilityAdapter adapter;
    /**
     * The arguments Bundle, used both as input and as the place the result is written back to.
     */
    Bundle bundle;
    ArrayList<ModelProbability> arrayOfProbabilities;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are required. With a null Bundle the getSerializable call below throws a
        // NullPointerException.
        bundle = getArguments();
        // Unchecked cast: a value of any other type under this key throws a ClassCastException
        // here.
        arrayOfProbabilities = (ArrayList<ModelProbability>) bundle.getSerializable("TAG_MODEL_PROBABILITY");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_probability, container, false);
        // With no list in the arguments, the adapter is built on an empty list, which gives a
        // blank screen instead of a crash.
        if(arrayOfProbabilities != null){
            adapter = new ProbabilityAdapter(this.getActivity(), arrayOfProbabilities);
        }else{
            adapter = new ProbabilityAdapter(this.getActivity(), new ArrayList<ModelProbability>());
        }

        ListView lv = (ListView)layout.findViewById(R.id.list_adv_prob);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the adapter, so the item is the row the user
                // tapped.
                ModelProbability probability =(ModelProbability) parent.getAdapter().getItem(position);
                bundle.putSerializable(TAG_UPDATED_PROBABILITY,probability);
                // Written after the selected value, so a reader that sees the flag also finds the
                // value.
                bundle.putBoolean(IS_VALUE_UPDATED,true);
                // Synchronous pop, so the fragment is already off the back stack when this handler
                // ends.
                getFragmentManager().popBackStackImmediate();
            }
        });
        return layout;
    }
}
