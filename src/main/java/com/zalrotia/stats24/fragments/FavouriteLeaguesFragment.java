/*
 * Lets the user choose favourite leagues from a list fetched through MatchService, keeping each
 * choice as a contest-group id in string form inside the list read from the fragment arguments.
 * onCreateView wires the views and builds the adapter over leagueObjects and that favourites list.
 * onViewCreated starts a fetch when nothing is loaded, and onLeagueListCallback flattens every
 * league's contest groups into leagueObjects, dropping repeated ids. A tap toggles one id,
 * select-all empties the list and sets the static isAllSelected flag, and clear-all or a tap
 * resets the flag. Each change notifies the adapter.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Models.LeagueContestObject;
import com.zalrotia.stats24.Models.LeagueObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.FavoritesLeaguesAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class FavouriteLeaguesFragment extends BaseFragment implements View.OnClickListener,MatchService.LeagueListCallback, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Argument key for the favourite ids; onCreateView casts its value to ArrayList<String>, so
     * the caller must store a list of that type under this key.
     */
    public static final String TAG_FAV_LEAGGUE_LIST = "TAG_FAV_LEAGGUE_LIST";

    SwipeRefreshLayout swipeRefreshLayout;
    ListView marketsListView;
    TextView leagueName;
    ImageView favoriteImageView;
    SearchView sv;
    FavoritesLeaguesAdapter leaguesAdapter;
    ArrayList<String> m_favLeagueObjects;
    Button clearAllBtn;
    RelativeLayout rv_selectAllContainer;
    Bundle bundle;
    /**
     * Backing list given to the adapter; it is only cleared and refilled in place, so the adapter
     * keeps reading the same instance after each fetch.
     */
    List<LeagueContestObject> leagueObjects = new ArrayList<>();
    /**
     * Static, so every instance shares it; select-all sets it, while item taps, clear-all and each
     * new view set it back to false.
     */
    public static boolean isAllSelected = false;

    /**
     * The given fragment's parent must be a BaseContainerFragment or the cast throws; the new
     * fragment is pushed through replaceFragment with true as its second argument.
     */
    public static FavouriteLeaguesFragment show(Fragment fragment) {
        FavouriteLeaguesFragment favouriteLeaguesFragment = new FavouriteLeaguesFragment();
        BaseContainerFragment parentFragment = (BaseContainerFragment) fragment.getParentFragment();
        parentFragment.replaceFragment(favouriteLeaguesFragment, true);
        return favouriteLeaguesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourite_leagues_fragment, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        marketsListView = (ListView) view.findViewById(R.id.marketslistView);
        leagueName = (TextView) view.findViewById(R.id.leagueName);
        favoriteImageView = (ImageView) view.findViewById(R.id.favoriteImageView);
        rv_selectAllContainer = (RelativeLayout) view.findViewById(R.id.rv_selectAllContainer);
        sv = view.findViewById(R.id.searchView1);
        bundle = getArguments();
        // Reset here so a select-all from an earlier view of this screen does not carry over to
        // the new one.
        isAllSelected = false;
        m_favLeagueObjects = (ArrayList<String>) bundle.getSerializable(TAG_FAV_LEAGGUE_LIST);
        leaguesAdapter = new FavoritesLeaguesAdapter(getContext(), leagueObjects, m_favLeagueObjects);
        marketsListView.setAdapter(leaguesAdapter);
        marketsListView.setOnItemClickListener(this);
        clearAllBtn = (Button) view.findViewById(R.id.clearAllBtn);
        clearAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_favLeagueObjects.clear();
                isAllSelected = false;
                leaguesAdapter.notifyDataSetChanged();
                setFavoriteImageView();
            }
        });

        // Finds the SearchView's inner text field by the framework id name, so that its hint and
        // text colours can be set; this depends on the platform layout exposing that id.
        int id = sv.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText = (EditText) sv.findViewById(id);
        searchEditText.setHintTextColor(sv.getContext().getResources().getColor(R.color.sectiongray));
        searchEditText.setTextColor(sv.getContext().getResources().getColor(R.color.white));
        sv.setQueryHint("Search...");
        sv.setIconifiedByDefault(false);


        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs the adapter filter on every keystroke with surrounding spaces removed, so "
                // cup " filters the same as "cup"; returning false keeps the SearchView's default
                // handling.
                leaguesAdapter.getFilter().filter(newText.trim());
                return false;
            }
        });


        setFavoriteImageView();


        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.setIconified(false);
            }
        });
        rv_selectAllContainer.setOnClickListener(this);


        return view;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (leagueObjects == null || leagueObjects.isEmpty())
        {
            // Posted to the view's queue so the spinner is switched on after the layout is
            // attached, not during view setup.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            MatchService.fetchAllLeagueList(this);
        }

    }



    @Override
    public void onLeagueListCallback(List<LeagueObject> leagueObjectList, Exception ex) {

        // The fetch can finish after the fragment has left its activity; returning early avoids
        // touching views that are no longer attached.
        if(!isAdded())
        {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);



        // A null result stops the spinner but leaves the previous entries on screen.
        if (leagueObjects!=null && leagueObjectList != null) {
            leagueObjects.clear();
            LeagueObject leagueObjectTemp;
            LeagueContestObject leagueContsetTemp;
            for(int i=0;i<leagueObjectList.size();i++)
            {
                leagueObjectTemp = leagueObjectList.get(i);
                // Every contest group of every league becomes one row. Example: league A with
                // groups 5 and 7 and league B with group 7 yield the rows 5 and 7, and row 7 keeps
                // A's country id.
                for(int j=0;j<leagueObjectTemp.contestGroups.size();j++)
                {
                   leagueContsetTemp = leagueObjectTemp.contestGroups.get(j);
                    if(!isLeagueAlreadyAddedInMainList(leagueContsetTemp))
                    {
                        // Copies the parent league's country id onto the group object from the
                        // response, since each row holds only the group.
                        leagueContsetTemp.countryId = leagueObjectTemp.countryId;
                        leagueObjects.add(leagueContsetTemp);
                    }

                }
            }
            // With no leagues there is nothing to select, so the select-all row is hidden.
            if(leagueObjects.size() >0) {
                rv_selectAllContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                rv_selectAllContainer.setVisibility(View.GONE);
            }
            leaguesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan comparing contestGroupId with ==, so the flattening loop costs about n squared
     * comparisons over all groups.
     */
    boolean isLeagueAlreadyAddedInMainList(LeagueContestObject leagueContsetTemp)
    {
        for(int i=0;i<leagueObjects.size();i++)
        {
            if(leagueObjects.get(i).contestGroupId == leagueContsetTemp.contestGroupId)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        MatchService.fetchAllLeagueList(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped position is used directly as an index into leagueObjects.
        LeagueContestObject leagueTemp = leagueObjects.get(position);
        isAllSelected = false;

        // Ids are kept as strings, so contestGroupId 12 is stored as "12"; a second tap on the
        // same row finds "12" and removes it.
        if(!m_favLeagueObjects.contains(String.valueOf(leagueTemp.contestGroupId)))
        {
            m_favLeagueObjects.add(String.valueOf(leagueTemp.contestGroupId));

        }
        else
        {
            m_favLeagueObjects.remove(String.valueOf(leagueTemp.contestGroupId));

        }

        leaguesAdapter.notifyDataSetChanged();
        setFavoriteImageView();


    }

    /**
     * The icon depends only on whether the favourites list is empty: a non-empty list shows
     * non_favorite and an empty one shows favorite.
     */
    public void setFavoriteImageView()
    {
        if(m_favLeagueObjects.size() > 0)
        {
            favoriteImageView.setImageResource(R.drawable.non_favorite);
        }
        else
        {
            favoriteImageView.setImageResource(R.drawable.favorite);
        }
    }

    /**
     * Hides the activity's calendar controls and shows a back icon whose click calls the
     * activity's onBackPressed.
     */
    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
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



    /**
     * Hides the back icon again when this screen pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rv_selectAllContainer)
        {
            addAll();
        }

    }

    /**
     * Select-all is stored as an empty favourites list plus the static flag, not as a list holding
     * every id.
     */
    private void addAll()
    {
        m_favLeagueObjects.clear();
        isAllSelected = true;
        leaguesAdapter.notifyDataSetChanged();
        favoriteImageView.setImageResource(R.drawable.favorite);
    }

}
