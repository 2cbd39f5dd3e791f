/*
 * Shows a list of SureBet entries in RecyclerView rows, with odds, profit percentage, live or
 * finished match state, and taps that lead to detail screens, a calculator or bookmaker links.
 * onBindViewHolder hands each holder its item through invalidate. invalidate sets the text at once
 * and posts the image loading to a Handler, so the images are filled after the current bind
 * finishes. invalidate stores the item, and onClick uses it together with the adapter's fragment
 * and backInterface. The calculator receives the item serialized in a Bundle, and the league and
 * match screens receive it through their show methods.
 */
package com.milevio.zalrotia.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.fragments.SureBetCalculatorFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.SureBet;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SureBetAdapter extends RecyclerView.Adapter<SureBetAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor, so a null list gives zero rows, and edits by the
     * caller show up only after the adapter is notified.
     */
    private List<SureBet> sureBetObjects;
    /**
     * Package-private and read directly by the inner ViewHolder in onClick, so every row shares
     * this one back callback.
     */
    OnBackFromDetailInterface backInterface;
    private Fragment fragment;

    public SureBetAdapter(Context context, List<SureBet> objects, Fragment fragment, OnBackFromDetailInterface backListener) {
        this.fragment = fragment;
        sureBetObjects = objects;
        backInterface = backListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.surebet_adapter_row, parent, false);
        return new ViewHolder(view, fragment, backInterface);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's absolute adapter position; binding is only reached when getItemCount
        // is above zero, so the list is non-null.
        holder.invalidate(sureBetObjects.get(holder.getAbsoluteAdapterPosition()));

    }

    @Override
    public int getItemCount() {
        if (sureBetObjects != null) {
            return sureBetObjects.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inner class, so onClick can read the adapter's backInterface. The fragment it keeps is the
     * host for detail screens and for the calculator's child fragment manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SureBet sureBet;
        private LinearLayout li_infoContainer, li_countryNameContainer, li_liveMinutesContainer;
        private ImageView img_countryFlag, img_homeTeam, img_awayTeam, img_homeBookmaker, img_awayBookmaker, img_drawBookmaker, iv_live;
        public TextView tv_countryName, tv_contestLeagueGroup, tv_liveMinutes, tv_homeTeamName, tv_awayTeamName, tv_nsyTime, tv_homeOddTextView, tv_drawOddTextView, tv_awayOddTextView, profitTextView;

        private RelativeLayout calContainerRL;
        private Fragment fragment;

        ViewHolder(View view, Fragment fragment, OnBackFromDetailInterface backListener) {
            super(view);
            this.fragment = fragment;
            li_infoContainer = view.findViewById(R.id.li_infoContainer);
            li_countryNameContainer = view.findViewById(R.id.li_countryNameContainer);
            li_liveMinutesContainer = view.findViewById(R.id.li_liveMinutesContainer);
            img_countryFlag = view.findViewById(R.id.img_countryFlag);
            tv_countryName = view.findViewById(R.id.tv_countryName);
            tv_liveMinutes = view.findViewById(R.id.tv_liveMinutes);
            tv_contestLeagueGroup = view.findViewById(R.id.tv_contestLeagueGroup);
            img_homeTeam = view.findViewById(R.id.img_homeTeam);
            img_awayTeam = view.findViewById(R.id.img_awayTeam);
            tv_homeTeamName = view.findViewById(R.id.tv_homeTeamName);
            // The away team name view is looked up under the layout id tv_staticTwoName.
            tv_awayTeamName = view.findViewById(R.id.tv_staticTwoName);
            tv_homeOddTextView = view.findViewById(R.id.tv_homeOddTextView);
            tv_drawOddTextView = view.findViewById(R.id.tv_drawOddTextView);
            tv_awayOddTextView = view.findViewById(R.id.tv_awayOddTextView);
            iv_live = view.findViewById(R.id.iv_live);
            img_homeBookmaker = view.findViewById(R.id.img_homeBookmaker);
            img_awayBookmaker = view.findViewById(R.id.img_awayBookmaker);
            img_drawBookmaker = view.findViewById(R.id.img_drawBookmaker);
            profitTextView = view.findViewById(R.id.tv_profitTextView);
            // The calculator container is a separate tap target that opens the sure-bet calculator
            // for this row.
            calContainerRL = view.findViewById(R.id.rlCalculatorContainer);
            li_countryNameContainer.setOnClickListener(this);
            li_infoContainer.setOnClickListener(this);
            calContainerRL.setOnClickListener(this);
            img_homeBookmaker.setOnClickListener(this);
            img_drawBookmaker.setOnClickListener(this);
            img_awayBookmaker.setOnClickListener(this);
        }

        /**
         * On a null item nothing is rebound, so the views and the stored sureBet keep what they
         * last held. Text fields fall back to an empty string when their source is null or empty.
         */
        public void invalidate(SureBet trendsObject) {
            if (trendsObject != null) {
                this.sureBet = trendsObject;
                //country header is set according to object data
                tv_countryName.setText((this.sureBet.countryName != null && this.sureBet.countryName.length() > 0) ? this.sureBet.countryName : "");
                tv_contestLeagueGroup.setText((this.sureBet.contestGroupName != null && this.sureBet.contestGroupName.length() > 0) ? this.sureBet.contestGroupName : "");
                //teams header is set according to object data
                tv_homeTeamName.setText((this.sureBet.homeTeamName != null && this.sureBet.homeTeamName.length() > 0) ? this.sureBet.homeTeamName : "");
                tv_awayTeamName.setText((this.sureBet.awayTeamName != null && this.sureBet.awayTeamName.length() > 0) ? this.sureBet.awayTeamName : "");

                tv_homeOddTextView.setText((this.sureBet.one != null && this.sureBet.one.length() > 0) ? ObjectsConvertorUtils.fetchOddsValue(this.sureBet.one) : "");
                tv_drawOddTextView.setText((this.sureBet.x != null && this.sureBet.x.length() > 0) ? ObjectsConvertorUtils.fetchOddsValue(this.sureBet.x) : "");
                tv_awayOddTextView.setText((this.sureBet.two != null && this.sureBet.two.length() > 0) ? ObjectsConvertorUtils.fetchOddsValue(this.sureBet.two) : "");

                // The percentage string is turned into a double by getDoubleValue and formatted
                // with one decimal place, so a value of 3.456 is shown as "3.5%".
                profitTextView.setText((this.sureBet.profitPercentage != null && this.sureBet.profitPercentage.length() > 0) ? new DecimalFormat("0.0").format(ObjectsConvertorUtils.getDoubleValue(this.sureBet.profitPercentage)) + "%" : "");

                // The minute row is made visible first because a recycled row may have been hidden
                // by the last branch below for an earlier item.
                li_liveMinutesContainer.setVisibility(View.VISIBLE);

                // Default text is the minute with an apostrophe, such as "67" becoming "67'"; the
                // live and finished branches below may replace it.
                tv_liveMinutes.setText((this.sureBet.currentMinute != null && this.sureBet.currentMinute.length() > 0) ? this.sureBet.currentMinute + "'" : "");

                // Later setText calls override earlier ones, so the order matters. The sport-based
                // check picks the bare minute or the status text, the half-time check then
                // switches to the ht string, and when the minute is shown and a status exists, the
                // status wins over both.
                if (Utils.isMatchLive(this.sureBet)) {

                    tv_liveMinutes.setText(Utils.showLiveMinuteOrStatusBasedOnSportID(this.sureBet) ? this.sureBet.currentMinute : this.sureBet.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
                    if (Utils.isMatchHalfTime(this.sureBet)) {
                        tv_liveMinutes.setText(R.string.ht);
                    }
                    if (Utils.showLiveMinuteOrStatusBasedOnSportID(this.sureBet) &&
                            (this.sureBet.matchStatus != null && this.sureBet.matchStatus.length() > 0)) {
                        tv_liveMinutes.setText(this.sureBet.matchStatus);
                    }

                } else if (Utils.isMatchFinished(this.sureBet.matchStatusId)) {

                    // For a finished match the status text and grey colour are applied only when a
                    // status exists; otherwise the default minute text from above stays.
                    if (this.sureBet.matchStatus != null && this.sureBet.matchStatus.length() > 0) {
                        tv_liveMinutes.setText(this.sureBet.matchStatus);
                        tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                    }
                } else {
                    // Neither live nor finished, so the whole minute row is hidden.
                    li_liveMinutesContainer.setVisibility(View.GONE);
                }
                // The Handler is bound to the current thread's Looper, so the image work runs
                // after this bind call returns. The lambda reads this.sureBet when it runs, not
                // when it is posted, so it uses whatever item the holder holds at that moment.
                new Handler().post(() -> {
                    // Bookmaker icons here are chosen by bookmaker id, not by a logo URL.
                    Utils.setBookmakerImageView(this.sureBet.homeBookmakerId, img_homeBookmaker);
                    Utils.setBookmakerImageView(this.sureBet.drawBookmakerId, img_drawBookmaker);
                    Utils.setBookmakerImageView(this.sureBet.awayBookmakerId, img_awayBookmaker);

                    CountryUtils.setReducedCountryImage(MainApplication.getAppActivity(), img_countryFlag, this.sureBet.countryId, this.sureBet.leagueId);
                    setTeamsImages(this.sureBet);
                    ViewUtils.handlePinImage(tv_contestLeagueGroup, this.sureBet);
                });

            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.li_infoContainer:
                    // The info area opens the in-app match detail pager, passing the adapter's
                    // shared back callback.
                    MatchDetailsViewPagerFragment.show(fragment, sureBet, backInterface);

                    break;
                case R.id.rlCalculatorContainer:
                    // The calculator is shown through the host fragment's child fragment manager,
                    // which ties it to that fragment's lifecycle.
                    FragmentManager fm = fragment.getChildFragmentManager();
                    SureBetCalculatorFragment calFrag = new SureBetCalculatorFragment();
                    Bundle bundle = new Bundle();
                    // The whole SureBet goes in under the key "sureBetObject", so the calculator
                    // must read it back with that same key.
                    bundle.putSerializable("sureBetObject", sureBet);
                    calFrag.setArguments(bundle);
                    calFrag.show(fm, "Calculator Fragment");
                    break;
                case R.id.li_countryNameContainer:
                    // contestGroupId 0 means there is no league to open, and the tap is ignored.
                    if (this.sureBet.contestGroupId == 0) {
                        return;
                    }
                    // The esports variant also needs the country name and id; the regular league
                    // screen takes only the item and the callback.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(fragment, sureBet, sureBet.countryName, sureBet.countryId, backInterface);
                    } else {
                        LeagueDetailFragment.show(fragment, sureBet, backInterface);
                    }
                    break;

                case R.id.img_homeBookmaker:
                    // Each bookmaker icon opens its own outcome's link: home, draw or away.
                    Utils.openLinkInBrowser(sureBet.homeBookmakerLink);
                    break;

                case R.id.img_drawBookmaker:
                    Utils.openLinkInBrowser(sureBet.drawBookmakerLink);
                    break;

                case R.id.img_awayBookmaker:
                    Utils.openLinkInBrowser(sureBet.awayBookmakerLink);
                    break;
            }
        }

        /**
         * Loads both team logos from the given item's logo URL and team id; called from the posted
         * image task.
         */
        public void setTeamsImages(SureBet sureBet) {

            Utils.setReducedTeamImageLogo(sureBet.homeTeamLogo, sureBet.homeTeamId, img_homeTeam);
            Utils.setReducedTeamImageLogo(sureBet.awayTeamLogo, sureBet.awayTeamId, img_awayTeam);
        }
    }
}
