/*
 * Lets the user pick a set of contest groups from a searchable list. The full list, the previous
 * selection and a league id come from the argument bundle that show fills. onCreate marks the rows
 * to display as selected. onItemClick keeps selectedLeaguesList and each row's visibility flag in
 * step, with the "Any" row clearing the selection. onDestroy writes the final selection back into
 * that same Bundle object, so a caller holding it can read TAG_UPDATED_LEAGUES and
 * "is_value_updated" after this screen closes.
 */
package com.milevio.zalrotia.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.LeagueadvAdapter;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class LeaguesAdvFragment extends BaseFragment implements OnItemClickInterface {


    /**
     * Key under which onDestroy stores the final selection in the argument bundle.
     */
    public static final String TAG_UPDATED_LEAGUES = "TAG_UPDATED_LEAGUES";
    Bundle bundle;
    /**
     * Static, so it is shared by every instance; onCreate sets it to 2 each time one is created.
     */
    public static int flag;
    /**
     * Entries are matched only by contestGroupId in hasItem and removeItem, never by object
     * identity.
     */
    ArrayList<LeagueContestObject> selectedLeaguesList;
    ArrayList<LeagueContestObject> leaguesArrayList;
    LeagueadvAdapter adapter;
    RecyclerView listView;
    /**
     * isModified becomes true on any row click, and isAlreadySelectedValue records whether a
     * non-empty selection arrived; onDestroy combines both flags.
     */
    boolean isModified = false;
    boolean isAlreadySelectedValue = false;
    String leagueID = "";

    /**
     * Writes the two lists and the id into the caller's own bundle before setting it as the
     * arguments, then replaces the content of the container fragment found from src.
     */
    public static LeaguesAdvFragment show(Fragment src, ArrayList<LeagueContestObject> leagueObjectArrayList,
                                          ArrayList<LeagueContestObject> selectedLeaguesList, String leagueId, Bundle bundle) {

        LeaguesAdvFragment fragment = new LeaguesAdvFragment();
        bundle.putSerializable("TAG_MODEL_CONTEST_GROUPS", leagueObjectArrayList);
        bundle.putSerializable("SELECTED_VALUES", selectedLeaguesList);
        bundle.putString("LEAGUE_ID", leagueId);
        fragment.setArguments(bundle);

        BaseContainerFragment parentFragment = Utils.getBaseContainerFragment(src);
        parentFragment.replaceFragment(fragment, true);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be a HomeActivity; the drawer stays disabled
        // while this picker is shown.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        leaguesArrayList = (ArrayList<LeagueContestObject>) bundle.getSerializable("TAG_MODEL_CONTEST_GROUPS");
        selectedLeaguesList = (ArrayList<LeagueContestObject>) bundle.getSerializable("SELECTED_VALUES");
        leagueID = bundle.getString("LEAGUE_ID");
        // For each previously selected group, the first row with the same contestGroupId is marked
        // visible; rows with no match keep whatever visibility they already had.
        if (selectedLeaguesList != null && selectedLeaguesList.size() > 0) {
            isAlreadySelectedValue = true;
            for (LeagueContestObject leagueContestObject : selectedLeaguesList) {
                for (int i = 0; i < leaguesArrayList.size(); i++) {
                    if (leaguesArrayList.get(i).contestGroupId == leagueContestObject.contestGroupId) {
                        leaguesArrayList.get(i).setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        } else {
            // With no prior selection, row 0 is the one shown as chosen, which matches onItemClick
            // forcing row 0 visible whenever the selection is empty.
            isAlreadySelectedValue = false;
            selectedLeaguesList = new ArrayList<>();
            if (leaguesArrayList != null && leaguesArrayList.get(0) != null) {
                leaguesArrayList.get(0).setVisibility(View.VISIBLE);
            }
        }
        // Reset so that only clicks made after creation count as a modification in onDestroy.
        isModified = false;
        flag = 2;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adv_leagues, container, false);
        adapter = new LeagueadvAdapter(getActivity(), leaguesArrayList, this);
        listView = view.findViewById(R.id.list_adv_league);
        listView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listView.setAdapter(adapter);
        addSearchView(view);
        // onTextChanged shows the search icon only while the box is empty, and afterTextChanged
        // toggles the clear cross and refilters.
        searchView.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() > 0) {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_search_icon_grey_v3, 0);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    crossText.setVisibility(View.VISIBLE);
                } else {
                    crossText.setVisibility(View.GONE);
                }
                // Filters on the box's full current text rather than on the edited fragment.
                adapter.getFilter().filter(searchView.getText().toString());
            }
        });
        return view;
    }

    /**
     * Clicking a row named "Any" (case-insensitive) empties the selection and hides every row; any
     * other row first drops a contestGroupId 0 entry, then is added or removed. For example, with
     * selection {5}, clicking the row with id 5 removes it, the size becomes 0, and row 0 is set
     * VISIBLE.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(int sectionPosition, int rowPosition, int position) {
        LeagueContestObject clickedItem = leaguesArrayList.get(position);
        if (clickedItem.contestGroupName.equalsIgnoreCase("Any")) {
            selectedLeaguesList.clear();
            for (LeagueContestObject league : leaguesArrayList) {
                league.visibility = View.GONE;
            }
        } else {
            removeAnyIfSelected();
            if (!hasItem(clickedItem)) {
                selectedLeaguesList.add(clickedItem);
            } else {
                removeItem(clickedItem);
            }
        }
        // For "Any", this toggles a row that the loop above has just set to GONE.
        leaguesArrayList.get(position).toggleVisibility();
        // Row 0's flag is then overridden, whatever the toggle did, so that it is shown exactly
        // when nothing is selected.
        if (leaguesArrayList != null && leaguesArrayList.get(0) != null) {
            if (selectedLeaguesList.size() == 0) {
                leaguesArrayList.get(0).visibility = View.VISIBLE;
            } else {
                leaguesArrayList.get(0).visibility = View.GONE;
            }
        }
        adapter.notifyDataSetChanged();
        isModified = true;
    }

    /**
     * Treats any selected entry with contestGroupId 0 as the "Any" entry; the probe object exists
     * only for the id comparison.
     */
    public void removeAnyIfSelected() {
        LeagueContestObject league = new LeagueContestObject();
        league.contestGroupId = 0;
        league.countryId = 0;
        if (hasItem(league)) {
            removeItem(league);
        }
    }

    /**
     * Linear scan comparing contestGroupId only.
     */
    public boolean hasItem(LeagueContestObject item) {
        for (LeagueContestObject league : selectedLeaguesList) {
            if (league.contestGroupId == item.contestGroupId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first match; breaking right after remove also stops the for-each iterator
     * from running on a list it did not modify, which would throw ConcurrentModificationException.
     */
    public void removeItem(LeagueContestObject item) {
        for (LeagueContestObject league : selectedLeaguesList) {
            if (league.contestGroupId == item.contestGroupId) {
                selectedLeaguesList.remove(league);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The selection is cleared only when the user clicked nothing and no earlier selection was
        // passed in. The result and the updated flag are written in every case.
        if (!isModified && !isAlreadySelectedValue) {
            selectedLeaguesList.clear();
        }
        // These keys go into the arguments bundle, which is the Bundle object the caller passed to
        // show.
        bundle.putSerializable(TAG_UPDATED_LEAGUES, selectedLeaguesList);
        bundle.putBoolean("is_value_updated", true);
        super.onDestroy();
    }
}
