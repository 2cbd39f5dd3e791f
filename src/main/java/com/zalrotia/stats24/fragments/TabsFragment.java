/*
 * Builds the app's bottom tab bar and routes navigation between five content containers. A
 * FragmentTabHost in the child fragment manager hosts Tab1 to Tab5 container fragments, and a
 * separate row of icon and label views restyles itself and swaps the content container on each
 * click. Selection state is shared with HomeActivity through its static selectedTab and
 * currentSelectedSport fields. Badge counters are refreshed through the UpdateCountersInterface
 * callbacks. The back key is routed to the current tab's container so it can pop its own stack
 * before the activity handles it.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.UpdateCountersInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.classes.SportObj;
import com.milevio.zalrotia.R;

public class TabsFragment extends Fragment implements TabHost.OnTabChangeListener, UpdateCountersInterface, View.OnClickListener {
    // The image view for this tab icon
    private ImageView sportImageView;
    /**
     * Icons of the custom tab row; each click on one lands in onClick, which restyles the whole
     * row and replaces the content container.
     */
    private ImageView inplayImageView;
    private ImageView highestImageView;
    private ImageView betImageView;
    private ImageView basketImageView;
    /**
     * Sport chosen through setSportObj; while null, getSportObject falls back to
     * HomeActivity.currentSelectedSport.
     */
    private SportObj m_sportObj;

    /**
     * Labels under the icons; clicking one forwards to its icon's performClick, so both views act
     * as one button.
     */
    private TextView tv_sportImageView;
    private TextView tv_inplayImageView;
    private TextView tv_highestImageView;
    private TextView tv_betImageView;
    private TextView tv_basketImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both counter badges are looked up here, before didUpdateBasketCounter runs at the end of
        // this method, so they must exist in fragment_tabs.
        View view = inflater.inflate(R.layout.fragment_tabs,
                container, false);
        notificationsCounterTV = view.findViewById (R.id.notificationsCounterTV);
        notificationsCounterBasketTV = view.findViewById (R.id.notificationsCounterBasketTV);

        tv_sportImageView=view.findViewById(R.id.tv_sportImageView);
        tv_inplayImageView=view.findViewById(R.id.tv_inplayImageView);
        tv_highestImageView=view.findViewById(R.id.tv_highestImageView);
        tv_betImageView=view.findViewById(R.id.tv_betImageView);
        tv_basketImageView=view.findViewById(R.id.tv_basketImageView);
        sportImageView=view.findViewById(R.id.sportImageView);
        inplayImageView=view.findViewById(R.id.inplayImageView);
        highestImageView=view.findViewById(R.id.highestImageView);
        betImageView=view.findViewById(R.id.betImageView);
        basketImageView=view.findViewById(R.id.basketImageView);
        // All ten views share this fragment as listener, and onClick tells them apart by view id.
        tv_sportImageView.setOnClickListener(this);
        tv_inplayImageView.setOnClickListener(this);
        tv_highestImageView.setOnClickListener(this);
        tv_betImageView.setOnClickListener(this);
        tv_basketImageView.setOnClickListener(this);
        sportImageView.setOnClickListener(this);
        inplayImageView.setOnClickListener(this);
        highestImageView.setOnClickListener(this);
        betImageView.setOnClickListener(this);
        basketImageView.setOnClickListener(this);

        mTabHost = view.findViewById(android.R.id.tabhost);
        // The tab host uses the child fragment manager, so each tab's container fragment is a
        // child of this fragment and is tagged with its tab tag, which the back-key handler in
        // onResume relies on.
        mTabHost.setup(MainApplication.getAppActivity(), getChildFragmentManager(), R.id.tabscontainer);
        TabHost.TabSpec tabHome = mTabHost.newTabSpec("tabHome")
                .setIndicator(getInflatedTabView(R.drawable.football_black, "Football"));
        // Tabs are added in this order, so the Football tab is child 0 of the tab widget, the
        // index updateSportsTitle reads.
        mTabHost.addTab(tabHome, Tab1ContainerFragment.class, null);
        TabHost.TabSpec tabFeeds = mTabHost.newTabSpec("tabFeeds")
                .setIndicator(getInflatedTabView(R.drawable.ic_feed_icon_black_v3, "inPlay"));
        mTabHost.addTab(tabFeeds, Tab2ContainerFragment.class, null);
        TabHost.TabSpec tabHighest = mTabHost.newTabSpec("tabHighest")
                .setIndicator(getInflatedTabView(R.drawable.ic_file_chart_line_black_v3, "Today's Matches"));
        mTabHost.addTab(tabHighest, Tab3ContainerFragment.class, null);
        TabHost.TabSpec tabSearch = mTabHost.newTabSpec("tabSearch")
                .setIndicator(getInflatedTabView(R.drawable.ic_bullseye_arrow_black_v3, "Bet Hunt"));
        mTabHost.addTab(tabSearch, Tab4ContainerFragment.class, null);
        TabHost.TabSpec tabBasket = mTabHost.newTabSpec("tabBasket")
                .setIndicator(getInflatedTabView(R.drawable.ic_shopping_basket_black_v3, "Basket"));
        mTabHost.addTab(tabBasket, Tab5ContainerFragment.class, null);
        mTabHost.setOnTabChangedListener(this);
        mTabHost.getTabWidget().setBackgroundColor(ContextCompat.getColor(MainApplication.getAppActivity(), R.color.black_color));
        // Runs once the tabs exist, so a sport set earlier through setSportObj replaces the
        // "Football" label.
        updateSportsTitle();
        didUpdateBasketCounter();
        return view;
    }

    /**
     * Null until onCreateView runs; setSportObj and updateSportsTitle check it so they can be
     * called before the view exists.
     */
    public FragmentTabHost mTabHost;

    /**
     * Each non-null fragment listed by the given manager is removed in its own transaction,
     * committed on the child manager; any exception is printed and ignored, so a partial removal
     * is possible.
     */
    private void removeAllFragments(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            try {
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment != null) {
                        getChildFragmentManager().beginTransaction().remove(fragment).commit();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the child fragments, then puts the new container into R.id.tabscontainer through the
     * parent fragment manager; if there is no parent manager, only the clearing happens.
     */
    private void changeTransaction(BaseContainerFragment container,FragmentManager fnm){
        try {
            removeAllFragments(fnm);
            if (getFragmentManager() != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.tabscontainer, container);
                fragmentTransaction.commit();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab switches can happen after the sport or basket changed, so the Football label and
        // basket badge are refreshed on every change.
        updateSportsTitle();

        didUpdateBasketCounter();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // The root view has to be focusable and focused to receive key events, otherwise the
            // listener below never sees the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event ) {

                    // Only the key release is handled, so a single back press acts once rather
                    // than on both down and up.
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                        String tab=  mTabHost.getCurrentTabTag();
                        // The current tab's container is found by the tab tag; if it can pop its
                        // own stack, the press is consumed, otherwise it is handed to the
                        // activity. Returning false when no container exists leaves the press to
                        // the default handling.
                        if(getChildFragmentManager().findFragmentByTag(tab)!=null ){
                            BaseContainerFragment fragment = (BaseContainerFragment) getChildFragmentManager().findFragmentByTag(tab);
                            boolean status=fragment.popFragment();
                            if(!status)
                                MainApplication.getAppActivity().onBackPressed();

                            return true;

                        }else {

                            return false;
                        }


                    }
                    return false;
                }
            } );
        }
    }


    /**
     * Builds one tab indicator from tab_indicator with the given icon and title; it is inflated
     * without a parent because the tab widget attaches it.
     */
    private View getInflatedTabView(int draw,String titleName) {
        LayoutInflater lf = LayoutInflater.from(MainApplication.getAppActivity());
        View tabview = lf.inflate(R.layout.tab_indicator, null);
        TextView textViewTab = (TextView) tabview.findViewById(R.id.textView);
        textViewTab.setText(titleName);
        ImageView iconImg = (ImageView) tabview.findViewById(R.id.iconImageView);
        iconImg.setImageResource(draw);

        return tabview;
    }
    @Override
    public void onClick(View view) {
        // Every tab is first reset to unselected (white icon and white text on black), so only the
        // branch below ends up highlighted. A label click runs this twice, once for itself and
        // once through performClick.
        setTabSelected(sportImageView, getSportImage(getSportObject(),false), tv_sportImageView, HomeActivity.currentSelectedSport.sportName,R.color.white,R.color.black_color);
        setTabSelected(inplayImageView, R.drawable.ic_feed_icon_white_v3, tv_inplayImageView, "InPlay",R.color.white,R.color.black_color);
        setTabSelected(highestImageView, R.drawable.ic_file_chart_line_white_v3, tv_highestImageView, "Today's Matches",R.color.white,R.color.black_color);
        setTabSelected(betImageView, R.drawable.ic_bullseye_arrow_white_v3, tv_betImageView, "Bet Hunt",R.color.white,R.color.black_color);
        setTabSelected(basketImageView, R.drawable.ic_shopping_basket_white_v3, tv_basketImageView, "Basket",R.color.white,R.color.black_color);

        switch (view.getId()){
            case R.id.tv_sportImageView:
                sportImageView.performClick();
                break;
            case R.id.tv_inplayImageView:
                inplayImageView.performClick();
                break;
            case R.id.tv_highestImageView:
                highestImageView.performClick();
                break;
            case R.id.tv_betImageView:
                betImageView.performClick();
                break;
            case R.id.tv_basketImageView:
                basketImageView.performClick();
                break;
            case R.id.sportImageView:
                // selectedTab gets 0 to 4 in row order; setSportObj reads 0 to decide whether the
                // sport icon should be drawn as selected.
                HomeActivity.selectedTab = 0;
                changeTransaction(new Tab1ContainerFragment(),getChildFragmentManager());
                // The selected look inverts the colours: black icon variant and deep_black text on
                // a white background.
                setTabSelected(sportImageView, getSportImage(getSportObject(),true), tv_sportImageView, HomeActivity.currentSelectedSport.sportName,R.color.deep_black,R.color.white);
                break;
            case R.id.inplayImageView:
                HomeActivity.selectedTab = 1;
                changeTransaction(new Tab2ContainerFragment(),getChildFragmentManager());
                setTabSelected(inplayImageView, R.drawable.ic_feed_icon_black_v3, tv_inplayImageView, "InPlay",R.color.deep_black,R.color.white);
                break;
            case R.id.highestImageView:
                HomeActivity.selectedTab = 2;
                changeTransaction(new Tab3ContainerFragment(),getChildFragmentManager());
                setTabSelected(highestImageView, R.drawable.ic_file_chart_line_black_v3, tv_highestImageView, "Today's Matches",R.color.deep_black,R.color.white);
                break;
            case R.id.betImageView:
                HomeActivity.selectedTab = 3;
                changeTransaction(new Tab4ContainerFragment(),getChildFragmentManager());
                setTabSelected(betImageView, R.drawable.ic_bullseye_arrow_black_v3, tv_betImageView, "Bet Hunt",R.color.deep_black,R.color.white);
                break;
            case R.id.basketImageView:
                HomeActivity.selectedTab = 4;
                changeTransaction(new Tab5ContainerFragment(),getChildFragmentManager());
                setTabSelected(basketImageView, R.drawable.ic_shopping_basket_black_v3, tv_basketImageView, "Basket",R.color.deep_black,R.color.white);
                break;
            default:
                break;
        }
    }

    /**
     * bground serves both as the icon's background resource and as the label's background colour,
     * so it must be a colour resource.
     */
    private void setTabSelected(ImageView imageView, int imageRes, TextView textView, String title,int clr,int bground){
        imageView.setImageResource(imageRes);
        textView.setTextColor(MainApplication.getAppActivity().getResources().getColor(clr));
        textView.setText(title);
        imageView.setBackgroundResource(bground);
        textView.setBackgroundColor(MainApplication.getAppActivity().getResources().getColor(bground));
    }

    private void updateSportsTitle() {
        if (mTabHost != null) {
            // Child 0 is the Football tab indicator; its text is replaced only when a sport with a
            // name is set, otherwise it keeps the label from onCreateView.
            TextView textView = mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.textView);
            if(textView != null) {
                if(m_sportObj != null && m_sportObj.sportName != null) {
                    textView.setText(m_sportObj.sportName);
                }
            }
        }
    }

    /**
     * With a null argument, a default Football sport with id 1 is stored in
     * HomeActivity.currentSelectedSport if none exists, and the method calls itself once with that
     * non-null value. Before the view exists, only the field is stored.
     */
    public void setSportObj(SportObj sportObj) {
        if(sportObj != null) {
            m_sportObj = sportObj;
            if(mTabHost != null) {
                // The icon's selected or unselected look follows the shared selectedTab, so
                // changing the sport keeps the current highlight.
                boolean isSportTabSelected = HomeActivity.selectedTab == 0;
                updateSportsTitle();
                if(isSportTabSelected) {
                    setTabSelected(sportImageView, getSportImage(m_sportObj,true), tv_sportImageView, HomeActivity.currentSelectedSport.sportName,R.color.black_color,R.color.white);
                }
                else {
                    setTabSelected(sportImageView, getSportImage(m_sportObj,false), tv_sportImageView, HomeActivity.currentSelectedSport.sportName,R.color.white,R.color.black_color);
                }
            }
        }
        else {
            if(HomeActivity.currentSelectedSport == null) {
                HomeActivity.currentSelectedSport = new SportObj(1, "Football");
            }
            setSportObj(HomeActivity.currentSelectedSport);
        }
    }

    private TextView notificationsCounterTV;
    private TextView notificationsCounterBasketTV;

    @Override
    public void didUpdateBasketCounter() {
        // A count above zero shows the number on the badge; zero hides it while keeping its space
        // in the layout.
        int favoritesCount = SharedPrefHandler.getFavoritesCount();
        if(favoritesCount > 0) {
            notificationsCounterBasketTV.setText(String.valueOf(favoritesCount));
            notificationsCounterBasketTV.setVisibility(View.VISIBLE);
        }
        else {
            notificationsCounterBasketTV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void didUpdateLiveMatchCounter(int count) {
        // Same rule as the basket badge: a count of 0 or less hides the live-match badge, any
        // positive count is shown as text.
        if(count > 0) {
            notificationsCounterTV.setText(String.valueOf(count));
            notificationsCounterTV.setVisibility(View.VISIBLE);
        }
        else {
            notificationsCounterTV.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Finds the drawable by name at runtime; getIdentifier returns 0 when no match exists. For
     * example, sportId 1 with active true looks up "sport_1_black", and if that is missing it
     * falls back to "sport_5_black".
     */
    private int getSportImage(SportObj sportObj,boolean active) {
        if(sportObj != null && sportObj.sportId != null) {
            String iconResourceName = "";
            if (!active)
                iconResourceName = "sport_" + sportObj.sportId;
            else
                iconResourceName = "sport_" + sportObj.sportId+"_black";
            int resourceId = MainApplication.context.getResources().getIdentifier(iconResourceName, "drawable", MainApplication.context.getPackageName());
            if(resourceId > 0) {
                return resourceId;
            }
            try {
                // Fall back to the default sport icon
                if (!active)
                    return MainApplication.context.getResources().getIdentifier("sport_" + 5, "drawable", MainApplication.context.getPackageName());
                else
                    return MainApplication.context.getResources().getIdentifier("sport_" + 5+"_black", "drawable", MainApplication.context.getPackageName());
            } catch (Exception e) { e.printStackTrace(); }
        }
        else {
            // With no sport or no id, the result of getSportObject is tried once. The recursion
            // stops because getSportObject then returns the same object, which makes this check
            // fail and the method return 0.
            SportObj fallbackSport = getSportObject();
            if (fallbackSport != sportObj) {
                return getSportImage(fallbackSport, active);
            }
        }

        return 0;
    }

    /**
     * Never returns null: it uses the set sport, else the shared current sport, creating the
     * default Football sport with id 1 if that is missing too.
     */
    public SportObj getSportObject() {
        if(m_sportObj != null) {
            return m_sportObj;
        }
        else {
            if(HomeActivity.currentSelectedSport == null) {
                HomeActivity.currentSelectedSport = new SportObj(1, "Football");
            }
            return HomeActivity.currentSelectedSport;
        }
    }

    /**
     * Selects the sport tab by simulating a click, which sets selectedTab to 0, swaps in a new
     * Tab1 container and highlights the icon.
     */
    public void setHomeTabIndex() {
        sportImageView.performClick();
    }
}
