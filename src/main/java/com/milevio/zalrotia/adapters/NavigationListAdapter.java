/*
 * Drives the navigation drawer menu. Each row shows an icon and a name from its
 * NavigationListModel, and a tap calls onItemClick with the row's position. onItemClick runs
 * Utils.cleanUpBeforeNext, picks a container fragment from the position and, for positions 3 to
 * 12, from the sport id in SharedPrefHandler. It swaps that fragment into R.id.tabscontainer at
 * once without a back-stack entry, then closes the drawer. The view of the row named "Settings" is
 * remembered so other code can fetch it.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.DrawerDataSource;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.BaseContainerFragment;
import com.milevio.zalrotia.fragments.BettingTipsContainerFragment;
import com.milevio.zalrotia.fragments.BookmakersBonusContainerFragment;
import com.milevio.zalrotia.fragments.InPlayValueHunterContainerFragment;
import com.milevio.zalrotia.fragments.LeaguesContainerFragment;
import com.milevio.zalrotia.fragments.MarketsContainerFragment;
import com.milevio.zalrotia.fragments.NewsContainerFragment;
import com.milevio.zalrotia.fragments.NotificationsContainerFragment;
import com.milevio.zalrotia.fragments.SearchContainerFragment;
import com.milevio.zalrotia.fragments.SettingsContainerFragment;
import com.milevio.zalrotia.fragments.StreaksContainerFragment;
import com.milevio.zalrotia.fragments.SureBetContainerFragment;
import com.milevio.zalrotia.fragments.TermsConditionsContainerFragment;
import com.milevio.zalrotia.fragments.TopTrendsContainerFragment;
import com.milevio.zalrotia.models.NavigationListModel;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class NavigationListAdapter extends RecyclerView.Adapter<NavigationListAdapter.NavViewHolder> {
		
	private ArrayList<NavigationListModel> m_NavigationListModels;
	/**
	 * This is closed after every tap, whichever position was chosen.
	 */
	DrawerLayout m_drawer;

	DrawerDataSource drawerDataSource;

	/**
	 * Supplies the support fragment manager for every transaction and the context for cleanup.
	 */
	AppCompatActivity m_ctx;

	/**
	 * Holds the last bound row whose name is "Settings". It stays null until that row has been
	 * bound.
	 */
	View settingsItemView;

	public class NavViewHolder extends RecyclerView.ViewHolder{
		
		private RelativeLayout mainContainer;
		private ImageView typeImage;
		private TextView menuName;
		
		public NavViewHolder(View view){
			super(view);
			mainContainer = (RelativeLayout) view.findViewById(R.id.mainContainer);
			typeImage = (ImageView) view.findViewById(R.id.typeImage);
			menuName = (TextView) view.findViewById(R.id.menuName);
		}
	}
	
	public NavigationListAdapter(AppCompatActivity m_ctx, DrawerDataSource drawerDataSource, DrawerLayout m_drawer, ArrayList<NavigationListModel> m_NavigationListModels)
	{
		this.m_NavigationListModels = m_NavigationListModels;
		this.m_drawer = m_drawer;
		this.drawerDataSource = drawerDataSource;

		this.m_ctx = m_ctx;
	}

	@Override
	public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		
		View navMainContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_row, parent, false);
		
		return new NavViewHolder(navMainContainer);
	}
	
	@Override
	public void onBindViewHolder(NavViewHolder holder, final int position)
	{
		// The model list must be non-null here, since getItemCount returns zero rows otherwise.
		final NavigationListModel navigationListModel = m_NavigationListModels.get(position);
		holder.typeImage.setImageResource(navigationListModel.getmDrawable());
		holder.menuName.setText(navigationListModel.getmMenuname());

		// The match ignores case, so "settings" or "SETTINGS" would also be captured.
		if(navigationListModel.getmMenuname().equalsIgnoreCase("Settings")){
			settingsItemView = holder.mainContainer;

			if(!SharedPrefHandler.getInstance().getBoolean(Constants.PrefIsUserHaveSeenNotificationTutorial, false)) {
				SharedPrefHandler.getInstance().getBoolean(Constants.PrefIsFirstTutorialScreenOpenedOnce, false);
			}

		}


		// The click listener captures the bind-time position, which is what onItemClick switches
		// on.
		holder.mainContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onItemClick(position);
				// This rebinds every row after the new screen has been shown.
				notifyDataSetChanged();
			}
		});
		
		
		
		// Holders are never recycled, so settingsItemView keeps pointing at the Settings row
		// rather than at a view later rebound to another item.
		holder.setIsRecyclable(false);
	}
	
	@Override
	public int getItemCount() {
		int count = 0;
		if(m_NavigationListModels != null) count = m_NavigationListModels.size();
		return count;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}



	
	/**
	 * Returning the position gives each menu row its own view type.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}



	/**
	 * Positions 0 to 2 always open the same screen whatever the sport. Positions 3 to 12 pass four
	 * candidates to navigateToFragment. A position outside 0 to 12 changes nothing but still
	 * closes the drawer.
	 */
	public void onItemClick(int position)
	{
		// Cleanup runs before the new fragment is created or shown, even for positions that end up
		// navigating nowhere.
		Utils.cleanUpBeforeNext(m_ctx);
		BaseContainerFragment baseContainerFragment;


		switch(position)
		{
			case 0:
				baseContainerFragment = new SearchContainerFragment();
				replaceFragment(baseContainerFragment, false);
				break;
			case 1:
				baseContainerFragment = new LeaguesContainerFragment();
				replaceFragment(baseContainerFragment, false);
				break;

			case 2:
				baseContainerFragment = new MarketsContainerFragment();
				replaceFragment(baseContainerFragment, false);
				break;

			case 3:
				baseContainerFragment = new TopTrendsContainerFragment();
				navigateToFragment(baseContainerFragment, new NotificationsContainerFragment(), new NewsContainerFragment(), new TopTrendsContainerFragment());

				break;

			case 4:
				baseContainerFragment = new BettingTipsContainerFragment();
				navigateToFragment(baseContainerFragment, new SettingsContainerFragment(), new NotificationsContainerFragment(), new NewsContainerFragment());

				break;

			case 5:
				baseContainerFragment = new SureBetContainerFragment();
				navigateToFragment(baseContainerFragment, new TermsConditionsContainerFragment(), new SettingsContainerFragment(), new BettingTipsContainerFragment());

				break;

			case 6:
				baseContainerFragment = new InPlayValueHunterContainerFragment();
				navigateToFragment(baseContainerFragment, null, new TermsConditionsContainerFragment(), new SureBetContainerFragment());

				break;

			case 7:
				baseContainerFragment = new BookmakersBonusContainerFragment();
				navigateToFragment(baseContainerFragment, null, null, new InPlayValueHunterContainerFragment());

				break;

			case 8:
				baseContainerFragment = new NotificationsContainerFragment();
				navigateToFragment(baseContainerFragment, null, null, new BookmakersBonusContainerFragment());

				break;

			case 9:
				baseContainerFragment = new SettingsContainerFragment();
				navigateToFragment(baseContainerFragment, null, null, new StreaksContainerFragment());

				break;

			case 10:
				baseContainerFragment = new TermsConditionsContainerFragment();
				navigateToFragment(baseContainerFragment, null, null, new NotificationsContainerFragment());

				break;

			case 11:
				// Only the last candidate is non-null, so this row navigates only when the sport
				// id falls through to the final branch.
				navigateToFragment(null, null, null, new SettingsContainerFragment());

				break;

			case 12:
				navigateToFragment(null, null, null, new TermsConditionsContainerFragment());

				break;

			default:
				break;
		}

		// Closing happens after the transaction has already executed.
		m_drawer.closeDrawer(GravityCompat.START);
	}

	// Picks the fragment matching the selected sport; a null fragment means no navigation for that sport
	private void navigateToFragment(BaseContainerFragment unknownSportFragment, BaseContainerFragment esportFragment, BaseContainerFragment sportFourFragment, BaseContainerFragment baseContainerFragment) {
		// The checks run in order, so 999 wins over the esport flag, and the esport flag wins over
		// ids 2 and 4. For example, position 4 with sport id 2 opens
		// NotificationsContainerFragment, and with id 1 opens NewsContainerFragment.
		if (SharedPrefHandler.getSportID() == 999) {
			if (unknownSportFragment != null) {
				replaceFragment(unknownSportFragment, false);
			}
		} else if ((SharedPrefHandler.getSportID() == 3)
				|| (SharedPrefHandler.getSportID() == 5)
				|| (Utils.isEsportSelected())) {
			if (esportFragment != null) {
				replaceFragment(esportFragment, false);
			}
		} else if((SharedPrefHandler.getSportID() == 2)|| (SharedPrefHandler.getSportID() == 4)) {
			if (sportFourFragment != null) {
				replaceFragment(sportFourFragment, false);
			}
		}else {
			if (baseContainerFragment != null) {
				replaceFragment(baseContainerFragment, false);
			}
		}
	}

	/**
	 * Every call in this adapter passes false, so the previous screen is not reachable with Back.
	 */
	public void replaceFragment(Fragment fragment, boolean addToBackStack)
	{
		FragmentTransaction transaction = m_ctx.getSupportFragmentManager().beginTransaction();
		if(addToBackStack) transaction.addToBackStack(null);
		transaction.replace(R.id.tabscontainer, fragment);
		// commit throws IllegalStateException if it runs after the activity has saved its state.
		// This method therefore needs to run while the activity is active.
		transaction.commit();
		// This forces the commit to run now, so the new fragment is attached before the drawer
		// closes and the rows rebind.
		m_ctx.getSupportFragmentManager().executePendingTransactions();
	}



	/**
	 * Returns null until a "Settings" row has been bound.
	 */
	public View fetchGetNotificationSettingsView(){
		return  settingsItemView;
	}




}
