/*
 * Builds a five-tab bottom bar on a FragmentTabHost and keeps the indicators' colours, icons and
 * counters in step with the selection. Each tab hosts a container fragment in the child fragment
 * manager. Every tab change repaints all five indicators as unselected and then paints the chosen
 * one; the first tab's icon and title come from the current SportObj. Counters on the second and
 * fifth tabs are driven from outside through UpdateCountersInterface. The back key goes to the
 * current tab's container so it can pop its own stack before the activity closes. setSportObj must
 * be called before the view is created, because building the view already reads the sport's id and
 * name.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Interfaces.UpdateCountersInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.classes.SportObj;
import com.milevio.zalrotia.R;

import java.util.List;

public class TabsFragmentOld extends Fragment implements TabHost.OnTabChangeListener, UpdateCountersInterface {

    /**
     * Sport shown on the first tab. It is read for the title and icon every time the tabs are
     * repainted, so it must be non-null once the view exists.
     */
    private SportObj m_sportObj;
    public FragmentTabHost mTabHost;
    FrameLayout tabContainer;

    public TabsFragmentOld() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);

        tabContainer = (FrameLayout) view.findViewById(R.id.tabscontainer);
        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        // Tab content goes into tabscontainer through the child fragment manager. The back-key
        // handler and changeTransaction also look fragments up there.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.tabscontainer);

        //Tab 1
        TabHost.TabSpec spec = mTabHost.newTabSpec("tabHome").setIndicator(getInflatedTabView(R.drawable.football_black, "Football"));
        // onTabChanged compares against the tags given here, and the current tab's container is
        // found by them. The order of the addTab calls fixes the indices 0 to 4 used throughout
        // the class.
        mTabHost.addTab(spec, Tab1ContainerFragment.class, null);

        //Tab 2
        spec = mTabHost.newTabSpec("tabFeeds").setIndicator(getInflatedTabView( R.drawable.ic_feed_icon_black_v3, "inPlay"));
        mTabHost.addTab(spec, Tab2ContainerFragment.class,null);

        //Tab 3
        spec = mTabHost.newTabSpec("tabHighest").setIndicator(getInflatedTabView( R.drawable.ic_file_chart_line_black_v3, "Today's Matches"));
        mTabHost.addTab(spec, Tab3ContainerFragment.class,null);

        //Tab 4
        spec = mTabHost.newTabSpec("tabSearch").setIndicator(getInflatedTabView( R.drawable.ic_bullseye_arrow_black_v3, "Bet Hunt"));
        mTabHost.addTab(spec, Tab4ContainerFragment.class,null);

        //Tab 5
        spec = mTabHost.newTabSpec("tabBasket").setIndicator(getInflatedTabView( R.drawable.ic_shopping_basket_black_v3, "Basket"));
        mTabHost.addTab(spec, Tab5ContainerFragment.class,null);

        // The listener is attached after all addTab calls, so it misses the initial selection made
        // while adding. That is why onTabChanged("tabHome") is called by hand below.
        mTabHost.setOnTabChangedListener(this);

        mTabHost.getTabWidget().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_color));

        //default tab
        onTabChanged("tabHome");
        // This must follow the addTab calls, because it fetches indicators by index 0 to 4, and
        // getChildAt gives null for indicators that do not exist yet.
        setClickListeners();

        return view;
    }

    /**
     * Queues one separate remove transaction per non-null fragment in the list. Commits are
     * asynchronous, so the removals run after this method returns.
     */
    private void removeAllFragments(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if(fragment!=null) {
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    /**
     * These replace the click listeners the tab widget put on each indicator. A tap selects the tab
     * through the tab host, which keeps each tab's container in the child manager under its tag.
     */
    public void setClickListeners(){
        mTabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(0);
            }
        });
        mTabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(1);
            }
        });
        mTabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(2);
            }
        });
        mTabHost.getTabWidget().getChildAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(3);
            }
        });
        mTabHost.getTabWidget().getChildAt(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(4);
            }
        });
    }

    /**
     * Swaps what the current tab shows. All fragments are removed first, then the given container
     * is placed in tabscontainer under the current tab's tag, so the back-key handler in onResume
     * can find it again. All these commits are queued and run in order.
     */
    public void changeTransaction(BaseContainerFragment fragment, FragmentManager fragmentManager){
        removeAllFragments(fragmentManager);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.tabscontainer,fragment,mTabHost.getCurrentTabTag());
        transaction.commit();
    }

    @Override
    public void onTabChanged(String tabId) {

        // Every indicator is reset first so that only the one matched below ends up highlighted.
        // An unknown tabId leaves all five unselected.
        setTabUnSelected(0,getSportImage(m_sportObj,false));
        setTabUnSelected(1,R.drawable.ic_feed_icon_white_v3);
        setTabUnSelected(2,R.drawable.ic_file_chart_line_white_v3);
        setTabUnSelected(3,R.drawable.ic_bullseye_arrow_white_v3);
        setTabUnSelected(4,R.drawable.ic_shopping_basket_white_v3);

        updateSportsTitle();

        if (tabId.equals("tabFeeds")) {
            setTabSelected(1,R.drawable.ic_feed_icon_black_v3);
        }else if (tabId.equals("tabHighest")) {
            setTabSelected(2,R.drawable.ic_file_chart_line_black_v3);
        } else if (tabId.equals("tabSearch")) {
            setTabSelected(3,R.drawable.ic_bullseye_arrow_black_v3);
        }else if (tabId.equals("tabBasket")) {
            setTabSelected(4,R.drawable.ic_shopping_basket_black_v3);
        }else if (tabId.equals("tabHome")) {
            setTabSelected(0,getSportImage(m_sportObj,true));
        }

        // setTabUnSelected leaves the counters on tabs 1 and 4 alone. The basket count is re-read
        // here, while the live-match count on tab 1 keeps its last value.
        didUpdateBasketCounter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, or the back-key
        // listener below never fires. This is redone on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
               // Only the release of the back key is handled, so one press pops once rather than
               // on both down and up.
               if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                   String tag = mTabHost.getCurrentTabTag();
                   Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);

                   // With no container under the current tag, the key is not consumed and normal
                   // back handling runs. Otherwise the container pops its own stack, the activity
                   // finishes when popFragment returns false, and the key is consumed either way.
                   // The cast requires the tagged fragment to be a BaseContainerFragment.
                   if(fragment!=null){
                       BaseContainerFragment _fragment = (BaseContainerFragment)getChildFragmentManager().findFragmentByTag(tag);

                       if(!_fragment.popFragment()){
                           getActivity().finish();
                       }

                       return true;
                   } else {
                       return false;
                   }
               } else {
                   return false;
               }
            }
        } );
    }

    View getInflatedTabView(int iconID, String tabTitle){
        // Inflated with no parent; the view becomes a child of the tab widget when addTab is
        // called with it.
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator, null);

        TextView text = (TextView) tabView.findViewById(R.id.textView);
        text.setText(tabTitle);

        ImageView imageView = (ImageView) tabView.findViewById(R.id.iconImageView);
        imageView.setImageResource(iconID);

        return tabView;
    }

    /**
     * Selected style is a white background, black text and the given dark icon; setTabUnSelected
     * applies the inverse.
     */
    void setTabSelected(int index, int drID){
        View child = mTabHost.getTabWidget().getChildAt(index);
        LinearLayout linearLayout = (LinearLayout) child.findViewById(R.id.parentlayout);
        linearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

        TextView text = (TextView) child.findViewById(R.id.textView);
        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));

        ImageView imageView = (ImageView) child.findViewById(R.id.iconImageView);
        imageView.setImageResource(drID);
    }

    void setTabUnSelected(int index,int drID){
        View child = mTabHost.getTabWidget().getChildAt(index);

        LinearLayout linearLayout = (LinearLayout) child.findViewById(R.id.parentlayout);
        linearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_color));

        TextView text = (TextView) child.findViewById(R.id.textView);
        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        ImageView imageView = (ImageView) child.findViewById(R.id.iconImageView);
        imageView.setImageResource(drID);

        // Counters on tabs 1 (live matches) and 4 (basket) are left as they are, because
        // didUpdateLiveMatchCounter and didUpdateBasketCounter own them. The other tabs' counters
        // are always hidden here.
        if (index!=4 && index!=1){
            TextView counter = (TextView) child.findViewById(R.id.notificationsCounterTV);
            counter.setVisibility(View.INVISIBLE);
        }
    }

    void updateSportsTitle(){
        View child = mTabHost.getTabWidget().getChildAt(0);
        TextView tab1Title = (TextView) child.findViewById(R.id.textView);
        tab1Title.setText(m_sportObj.sportName);
    }

    //Public
    public void setSportObj(SportObj sportObj){
        // Before the view exists, only the field is stored and onCreateView paints from it later.
        // Afterwards, the first tab's title and icon are repainted in place, keeping its current
        // selected or unselected style.
        m_sportObj = sportObj;

        if(mTabHost!=null){
            boolean isTab1Selected = false;
            if(0 == mTabHost.getCurrentTab()) isTab1Selected = true;

            updateSportsTitle();

            if(isTab1Selected) setTabSelected(0,getSportImage(m_sportObj,true));
            else setTabUnSelected(0,getSportImage(m_sportObj,false));
        }
    }

    //Basket counter
    @Override
    public void didUpdateBasketCounter() {
        View child = mTabHost.getTabWidget().getChildAt(4);
        TextView counter = (TextView) child.findViewById(R.id.notificationsCounterTV);

        int count = SharedPrefHandler.getFavoritesCount();
        // A count of zero or less hides the badge instead of showing 0.
        if(count>0){
            counter.setText(String.valueOf(count));
            counter.setVisibility(View.VISIBLE);
        }else{
            counter.setVisibility(View.INVISIBLE);
        }
    }

    //Public
    @Override
    public void didUpdateLiveMatchCounter(int count){
        View child = mTabHost.getTabWidget().getChildAt(1);
        TextView counter = (TextView) child.findViewById(R.id.notificationsCounterTV);
        // Same badge rule as the basket: a count of 5 shows "5", while 0 or a negative count hides
        // it.
        if (count>0){
            counter.setText(String.valueOf(count));
            counter.setVisibility(View.VISIBLE);
        }else{
            counter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up a drawable by name. For sportId 7, the selected icon is sport_7_black and the
     * unselected one is sport_7. getIdentifier returns 0 when no such drawable exists, and then
     * the matching sport_5 name is tried. 0 comes back if that lookup also finds nothing or
     * throws.
     */
    private int getSportImage(SportObj sportObj, boolean isSelected){
        String nameString = "";
        if(!isSelected){
            nameString = "sport_"+sportObj.sportId;
        }else{
            nameString = "sport_"+sportObj.sportId+"_black";
        }

        int image = MainApplication.context.getResources().getIdentifier(nameString, "drawable", MainApplication.context.getPackageName());

        if(image>0){
            return image;
        }else{
            try {
                if(!isSelected) return MainApplication.context.getResources().getIdentifier("sport_5", "drawable", MainApplication.context.getPackageName());
                else  return MainApplication.context.getResources().getIdentifier("sport_5_black", "drawable", MainApplication.context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return  0;
    }

}
