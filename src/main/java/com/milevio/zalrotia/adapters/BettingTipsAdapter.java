/*
 * Binds a list of betting-tip match records into RecyclerView rows and sends taps on parts of a
 * row to match or league detail screens or to a browser. The adapter inflates one row layout per
 * holder and hands each position's record to ViewHolder.invalidate. invalidate writes texts and
 * visibilities at once, then posts image loading, the stake bar, the HTML comment and the pin
 * image through a Handler so they run after the bind returns. Each holder keeps the host fragment
 * and its last bound record, which onClick reads to open a screen, passing along the adapter's
 * back-from-detail callback. invalidate also rewrites the record's score fields in place, so a
 * "-1" score becomes an empty string in the shared list itself.
 */
package com.milevio.zalrotia.adapters;

import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BettingTipsMatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.List;
import java.util.Objects;

public class BettingTipsAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and may be null; getItemCount then reports 0 rows.
     */
    List<BettingTipsMatchObject> matchObjectList;
    Fragment fragment;

    /**
     * Handed unchanged to every detail screen opened from a holder's onClick; holders reach it
     * because ViewHolder is an inner class.
     */
    OnBackFromDetailInterface backFromDetailInterface;

    public BettingTipsAdapter(Fragment fragment, List<BettingTipsMatchObject> matchObjectList,
                              OnBackFromDetailInterface backFromDetailInterface) {
        this.matchObjectList = matchObjectList;
        this.fragment = fragment;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.betting_tips_adapter_row, parent, false);
        // Each holder gets the adapter's fragment, which onClick uses as the reference for opening
        // detail screens.
        return new BettingTipsAdapter.ViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position1) {
        ((BettingTipsAdapter.ViewHolder) holder).invalidate(matchObjectList.get(position1));
    }

    @Override
    public int getItemCount() {
        if (matchObjectList != null) {
            return matchObjectList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row slot rather than the match: after
        // an insert at 0, the match that had id 0 reports id 1.
        return position;
    }

    /**
     * Every position is its own view type, so a holder is only rebound at the position it was
     * created for. invalidate relies on this: it only recolours tv_liveMinutes for finished
     * matches, so sharing holders across positions would carry that state over.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * One row's views plus the record last bound to it; onClick acts on that record, so it must
     * have been bound before any tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Fragment referenceFragment;
        View referenceView;
        BettingTipsMatchObject matchObject;
        public LinearLayout li_marketContainer;
        public LinearLayout li_countryNameContainer;
        public LinearLayout li_matchInfoLayout;
        public LinearLayout li_nsyTimeContainer;
        public LinearLayout li_liveMinutesContainer;
        public LinearLayout li_liveScoreContainer;
        public LinearLayout li_oddsContainer;
        public LinearLayout li_tipsTerContainer, li_commentsContainer;
        public RelativeLayout rl_addMatchContainer;
        public RelativeLayout rl_finishedMatchScoreContainer;
        public TextView tv_marketName;
        public TextView tv_countryName;
        public TextView tv_contestLeagueGroup;
        public TextView tv_nsyTime;
        public TextView tv_liveMinutes;
        public TextView tv_liveScoresHome;
        public TextView tv_liveScoresAway;
        public TextView tv_homeTeamName;
        public TextView tv_awayTeamName;
        public TextView tv_probabilityValue;
        public TextView tv_oddsValue;
        public TextView tv_scoreValue;
        public TextView tv_commentsValue;
        public TextView tv_tipsTerNameValue;
        public TextView tv_dummyAdd;
        public ImageView img_countryFlag;
        public ImageView iv_live;
        public ImageView img_homeTeam;
        public ImageView img_awayTeam, img_match_detail_icon;
        public ImageView img_bookmakerLogo;
        public ImageView add_basket;
        public ProgressBar bar_probabilityProgressBar;

        /**
         * All child views are looked up once here; setClickHandlers runs last because it needs
         * these fields already assigned.
         */
        public ViewHolder(View rootView, Fragment fragmentReference) {
            super(rootView);
            referenceFragment = fragmentReference;
            referenceView = rootView;
            li_marketContainer = (LinearLayout) rootView.findViewById(R.id.li_marketContainer);
            li_countryNameContainer = (LinearLayout) rootView.findViewById(R.id.li_countryNameContainer);
            li_matchInfoLayout = (LinearLayout) rootView.findViewById(R.id.li_matchInfoLayout);
            li_nsyTimeContainer = (LinearLayout) rootView.findViewById(R.id.li_nsyTimeContainer);
            li_liveMinutesContainer = (LinearLayout) rootView.findViewById(R.id.li_liveMinutesContainer);
            li_liveScoreContainer = (LinearLayout) rootView.findViewById(R.id.li_liveScoreContainer);
            li_oddsContainer = (LinearLayout) rootView.findViewById(R.id.li_oddsContainer);
            li_tipsTerContainer =  rootView.findViewById(R.id.li_tipsTerContainer);
            li_commentsContainer = rootView.findViewById(R.id.li_commentsContainer);
            rl_addMatchContainer =  rootView.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer =  rootView.findViewById(R.id.rl_finishedMatchScoreContainer);
            tv_marketName = (TextView) rootView.findViewById(R.id.tv_marketName);
            tv_countryName = (TextView) rootView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = (TextView) rootView.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = (TextView) rootView.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = (TextView) rootView.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = (TextView) rootView.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = (TextView) rootView.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = (TextView) rootView.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = (TextView) rootView.findViewById(R.id.tv_awayTeamName);
            tv_probabilityValue = (TextView) rootView.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = rootView.findViewById(R.id.tv_oddsValue);
            tv_scoreValue = rootView.findViewById(R.id.tv_scoreValue);
            tv_commentsValue = rootView.findViewById(R.id.tv_commentsValue);
            tv_tipsTerNameValue = rootView.findViewById(R.id.tv_tipsTerNameValue);
            tv_dummyAdd = rootView.findViewById(R.id.tv_dummyAdd);
            img_countryFlag = (ImageView) rootView.findViewById(R.id.img_countryFlag);
            iv_live = (ImageView) rootView.findViewById(R.id.iv_live);
            img_homeTeam = (ImageView) rootView.findViewById(R.id.img_homeTeam);
            img_awayTeam =  rootView.findViewById(R.id.img_awayTeam);
            img_match_detail_icon =  rootView.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo =  rootView.findViewById(R.id.img_bookmakerLogo);
            add_basket =  rootView.findViewById(R.id.add_basket);
            bar_probabilityProgressBar = (ProgressBar) rootView.findViewById(R.id.bar_probabilityProgressBar);
            setClickHandlers();
        }

        /**
         * Eight views share this holder as listener, but onClick only has cases for the match
         * info, tipster, country and bookmaker-logo views; taps on the market, comments,
         * probability and add-match views fall through the switch and do nothing.
         */
        public void setClickHandlers() {
            li_marketContainer.setOnClickListener(this);
            li_countryNameContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);
            li_commentsContainer.setOnClickListener(this);
            li_tipsTerContainer.setOnClickListener(this);
            tv_probabilityValue.setOnClickListener(this);
            rl_addMatchContainer.setOnClickListener(this);
            img_bookmakerLogo.setOnClickListener(this);
        }

        public void invalidate(BettingTipsMatchObject match_Object) {
            // A missing or "-1" score becomes "", so the score text built below shows blanks
            // instead of -1; the change is written into the list's record, not a copy.
            matchObject = match_Object;
            matchObject.homeTeamScore = matchObject.homeTeamScore == null ||
                    matchObject.homeTeamScore.equalsIgnoreCase("-1") ? "" : matchObject.homeTeamScore;
            matchObject.awayTeamScore = matchObject.awayTeamScore == null ||
                    matchObject.awayTeamScore.equalsIgnoreCase("-1") ? "" : matchObject.awayTeamScore;

            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
                // For over/under sets markets the bet name is appended unless the market name
                // already contains it, e.g. "Over/Under Sets" with bet "Over 3.5" shows
                // "Over/Under Sets (Over 3.5) ".
                if (Utils.isOverUnderSetsMarket(matchObject.marketId)) {
                    tv_marketName.setText(matchObject.marketName.contains(matchObject.betName) ? matchObject.marketName : matchObject.marketName + " (" + matchObject.betName + ") ");
                } else tv_marketName.setText(matchObject.marketName);
            } else tv_marketName.setText("");
            tv_countryName.setText(matchObject.countryName != null && matchObject.countryName.length() > 0 ? matchObject.countryName : "");
            tv_contestLeagueGroup.setText(matchObject.contestGroupName != null && matchObject.contestGroupName.length() > 0 ? matchObject.contestGroupName : "");
            tv_nsyTime.setText(matchObject.getMatchTime());
            // The minute gets an apostrophe, e.g. "67" shows "67'"; a null or empty minute shows
            // "0'".
            tv_liveMinutes.setText((matchObject.currentMinute != null && matchObject.currentMinute.length() > 0) ? matchObject.currentMinute + "'" : "0'");

            tv_liveScoresHome.setText(matchObject.getMatchScore(0));
            tv_liveScoresAway.setText(matchObject.getMatchScore(1));

            // Live minute and live score containers are hidden here and again below, and
            // invalidate never makes them visible, so the texts set just above stay hidden in this
            // method.
            li_liveMinutesContainer.setVisibility(View.GONE);
            li_liveScoreContainer.setVisibility(View.GONE);
            // An explicit matchScore wins; otherwise the two team scores are joined with the dash
            // string, e.g. "2" and "1" give "2 – 1" style text, and two blanks after normalisation
            // give just the dash.
            if (matchObject.matchScore != null && matchObject.matchScore.length() > 0) {
                tv_scoreValue.setText(matchObject.matchScore);
            } else tv_scoreValue.setText(matchObject.homeTeamScore + " " + MainApplication.context.getString(R.string.dash) + " " + matchObject.awayTeamScore);
            // Same choice as the score text but with a plain hyphen and no spaces, e.g. "2" and
            // "1" give "2-1".
            tv_dummyAdd.setText(matchObject.matchScore != null && !matchObject.matchScore.isEmpty() ? matchObject.matchScore : matchObject.homeTeamScore + "-" + matchObject.awayTeamScore);
            // Each bind resets the add-match container to hidden and the kickoff-time container to
            // visible; only the finished-match branch reveals the add-match container.
            rl_addMatchContainer.setVisibility(View.GONE);
            li_nsyTimeContainer.setVisibility(View.VISIBLE);
            li_liveScoreContainer.setVisibility(View.GONE);
            li_liveMinutesContainer.setVisibility(View.GONE);

            // Finished matches show their status text in grey in place of the minute and reveal
            // the add-match container with white text.
            if (Utils.isMatchFinished(matchObject.matchStatusId)) {
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(matchObject.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }
                rl_addMatchContainer.setVisibility(View.VISIBLE);
                tv_dummyAdd.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.white));
                // The border is green only when thumbFlag is exactly "1"; null, empty or any other
                // value gives red.
                if (matchObject.thumbFlag == null || matchObject.thumbFlag.isEmpty())
                    rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_red_v3);
                else {
                    if (Objects.equals(matchObject.thumbFlag, "1"))
                        rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_green_v3);
                    else
                        rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_red_v3);
                }
            }


            tv_homeTeamName.setText(matchObject.homeTeamName != null && matchObject.homeTeamName.length() > 0 ? matchObject.homeTeamName : "");
            tv_awayTeamName.setText(matchObject.awayTeamName != null && matchObject.awayTeamName.length() > 0 ? matchObject.awayTeamName : "");
            // Stake is shown out of ten, e.g. 7 gives "7/10"; 0 also lands on "0/10".
            tv_probabilityValue.setText(matchObject.stake != 0 ? matchObject.stake + "/10" : "0/10");

            // With a market name the market row and probability text show and the detail icon
            // hides; without one the detail icon shows instead.
            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
                li_marketContainer.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);
            } else {
                li_marketContainer.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
            }
            tv_tipsTerNameValue.setText(matchObject.tipster != null && matchObject.tipster.length() > 0 ? matchObject.tipster : "");
            li_tipsTerContainer.setVisibility(matchObject.tipster != null && matchObject.tipster.length() > 0 ? View.VISIBLE : View.GONE);
            // Odds text is empty for a null, empty or "0" odd; otherwise the UK-format odd or the
            // non-UK odd is chosen by Utils.isUKOddType.
            tv_oddsValue.setText(matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0") ? Utils.isUKOddType() ? matchObject.odd : matchObject.nonUKOdds : "");
            // Visibility tests only that odd is non-empty, so an odd of "0" keeps the container
            // visible with empty text; INVISIBLE rather than GONE keeps its space in the row.
            li_oddsContainer.setVisibility(matchObject.odd != null && matchObject.odd.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            // The Handler binds to the calling thread's looper, so this work runs after the
            // current bind finishes; it reads the holder's matchObject field at run time, so a
            // rebind before it runs makes it use the newer record.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, matchObject.countryId, matchObject.leagueId);
                    Utils.setReducedTeamImageLogo(matchObject.homeTeamLogo, matchObject.homeTeamId, img_homeTeam);
                    Utils.setReducedTeamImageLogo(matchObject.awayTeamLogo, matchObject.awayTeamId, img_awayTeam);
                    Utils.setBookmakerImageView(matchObject.bookMakerId, img_bookmakerLogo);


                    // Stake drives both the bar's fill and its colour; see
                    // setBarAndProbabilityValue.
                    setBarAndProbabilityValue(bar_probabilityProgressBar, matchObject.stake);
                    if (matchObject.editorPick != null && matchObject.editorPick.length() > 0) {
                        // The two-argument fromHtml exists only from API 24, so older devices use
                        // the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tv_commentsValue.setText(Html.fromHtml(matchObject.editorPick, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            tv_commentsValue.setText(Html.fromHtml(matchObject.editorPick));
                        }
                        // LinkMovementMethod makes links in the editor's HTML respond to taps.
                        tv_commentsValue.setMovementMethod(LinkMovementMethod.getInstance());
                        li_commentsContainer.setVisibility(View.VISIBLE);
                    } else li_commentsContainer.setVisibility(View.GONE);

                    // Called last in the posted block, after the other images are requested.
                    ViewUtils.handlePinImage(tv_contestLeagueGroup, matchObject);
                }
            });
        }

        /**
         * Progress is the stake times ten, e.g. 7 gives 70. Colour bands: 8 and above green, 6 to
         * 7 orange, anything lower, including 0 or a negative stake, red.
         */
        private void setBarAndProbabilityValue(ProgressBar progressBar, int progressStatus) {
            progressBar.setProgress(progressStatus * 10);
            if (progressStatus >= 8)
                progressBar.setProgressDrawable(MainApplication.getAppActivity().getResources().getDrawable(R.drawable.progress_bar_green));
            else if (progressStatus >= 6)
                progressBar.setProgressDrawable(MainApplication.getAppActivity().getResources().getDrawable(R.drawable.progress_bar_orange));
            else
                progressBar.setProgressDrawable(MainApplication.getAppActivity().getResources().getDrawable(R.drawable.progress_bar_red));
        }

        @Override
        public void onClick(View v) {
            // Match info and tipster taps share one destination, the match detail pager for the
            // bound record.
            switch (v.getId()) {
                case R.id.li_matchInfoLayout:
                case R.id.li_tipsTerContainer:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject,backFromDetailInterface);
                    break;
                case R.id.li_countryNameContainer:
                    // When e-sports is selected the e-sports league screen opens with the record's
                    // country name and id; otherwise the regular league detail screen gets the
                    // record.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId,backFromDetailInterface);
                    } else
                        LeagueDetailFragment.show(referenceFragment, matchObject,backFromDetailInterface);
                    break;

                case R.id.img_bookmakerLogo:
                    // The bookmaker link opens only while the stored flag is true; an unset flag
                    // counts as true.
                    if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true))
                        Utils.openLinkInBrowser(matchObject.bookmakerLink);
                    break;
            }
        }
    }


}
