/*
 * Lets the user pick one or several leagues from a searchable list and hands the choice back
 * through the fragment's own arguments bundle. onCreate reads all groups and any earlier selection
 * from the arguments and marks the matching rows by G_ID. The static flag picks the mode: 1 means
 * a tap selects a single league and closes at once; 2, set by the select button, means taps toggle
 * ticks until Done. Both ways of closing write TAG_UPDATED_LEAGUES and "is_value_updated" into the
 * arguments bundle and pop the back stack, so the opener reads the result from the bundle it
 * passed in.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrotia.stats24.Models.ModelContestGroups;
import com.zalrotia.stats24.adapters.LeagueadvAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class LeaguesAdvFragment extends Fragment {

    EditText inputSearch;
    LeagueadvAdapter adapter;

    ArrayList<ModelContestGroups> leaguesArrayList;

    public static final String TAG_UPDATED_LEAGUES = "TAG_UPDATED_LEAGUES";
    Button bt_done_league, bt_select_league;
    /**
     * Static, so its value is shared by every instance; onCreate resets it to 1 each time.
     */
    public static int flag;

    /**
     * Set once the user taps any row; Done uses it together with isAlreadySelectedValue.
     */
    boolean isModified = false;
    /**
     * Holds the picks in progress; compared by G_ID, not by object identity.
     */
    ArrayList<ModelContestGroups> selectedLeaguesList;
    Bundle bundle;
    boolean isAlreadySelectedValue = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getArguments();

        leaguesArrayList = (ArrayList<ModelContestGroups>) bundle.getSerializable("TAG_MODEL_CONTEST_GROUPS");
        selectedLeaguesList = (ArrayList<ModelContestGroups>) bundle.getSerializable("SELECTED_VALUES");

        // Each earlier pick is matched to the full list by G_ID, and the row found is updated from
        // it, so the ticks show on open. A pick whose id is missing from the full list is skipped.
        if(selectedLeaguesList != null && selectedLeaguesList.size() >0){
            isAlreadySelectedValue = true;

            for(ModelContestGroups ob : selectedLeaguesList){

                for(int i = 0; i<leaguesArrayList.size(); i++){
                    if(leaguesArrayList.get(i).G_ID.equals(ob.G_ID)){
                        leaguesArrayList.get(i).setVisibility(ob);
                        break;
                    }
                }
            }
        }else{
            isAlreadySelectedValue = false;
            // With no earlier selection, an empty list is created so Done and the click handlers
            // never see null.
            selectedLeaguesList = new ArrayList<>();
        }

        isModified = false;
        flag = 1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_adv_leagues, container, false);

        // Falls back to an empty list when the arguments carried no groups.
        if (leaguesArrayList == null) {
            leaguesArrayList = new ArrayList<>();
        }
        adapter = new LeagueadvAdapter(getActivity(), leaguesArrayList);
        final ListView listView = view.findViewById(R.id.list_adv_league);
        inputSearch = view.findViewById(R.id.LeagueSearch);
        bt_done_league = view.findViewById(R.id.btn_done_league);
        bt_select_league = view.findViewById(R.id.btn_select_league);


        bt_done_league.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing tapped and nothing preselected returns an empty selection.
                if(isModified == false && isAlreadySelectedValue == false){
                    selectedLeaguesList.clear();
                }

                bundle.putSerializable(TAG_UPDATED_LEAGUES, selectedLeaguesList);
                bundle.putBoolean("is_value_updated", true);
                // Pops at once, so the opener sees the updated bundle as soon as this returns.
                getFragmentManager().popBackStackImmediate();
            }
        });
        listView.setAdapter(adapter);

        bt_select_league.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to multi-select and redraws, so the adapter can show the tick views for
                // this mode.
                flag = 2;
                adapter.notifyDataSetChanged();


            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; the list positions then refer to the filtered rows,
                // which is why clicks read the item from the adapter.
                adapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (flag == 2) {

                    ModelContestGroups ob = (ModelContestGroups) adapterView.getAdapter().getItem(position);

                    // The row's tick views are updated in place from the toggled visibility
                    // values, without rebuilding the list.
                    ob.toggleVisibility();

                    LeagueadvAdapter.ViewHolder itemViewHolder = (LeagueadvAdapter.ViewHolder) view.getTag();

                    itemViewHolder.iv_tick.setVisibility(ob.visibility_tick);
                    itemViewHolder.iv_untick.setVisibility(ob.visibility_untick);

                    // Toggles membership by G_ID: absent means add, present means remove, so a
                    // second tap on the same league deselects it.
                    if(!hasItem(ob)){
                       selectedLeaguesList.add(ob);
                    }else{
                        removeItem(ob);
                    }

                } else {

                    ModelContestGroups ob = (ModelContestGroups) adapterView.getAdapter().getItem(position);
                    // Single-select mode: the list is replaced by this one league and the screen
                    // closes straight away.
                    selectedLeaguesList.clear();
                    selectedLeaguesList.add(ob);
                    bundle.putSerializable(TAG_UPDATED_LEAGUES, selectedLeaguesList);
                    bundle.putBoolean("is_value_updated", true);
                    getFragmentManager().popBackStackImmediate();
                }

                isModified = true;
            }


        });

        return view;

    }

    /**
     * Linear scan by G_ID; returns false for an empty selection.
     */
    public boolean hasItem(ModelContestGroups ob) {

        for(ModelContestGroups g : selectedLeaguesList){
            if(g.G_ID.equals(ob.G_ID)){
                return true;
            }
        }
        return false;
    }

    public void removeItem(ModelContestGroups ob) {
        // Removes the first entry with the same G_ID. The break is needed, because continuing to
        // iterate after removing from the list would throw ConcurrentModificationException.
        for(ModelContestGroups g : selectedLeaguesList){
            if(g.G_ID.equals(ob.G_ID)){
                selectedLeaguesList.remove(g);
                break;
            }
        }
    }
}
