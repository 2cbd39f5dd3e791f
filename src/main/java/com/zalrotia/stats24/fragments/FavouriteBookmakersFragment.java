/*
 * Lets the user mark favourite bookmakers from the full list fetched by MatchService, with search,
 * pull-to-refresh and a clear-all button. The favourite ids arrive as a list of strings under
 * TAG_FAV_BOOKMAKERS_LIST in the arguments. Taps toggle ids in that list and clear-all empties it;
 * since the adapter holds the same list, each notifyDataSetChanged redraws the marks. The full
 * bookmaker list is fetched when the view is created with no data and again on pull-to-refresh,
 * and it lands in onBookmakersListCallback. While this screen is shown, the activity's calendar
 * widgets are hidden and a back icon is shown.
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
import com.zalrotia.stats24.Models.BookmakerSettingsObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.FavoritesBookmakersAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class FavouriteBookmakersFragment extends
        BaseFragment implements
        MatchService.AllBookmakersListCallback,
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {
    public static final String TAG_FAV_BOOKMAKERS_LIST = "TAG_FAV_BOOKMAKERS_LIST";
    List<BookmakerSettingsObject> m_bookmakersObjects = new ArrayList<>();
    ListView marketsListView;
    FavoritesBookmakersAdapter marketsAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView leagueName, mainHeadingTV;
    ImageView favoriteImageView;
    SearchView sv;
    RelativeLayout rv_selectAllContainer;
    Bundle bundle;
    ArrayList<String> m_favBookmakerObjects;
    Button clearAllBtn;

    /**
     * Builds a new instance, asks the parent fragment to swap it in with the flag true, and
     * returns it. The parent must be a BaseContainerFragment, or the cast fails.
     */
    public static FavouriteBookmakersFragment show(Fragment fragment) {
        FavouriteBookmakersFragment fragment1 = new FavouriteBookmakersFragment();
        ((BaseContainerFragment) fragment.getParentFragment()).replaceFragment(fragment1, true);
        return fragment1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourite_leagues_fragment, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        leagueName = (TextView) view.findViewById(R.id.leagueName);
        favoriteImageView = (ImageView) view.findViewById(R.id.favoriteImageView);
        rv_selectAllContainer = (RelativeLayout) view.findViewById(R.id.rv_selectAllContainer);

        marketsListView = (ListView) view.findViewById(R.id.marketslistView);

        sv = (SearchView) view.findViewById(R.id.searchView1);

        mainHeadingTV = (TextView) view.findViewById(R.id.headingText);
        mainHeadingTV.setText("Select Favorite Bookmakers");

        // The favourites list is read with no null checks, so the arguments must carry it before
        // the view is built.
        bundle = getArguments();
        m_favBookmakerObjects = (ArrayList<String>) bundle.getSerializable(TAG_FAV_BOOKMAKERS_LIST);

        // m_bookmakersObjects starts empty and is filled in place later, so the adapter sees the
        // fetched rows without being rebuilt.
        marketsAdapter = new FavoritesBookmakersAdapter(getContext(), m_bookmakersObjects, m_favBookmakerObjects);
        marketsListView.setAdapter(marketsAdapter);
        marketsListView.setOnItemClickListener(this);
        clearAllBtn = (Button) view.findViewById(R.id.clearAllBtn);
        clearAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the selection is emptied. The bookmaker rows stay, and the header icon
                // switches to its no-selection image.
                m_favBookmakerObjects.clear();
                marketsAdapter.notifyDataSetChanged();
                setFavoriteImageView();
            }
        });

        // Finds the platform SearchView's inner text field by its framework id name, so its hint
        // and typed text can be recoloured.
        int searchPlateId = sv.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchPlate_ET = (EditText) sv.findViewById(searchPlateId);
        searchPlate_ET.setHintTextColor(sv.getContext().getResources().getColor(R.color.sectiongray));
        searchPlate_ET.setTextColor(sv.getContext().getResources().getColor(R.color.white));
        sv.setQueryHint("Search...");
        sv.setIconifiedByDefault(false);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The trimmed query goes to the adapter's Filter on every keystroke. Returning
                // false leaves the SearchView's default handling in place.
                marketsAdapter.getFilter().filter(newText.trim());
                return false;
            }
        });

        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.setIconified(false);
            }
        });


        // The header icon is set to match the favourites passed in before any tap.
        setFavoriteImageView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fetch happens only when no bookmakers are held yet, so a recreated view keeps its
        // rows. The spinner is switched on through post so that it runs after the view is
        // attached.
        if (m_bookmakersObjects.isEmpty()) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            MatchService.fetchAllBookmakersList(FavouriteBookmakersFragment.this);
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        MatchService.fetchAllBookmakersList(FavouriteBookmakersFragment.this);
    }

    @Override
    public void onBookmakersListCallback(List<BookmakerSettingsObject> bookmakerSettingsObjectList, Exception mException) {
        // A late response for a detached fragment is dropped before any view is touched.
        if (!isAdded()) return;

        swipeRefreshLayout.setRefreshing(false);
        // On a null list the old rows stay and only the spinner stops.
        if (bookmakerSettingsObjectList != null) {
            m_bookmakersObjects.clear();
            m_bookmakersObjects.addAll(bookmakerSettingsObjectList);

            // The select-all row shows only when at least one bookmaker came back.
            if (m_bookmakersObjects.size() > 0) {
                rv_selectAllContainer.setVisibility(View.VISIBLE);
            } else
                rv_selectAllContainer.setVisibility(View.GONE);

            marketsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is used as an index into the full bookmaker list, and the tapped
        // bookmaker's id is toggled in the favourites. For example, with favourites [a], tapping b
        // gives [a, b], and tapping b again gives [a]. The contains check keeps each id in the
        // list at most once.
        BookmakerSettingsObject object = m_bookmakersObjects.get(i);

        if (!m_favBookmakerObjects.contains(object.bookmakerId)) {
            m_favBookmakerObjects.add(object.bookmakerId);
            marketsAdapter.notifyDataSetChanged();

        } else {
            m_favBookmakerObjects.remove(object.bookmakerId);
            marketsAdapter.notifyDataSetChanged();
        }

        setFavoriteImageView();
    }

    public void setFavoriteImageView() {
        // With one or more favourites the non_favorite drawable is shown; the favorite drawable
        // appears only when the list is empty.
        if (m_favBookmakerObjects.size() > 0) {
            favoriteImageView.setImageResource(R.drawable.non_favorite);
        } else {
            favoriteImageView.setImageResource(R.drawable.favorite);
        }
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            // The back icon is shown and wired to the activity's onBackPressed.
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);

            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            // The back icon is hidden when leaving, so the next screen does not inherit it.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

}
