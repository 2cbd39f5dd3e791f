/*
 * Shows a list of bookmakers passed in through the fragment arguments and returns the user's pick.
 * The chosen item and a flag are written into the arguments Bundle, and then the fragment pops
 * itself off the back stack. The result therefore travels through that Bundle rather than through
 * a callback.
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
import com.zalrotia.stats24.Models.ModelBookmakers;
import com.zalrotia.stats24.adapters.BetAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class BetFragment extends Fragment {
    public static final String TAG_UPDATED_BOOKMAKER = "TAG_UPDATED_BOOKMAKER";

    ListView listView;
    BetAdapter adapter;
    ArrayList<ModelBookmakers> betWithArrayList;
    Bundle bundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Arguments are required here: the bundle is read without a null check and is reused later
        // to hand back the result.
        bundle = getArguments();
        betWithArrayList = (ArrayList<ModelBookmakers>) bundle.getSerializable("");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bet, container, false);

        // A missing list gives an empty adapter instead of a null one.
        if (betWithArrayList != null) {
            adapter = new BetAdapter(MainApplication.getAppActivity(), betWithArrayList);
        } else
            adapter = new BetAdapter(MainApplication.getAppActivity(), new ArrayList<>());

        listView = (ListView) view.findViewById(R.id.list_adv_bet);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ModelBookmakers clickItem = (ModelBookmakers) adapterView.getAdapter().getItem(i);
                // TAG_UPDATED_BOOKMAKER holds the picked bookmaker, and is_value_updated marks
                // that a pick was made.
                bundle.putSerializable(TAG_UPDATED_BOOKMAKER, clickItem);
                bundle.putBoolean("is_value_updated", true);

                getFragmentManager().popBackStackImmediate();
            }
        });

        return view;
    }
}
