/*
 * Lets the user pick favourite bookmakers from a list. show puts the full list, the previous
 * selection and an id into the caller's bundle and replaces the current fragment in the container
 * with this one. onCreate drops hidden bookmakers, inserts a synthetic "Any" entry with id "0" at
 * index 0, and uses each model's visibility field as that row's checked marker. onItemClick keeps
 * selectedBookmakersList in step with taps, and choosing "Any" clears the selection. onDestroy
 * writes the result back into the same bundle under TAG_UPDATED_BOOKMAKER and sets
 * "is_value_updated" to true.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.BookmakersAdvAdapter;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.ModelBookmakers;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class BookmakerFragment extends BaseFragment implements OnItemClickInterface {

    //region declarations
    RecyclerView listView;
    RelativeLayout rl_searchContainer;
    TextView tv_mainHeading;
    /**
     * Every row the adapter shows; a model's visibility value of VISIBLE marks that row as
     * checked.
     */
    ArrayList<ModelBookmakers> bookmakersArrayList;
    /**
     * The chosen bookmakers. Entries are matched by bookmakerID rather than by reference.
     */
    ArrayList<ModelBookmakers> selectedBookmakersList;
    BookmakersAdvAdapter adapter;
    /**
     * The Bundle object the caller passed to show; onDestroy writes the result into it.
     */
    Bundle bundle;
    public static final String TAG_UPDATED_BOOKMAKER = "TAG_UPDATED_BOOKMAKER";
    /**
     * isModified becomes true after any tap. isAlreadySelectedValue is true when the screen opened
     * with a non-empty selection. If both are false, onDestroy clears the selection.
     */
    boolean isModified = false;
    boolean isAlreadySelectedValue = false;
    //endregion
    public static int flag = 0;

    /**
     * bundle must be non-null because it is filled in and used as the arguments.
     */
    public static BookmakerFragment show(Fragment fragment, ArrayList<ModelBookmakers> bookmakersArrayList, ArrayList<ModelBookmakers> selectedBookmakerItem, String bookmakerID, Bundle bundle) {
        BookmakerFragment bookmakers_fragment = new BookmakerFragment();
        bundle.putSerializable("TAG_MODEL_BOOKMAKERS", bookmakersArrayList);
        bundle.putSerializable("SELECTED_VALUES", selectedBookmakerItem);
        bundle.putString("BOOKMAKER_ID", bookmakerID);
        bookmakers_fragment.setArguments(bundle);
        Utils.getBaseContainerFragment(fragment).replaceFragment(bookmakers_fragment, true);
        return bookmakers_fragment;
    }

    String bookmakerID = "";

    /**
     * Rebuilds the list in place, so the list object taken from the arguments stays the same one
     * that the adapter receives.
     */
    private void removeHiddenBookmakers() {
        ArrayList<ModelBookmakers> visibleBookmakers = new ArrayList<>();
        for (ModelBookmakers model : bookmakersArrayList) {
            if (!Utils.isBookmakerHidden(model.bookmakerID)) {
                visibleBookmakers.add(model);
            }
        }
        bookmakersArrayList.clear();
        bookmakersArrayList.addAll(visibleBookmakers);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        if (bundle != null) {
            bookmakersArrayList = (ArrayList<ModelBookmakers>) bundle.getSerializable("TAG_MODEL_BOOKMAKERS");
            selectedBookmakersList = (ArrayList<ModelBookmakers>) bundle.getSerializable("SELECTED_VALUES");
            bookmakerID = bundle.getString("BOOKMAKER_ID");
            // Hidden entries are filtered out before "Any" is inserted, so "Any" stays at index 0.
            // Both calls need the list to have been present in the arguments.
            removeHiddenBookmakers();
            addAnyInList();
        }


        // Marks each previously selected bookmaker that is still in the list. Selected ids that
        // are not found are ignored, and the inner loop stops at the first match.
        if (selectedBookmakersList != null && selectedBookmakersList.size() > 0) {
            isAlreadySelectedValue = true;
            for (ModelBookmakers item : selectedBookmakersList) {
                for (int i = 0; i < bookmakersArrayList.size(); i++) {
                    if (bookmakersArrayList.get(i).bookmakerID.equals(item.bookmakerID)) {
                        bookmakersArrayList.get(i).setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        } else {
            isAlreadySelectedValue = false;
            selectedBookmakersList = new ArrayList<>();
            // With no prior selection, only "Any" at index 0 starts checked and every other row is
            // set to GONE.
            if (bookmakersArrayList != null && bookmakersArrayList.get(0) != null) {
                bookmakersArrayList.get(0).setVisibility(View.VISIBLE);
                for (int i = 1; i < bookmakersArrayList.size(); i++) {
                    bookmakersArrayList.get(i).setVisibility(View.GONE);
                }
            }
        }
        isModified = false;
        flag = 2;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adv_market, container, false);
        tv_mainHeading = (TextView) view.findViewById(R.id.tv1);
        listView = (RecyclerView) view.findViewById(R.id.list_adv_market);
        view.findViewById(R.id.rl_searchContainer).setVisibility(View.GONE);
        tv_mainHeading.setText(R.string.select_your_favourite_bookmaker);

        // A missing list falls back to an empty adapter instead of a null one.
        ArrayList<ModelBookmakers> list = (bookmakersArrayList == null) ? new ArrayList<>() : bookmakersArrayList;
        adapter = new BookmakersAdvAdapter(list, this, this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(MainApplication.getAppActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The navigation drawer is locked while this picker is on screen.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        if (isAdded()) {
            String analyticsText = HomeActivity.currentSelectedSport.sportName + " -> " + "Bookmaker List  ";
            Utils.sendAnalyticsEvent(analyticsText);
        }
    }

    public boolean hasItem(ModelBookmakers item) {
        for (ModelBookmakers model : selectedBookmakersList) {
            if (model.bookmakerID.equals(item.bookmakerID))
                return true;
        }
        return false;
    }

    /**
     * The match is removed after the loop ends, because removing inside the for-each would throw
     * ConcurrentModificationException. Only the first entry with the id is removed.
     */
    public void removeItem(ModelBookmakers item) {
        ModelBookmakers model_i = null;
        for (ModelBookmakers model : selectedBookmakersList) {
            if (model.bookmakerID.equals(item.bookmakerID)) {
                model_i = model;
                break;
            }
        }
        if (model_i != null)
            selectedBookmakersList.remove(model_i);
    }

    /**
     * Builds a probe item with id "0" only so that hasItem and removeItem can match "Any" by id.
     */
    public void removeAnyIfSelected() {
        ModelBookmakers anyItem = new ModelBookmakers();
        anyItem.bookmakerID = "0";
        anyItem.bookmakerName = "Any";
        anyItem.bookmakerLogo = "";
        if (hasItem(anyItem))
            removeItem(anyItem);
    }

    public void addAnyInList() {
        ModelBookmakers anyItem = new ModelBookmakers();
        anyItem.bookmakerID = "0";
        anyItem.bookmakerName = "Any";
        anyItem.bookmakerLogo = "";
        // Inserted at index 0; onCreate and onItemClick treat position 0 as "Any".
        bookmakersArrayList.add(0, anyItem);
    }

    @Override
    public void onDestroy() {
        // A user who started with nothing selected and never tapped gets an empty list back.
        if (!isModified && !isAlreadySelectedValue) {
            selectedBookmakersList.clear();
        }
        bundle.putSerializable(TAG_UPDATED_BOOKMAKER, selectedBookmakersList);
        bundle.putBoolean("is_value_updated", true);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int parentPos, int childPos, int position) {
        ModelBookmakers item = bookmakersArrayList.get(position);
        // "Any" is recognised by its name, ignoring case, not by its id. Tapping it clears the
        // selection and unchecks every row before the toggle below.
        if (item.getBookmakerName().equalsIgnoreCase("Any")) {
            selectedBookmakersList.clear();
            for (ModelBookmakers model : bookmakersArrayList) {
                model.visibility = View.GONE;
            }
        } else {
            // Picking a real bookmaker first drops "Any" from the selection, then adds or removes
            // the tapped bookmaker.
            removeAnyIfSelected();
            if (!hasItem(item)) {
                selectedBookmakersList.add(item);
            } else {
                removeItem(item);
            }
        }
        bookmakersArrayList.get(position).toggleVisibility();
        if (bookmakersArrayList != null && bookmakersArrayList.get(0) != null) {
            // This rule runs last and overrides the toggle for row 0: "Any" is checked exactly
            // when the selection is empty. For example, selecting X and then tapping X again
            // empties the selection, so "Any" is checked again.
            if (selectedBookmakersList.size() == 0) {
                bookmakersArrayList.get(0).visibility = View.VISIBLE;
            } else {
                bookmakersArrayList.get(0).visibility = View.GONE;
            }
        }
        adapter.notifyDataSetChanged();
        isModified = true;
    }
}
