/*
 * Builds and drives the navigation drawer. The menu rows depend on
 * HomeActivity.currentSelectedSport, and a ListView adapter renders them. Tapping a row clears the
 * fragment back stack, swaps a fragment into R.id.tabscontainer and closes the drawer. The
 * constructor, updateNavigationDrawer and the adapter all share m_NavigationListModels, so a row's
 * position is what picks its fragment in onItemClick.
 */
package com.zalrotia.stats24.classes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.NavigationListModel;
import com.zalrotia.stats24.fragments.BettingTipsContainerFragment;
import com.zalrotia.stats24.fragments.InPlayValueHunterContainerFragment;
import com.zalrotia.stats24.fragments.Nav1ContainerFragment;
import com.zalrotia.stats24.fragments.Nav2ContainerFragment;
import com.zalrotia.stats24.fragments.Nav3ContainerFragment;
import com.zalrotia.stats24.fragments.Nav4ContainerFragment;
import com.zalrotia.stats24.fragments.NewsContainerFragment;
import com.zalrotia.stats24.fragments.NotificationsContainerFragment;
import com.zalrotia.stats24.fragments.SureBetContainerFragment;
import com.zalrotia.stats24.fragments.TermsConditionsContainerFragment;
import com.zalrotia.stats24.fragments.VideoPredictionsContainerFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class DrawerDataSource
{
    private AppCompatActivity m_ctx;
    private DrawerLayout m_drawer;
    private ListView m_navigationListview;
    private NavigationListAdapter m_nlAdapter;
    /**
     * Rows shown in the drawer, in display order; the adapter reads this list directly, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<NavigationListModel> m_NavigationListModels;


    /**
     * Expects HomeActivity.currentSelectedSport to be set already, because its sportId is read
     * here. With sportId "1" the list has 12 rows; with "3" or "5" it has 6 rows (version,
     * Leagues, Markets, Notifications, Settings, Terms).
     */
    public DrawerDataSource(AppCompatActivity context, DrawerLayout drawerLayout, ListView navigationListview)
    {

        m_ctx = context;
        m_drawer = drawerLayout;
        m_navigationListview = navigationListview;

        m_NavigationListModels = new ArrayList<>();
        // Row 0 shows the app version string and opens nothing; onItemClick treats position 0 as a
        // no-op.
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_cross_icon_black_v3, m_ctx.getString(R.string.app_version)));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_leagues_icon_black_v3, "Leagues"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_market_icon_black_v3, "Markets"));

        if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("1")) {
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_top_trends_icon_black_v3, "Top Trends"));
        }

        // News is skipped only for sports "3" and "5"; it lands at position 4 for sport "1" and at
        // position 3 for the other sports.
        if(!HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("3") && !HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("5")) {
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_news_icon_black_v3, "News & Previews"));
        }

        // These four rows exist only for sport "1" and sit at positions 5 to 8, which is why
        // onItemClick maps 7 and 8 without checking the sport.
        if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("1")) {
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_betting_tips_black_v3, "Betting Tips"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_sure_bet_icon_black_v3, "Sure Bet"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_value_hunt_icon_black_v3, "In-Play Value Hunter"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_video_prediction_icon_black_v3, "Stats TV"));
        }
        // The last three rows follow whatever came before: positions 9 to 11 for sport "1", 4 to 6
        // for "2" and "4", and 3 to 5 for "3" and "5".
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_notification_icon_black_v3, "Notifications"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_settings_icon_black_v3, "Settings"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_terms_icon_black_v3, "Terms & Conditions"));

        m_nlAdapter = new NavigationListAdapter();
        m_navigationListview.setAdapter(m_nlAdapter);

    }


    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so each drawer selection starts
     * from an empty stack. The pop is only queued, and it runs together with the next replace when
     * replaceFragment calls executePendingTransactions.
     */
    private void cleanUpBeforeNext()
    {
        FragmentManager fm = m_ctx.getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * With addToBackStack true, the Back key can undo this one replacement.
     * executePendingTransactions finishes the queued work, including any earlier pop, before
     * returning.
     */
    public void replaceFragment(Fragment fr, boolean addToBackStack)
    {
        FragmentManager fm = m_ctx.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (addToBackStack) ft.addToBackStack(null);
        ft.replace(R.id.tabscontainer, fr);
        ft.commit();
        m_ctx.getSupportFragmentManager().executePendingTransactions();
    }


    /**
     * Renders m_NavigationListModels as drawer rows and handles taps through a click listener on
     * each row view, not through the ListView's item-click callback.
     */
    private class NavigationListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private int currentSelectedItem = 0;

        public NavigationListAdapter()
        {
            mInflater = (LayoutInflater) m_ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return m_NavigationListModels.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            NavViewHolder holder;

            NavigationListModel model = m_NavigationListModels.get(position);


            // Row views are recycled: a view is inflated and its children cached in a
            // NavViewHolder tag only when convertView is null; otherwise the cached holder is
            // reused.
            if (convertView == null)
            {
                holder = new NavViewHolder();
                convertView = mInflater.inflate(R.layout.navigation_row, null);


                holder.mainContainer = (RelativeLayout) convertView.findViewById(R.id.mainContainer);
                holder.typeImage = (ImageView) convertView.findViewById(R.id.typeImage);
                holder.menuName = (TextView) convertView.findViewById(R.id.menuName);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrowImage);

                convertView.setTag(holder);
            }
            else
            {
                holder = (NavViewHolder) convertView.getTag();
            }

            // Icon and label are set on every call because a recycled view still shows the
            // previous row's data.
            holder.typeImage.setImageResource(model.getmDrawable());
            holder.menuName.setText(model.getmMenuname());

            // A new listener is set on each bind and replaces the one from the view's previous
            // position, so a tap always uses the position the view currently shows.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    currentSelectedItem = position;
                    onItemClick(position);
                    notifyDataSetChanged();
                }
            });

            return convertView;

        }


        /**
         * Maps a tapped position to a fragment. The rows differ by sport, so positions 3 to 6
         * check sportId again. For example, position 4 opens News for sport "1", Notifications for
         * "2" and "4", and Nav3ContainerFragment (the Settings row) for "3" and "5".
         */
        public void onItemClick(int position)
        {
            cleanUpBeforeNext();

            // Menu positions shift depending on which entries the current sport shows
            switch (position)
            {
                case 0:
                    break;
                case 1:

                    replaceFragment(new Nav1ContainerFragment(), true);
                    break;
                case 2:
                    replaceFragment(new Nav2ContainerFragment(), true);
                    break;
                // Position 3 is Notifications for "3" and "5", News for "2" and "4", and Top
                // Trends (Nav4ContainerFragment) for any other sport.
                case 3:
                    if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("3") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("5"))
                        replaceFragment(new NotificationsContainerFragment(), true);
                    else
                    {
                        if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("2") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("4"))
                            replaceFragment(new NewsContainerFragment(), true);
                        else
                            replaceFragment(new Nav4ContainerFragment(), true);
                    }
                    break;
                case 4:
                    if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("3") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("5"))
                        replaceFragment(new Nav3ContainerFragment(), true);
                    else {
                        if (HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("2") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("4"))
                            replaceFragment(new NotificationsContainerFragment(), true);
                        else
                            replaceFragment(new NewsContainerFragment(), true);
                    }
                    break;
                // Position 5 is Terms for "3" and "5", Settings (Nav3ContainerFragment) for "2"
                // and "4", and Betting Tips otherwise.
                case 5:
                    if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("3") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("5"))
                        replaceFragment(new TermsConditionsContainerFragment(), true);
                    else {
                        if (HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("2") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("4"))
                            replaceFragment(new Nav3ContainerFragment(), true);
                        else
                            replaceFragment(new BettingTipsContainerFragment(), true);
                    }
                    break;
                // Position 6 is the last row for "2" and "4" (Terms); otherwise it is Sure Bet.
                case 6:
                    if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("2") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("4"))
                        replaceFragment(new TermsConditionsContainerFragment(), true);
                    else
                        replaceFragment(new SureBetContainerFragment(), true);
                    break;
                // Positions 7 to 11 exist only in the 12-row list built for sport "1", so they
                // need no sport check.
                case 7:
                    replaceFragment(new InPlayValueHunterContainerFragment(), true);
                    break;
                case 8:
                    replaceFragment(new VideoPredictionsContainerFragment(), true);
                    break;

                case 9:
                    replaceFragment(new NotificationsContainerFragment(), true);
                    break;

                // Position 10 is the Settings row, which opens the same Nav3ContainerFragment as
                // the Settings rows at position 4 (sports "3" and "5") and position 5 (sports "2"
                // and "4").
                case 10:
                    replaceFragment(new Nav3ContainerFragment(), true);
                    break;

                case 11:
                    replaceFragment(new TermsConditionsContainerFragment(), true);
                    break;
            }

            // Runs after the switch for every position, so a tap on row 0 still closes the drawer.
            m_drawer.closeDrawer(Gravity.START);


        }


        public class NavViewHolder
        {
            private RelativeLayout mainContainer;
            private ImageView typeImage;
            private TextView menuName;
            private ImageView arrowImage;
        }


    }

    /**
     * Rebuilds the rows in place for the current sport and refreshes the ListView; call it after
     * HomeActivity.currentSelectedSport changes so the positions match onItemClick.
     */
    public void updateNavigationDrawer()
    {
        m_NavigationListModels.clear();
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_cross_icon_black_v3, m_ctx.getString(R.string.app_version)));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_leagues_icon_black_v3, "Leagues"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_market_icon_black_v3, "Markets"));
        if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("1")) {
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_top_trends_icon_black_v3, "Top Trends"));
        }

        // Here News is added only for sports "1", "2" and "4", at position 4 for "1" and at
        // position 3 for the other two.
        if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("1") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("2") || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("4")) {

            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_news_icon_black_v3, "News & Previews"));

        }

        if(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("1")) {
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_betting_tips_black_v3, "Betting Tips"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_sure_bet_icon_black_v3, "Sure Bet"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_value_hunt_icon_black_v3, "In-Play Value Hunter"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_video_prediction_icon_black_v3, "Stats TV"));

        }
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_notification_icon_black_v3, "Notifications"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_settings_icon_black_v3, "Settings"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_terms_icon_black_v3, "Terms & Conditions"));

        m_nlAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the rows first, then resolves the ic_cross_icon_black_v3 drawable by name and, if
     * it loads, sets it as row 0's icon.
     */
    public void updateSportsNameAndIcon(SportObj sportObj)
    {
        updateNavigationDrawer();

        NavigationListModel model = m_NavigationListModels.get(0);
        int resourceId = MainApplication.context.getResources().getIdentifier("ic_cross_icon_black_v3", "drawable", MainApplication.context.getPackageName());
        Drawable drawable = null;
        try
        {
            // getIdentifier returns 0 for an unknown name, and both branches look up the same
            // name. With id 0, ContextCompat.getDrawable throws, the catch leaves drawable null,
            // and row 0 keeps the icon set by updateNavigationDrawer.
            if (resourceId > 0)
                drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
            else
            {
                resourceId = MainApplication.context.getResources().getIdentifier("ic_cross_icon_black_v3", "drawable", MainApplication.context.getPackageName());
                drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
            }
        }
        catch (Exception e)
        {
            drawable = null;
            e.printStackTrace();
        }

        // The row stores the resource id rather than the Drawable because getView sets icons with
        // setImageResource.
        if (drawable != null)
        {
            model.setmDrawable(resourceId);
        }

        m_nlAdapter.notifyDataSetChanged();
    }


}
