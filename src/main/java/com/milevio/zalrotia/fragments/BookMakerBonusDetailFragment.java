/*
 * Shows one bookmaker's bonus review. onViewCreated reads a BookmakerBonusModel from the arguments
 * under "bookmakerObject" and binds the views. invalidate then puts the bookmaker's name in front
 * of six section headings and renders six HTML sections into HtmlTextViews. The static show builds
 * the fragment, attaches the back callback and adds it to the caller's parent container fragment.
 * The join button opens the model's tracking code through Utils. onDestroy fires the back
 * callback, which BookmakersBonusFragment answers by running its resume logic again.
 */
package com.milevio.zalrotia.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BookmakerBonusModel;
import com.milevio.zalrotia.utilities.Utils;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class BookMakerBonusDetailFragment extends BaseFragment implements View.OnClickListener {

    //region declarations
    Button btn_joinNow;
    ImageView img_bookmakerLogo;
    LinearLayout li_backgroundContainer, li_oddsAndMarketContainer, li_bonusOffersAndFreeBetsContainer,
            li_mobileBettingContainer, li_customerServicesContainer, li_conclusionContainer;
    TextView tv_bookmakerName, tv_backgroundHeading, tv_oddsAndMarketHeading, tv_bonusOffersHeading,
            tv_mobileBettingHeading, tv_customerServicesHeading, tv_conclusionHeading;
    HtmlTextView tv_backgroundValueText, tv_oddsAndMarketValueText, tv_bonusOffersValueText, tv_mobileBettingValueText,
            tv_customerServicesValueText, tv_conclusionValueText;
    /**
     * Set in onViewCreated and dereferenced without a null check in onResume and onClick, so both
     * depend on onViewCreated having read a model from the arguments.
     */
    BookmakerBonusModel bookmakerBonusModel;
    /**
     * Held only on this instance and not in the arguments bundle, so it stays null unless
     * setBackInterface was called; onDestroy then skips the call.
     */
    OnBackFromDetailInterface backFromDetailInterface;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bookmaker_bonus_details, container, false);
    }

    /**
     * onDestroy calls onBack on this interface when one has been set before the instance is
     * destroyed.
     */
    public void setBackInterface(OnBackFromDetailInterface backFromDetailInterface) {
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        disableSportsRecyclerView(view);
        // getArguments() must be non-null here; show always supplies a bundle carrying this key.
        bookmakerBonusModel = (BookmakerBonusModel) getArguments().getSerializable("bookmakerObject");
        tv_bookmakerName = view.findViewById(R.id.tv_bookmakerName);
        tv_backgroundHeading = view.findViewById(R.id.tv_backgroundHeading);
        tv_backgroundValueText = view.findViewById(R.id.tv_backgroundValueText);
        tv_oddsAndMarketHeading = view.findViewById(R.id.tv_oddsAndMarketHeading);
        tv_oddsAndMarketValueText = view.findViewById(R.id.tv_oddsAndMarketValueText);
        tv_bonusOffersHeading = view.findViewById(R.id.tv_bonusOffersHeading);
        tv_bonusOffersValueText = view.findViewById(R.id.tv_bonusOffersValueText);
        tv_mobileBettingHeading = view.findViewById(R.id.tv_mobileBettingHeading);
        tv_mobileBettingValueText = view.findViewById(R.id.tv_mobileBettingValueText);
        tv_customerServicesHeading = view.findViewById(R.id.tv_customerServicesHeading);
        tv_customerServicesValueText = view.findViewById(R.id.tv_customerServicesValueText);
        tv_conclusionHeading = view.findViewById(R.id.tv_conclusionHeading);
        tv_conclusionValueText = view.findViewById(R.id.tv_conclusionValueText);
        li_backgroundContainer = view.findViewById(R.id.li_backgroundContainer);
        li_oddsAndMarketContainer = view.findViewById(R.id.li_oddsAndMarketContainer);
        li_bonusOffersAndFreeBetsContainer = view.findViewById(R.id.li_bonusOffersAndFreeBetsContainer);
        li_mobileBettingContainer = view.findViewById(R.id.li_mobileBettingContainer);
        li_customerServicesContainer = view.findViewById(R.id.li_customerServicesContainer);
        li_conclusionContainer = view.findViewById(R.id.li_conclusionContainer);
        img_bookmakerLogo = view.findViewById(R.id.img_bookmakerLogo);
        btn_joinNow = view.findViewById(R.id.btn_joinNow);

        // The fragment itself is the listener, and onClick ignores which view was clicked because
        // this button is the only view registered.
        btn_joinNow.setOnClickListener(this);
        // Runs after every findViewById above because invalidate writes into all of these views.
        invalidate(bookmakerBonusModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // For sport "S", name "X" and id "7" this sends "S -> Bookmaker Bonus -> Bookmaker
            // Details ->  X -> 7", with two spaces after the third arrow. It needs
            // HomeActivity.currentSelectedSport to be set.
            String analyticsText = HomeActivity.currentSelectedSport.sportName + " -> Bookmaker Bonus -> Bookmaker Details ->  " + bookmakerBonusModel.bookmakerName + " -> " + bookmakerBonusModel.bookmakerId;
            Utils.sendAnalyticsEvent(analyticsText);
        }
    }

    //region public methods
    public static void show(Fragment fragment, BookmakerBonusModel model, OnBackFromDetailInterface backInterface) {
        BookMakerBonusDetailFragment bookmakerBonusDetailFragment = new BookMakerBonusDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookmakerObject", model);
        bookmakerBonusDetailFragment.setBackInterface(backInterface);
        bookmakerBonusDetailFragment.setArguments(bundle);

        // The fragment is only shown when the caller sits inside a parent fragment, which is cast
        // to BaseContainerFragment; with no parent the new instance is built and then dropped.
        if (fragment.getParentFragment() != null) {
            BaseContainerFragment parentFragment = (BaseContainerFragment) fragment.getParentFragment();
            parentFragment.addFragment(bookmakerBonusDetailFragment, true);
        }
    }
    //endregion

    private void invalidate(BookmakerBonusModel model) {
        if (model != null) {
            // A null or empty name leaves the headings without a prefix and clears the name label.
            if (model.bookmakerName != null && model.bookmakerName.length() > 0) {
                tv_bookmakerName.setText(model.bookmakerName);
                // The prefix goes in front of the heading's current text. With a freshly inflated
                // heading "Conclusion" and name "X", the heading becomes "X Conclusion".
                tv_backgroundHeading.setText(model.bookmakerName + " " + tv_backgroundHeading.getText().toString());
                tv_oddsAndMarketHeading.setText(model.bookmakerName + " " + tv_oddsAndMarketHeading.getText().toString());
                tv_bonusOffersHeading.setText(model.bookmakerName + " " + tv_bonusOffersHeading.getText().toString());
                tv_mobileBettingHeading.setText(model.bookmakerName + " " + tv_mobileBettingHeading.getText().toString());
                tv_customerServicesHeading.setText(model.bookmakerName + " " + tv_customerServicesHeading.getText().toString());
                tv_conclusionHeading.setText(model.bookmakerName + " " + tv_conclusionHeading.getText().toString());
            } else {
                tv_bookmakerName.setText("");
            }

            // render the html
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A null section becomes an empty string. The image getter is bound to the same
                // view, so images in the HTML load into that view.
                tv_backgroundValueText.setHtml((model.background != null) ? model.background : "", new
                        HtmlHttpImageGetter(tv_backgroundValueText, "n", true));

                tv_oddsAndMarketValueText.setHtml((model.oddsAndMarkets != null) ? model.oddsAndMarkets : "", new
                        HtmlHttpImageGetter(tv_oddsAndMarketValueText, "n", true));

                tv_bonusOffersValueText.setHtml((model.bonusOffersAndFreeBets != null) ? model.bonusOffersAndFreeBets : "", new
                        HtmlHttpImageGetter(tv_bonusOffersValueText, "n", true));

                tv_mobileBettingValueText.setHtml((model.inPlayAndMobileBetting != null) ? model.inPlayAndMobileBetting : "", new
                        HtmlHttpImageGetter(tv_mobileBettingValueText, "n", true));

                tv_customerServicesValueText.setHtml((model.customerServices != null) ? model.customerServices : "", new
                        HtmlHttpImageGetter(tv_customerServicesValueText, "n", true));

                tv_conclusionValueText.setHtml((model.conclusion != null) ? model.conclusion : "", new
                        HtmlHttpImageGetter(tv_conclusionValueText, "n", true));
            }
        }

        if (model != null) {
            // The logo is looked up from bookmakerId, and this happens even when the name is
            // empty.
            Utils.setBookmakerImageView(model.bookmakerId, img_bookmakerLogo);
            if (isAdded()) {
                // This event uses a different path from the one in onResume, so a first display
                // reports both.
                String analyticsText = HomeActivity.currentSelectedSport.sportName + " -> Bookmaker Details ->  " + model.bookmakerName + " -> " + model.bookmakerId;
                Utils.sendAnalyticsEvent(analyticsText);
            }
        }
    }

    @Override
    protected void onDateUpdated() {
        showCalendarIcon();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }


    @Override
    public void onClick(View view) {
        Utils.openLinkInBrowser(bookmakerBonusModel.trackingCode);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the list screen is told about the return while this
        // instance is still being torn down.
        if (backFromDetailInterface != null) {
            backFromDetailInterface.onBack();
        }
        super.onDestroy();
    }


}
