/*
 * Lists ModelOdds entries passed in the arguments under "TAG_MODEL_ODDS". Picking a row returns
 * the choice to the caller through the same arguments Bundle: the chosen odd goes under
 * TAG_UPDATED_ODD, "is_value_updated" is set to true, and the fragment is popped off the back
 * stack.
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

import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.ModelOdds;
import com.zalrotia.stats24.adapters.OddsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class OddsAdvFragment extends Fragment{
    /**
     * Key under which the selected ModelOdds is written back into the arguments Bundle.
     */
    public static final String TAG_UPDATED_ODD = "TAG_UPDATED_ODD";
    ArrayList<ModelOdds> oddsList;
    OddsAdapter adapter;
    /**
     * A reference to the arguments Bundle, kept so the click handler can write the result into it.
     */
    Bundle bundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The fragment must be created with arguments. A null Bundle makes the next line throw a
        // NullPointerException.
        bundle = getArguments();
        // Unchecked cast: the value stored under "TAG_MODEL_ODDS" must be an ArrayList of
        // ModelOdds, otherwise a ClassCastException is thrown here.
        oddsList = (ArrayList<ModelOdds>) bundle.getSerializable("TAG_MODEL_ODDS");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_odds, container, false);
        // A missing list gives an empty adapter, so the screen still opens and shows no rows.
        if(oddsList != null){
            adapter = new OddsAdapter(MainApplication.getAppActivity(), oddsList);
        }
        else{
            adapter = new OddsAdapter(MainApplication.getAppActivity(), new ArrayList<ModelOdds>());//empty
        }
        ListView lv  = (ListView) layout.findViewById(R.id.list_adv_odds);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the adapter, so the position maps straight to the list the
                // adapter was given.
                ModelOdds odd = (ModelOdds) parent.getAdapter().getItem(position);
                bundle.putSerializable(TAG_UPDATED_ODD, odd);
                // The flag tells the caller that a new odd was actually chosen, as opposed to the
                // screen being closed with back.
                bundle.putBoolean("is_value_updated",true);//to keep change,means some odd is changed from popup

                // Popped synchronously, so the back stack is already unwound when the click
                // handler returns.
                getFragmentManager().popBackStackImmediate();
            }
        });
        return layout;
    }
}
