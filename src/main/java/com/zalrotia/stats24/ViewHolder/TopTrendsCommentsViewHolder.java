/*
 * Binds one market trend row for a match. It shows the market's HTML comment. When the market has
 * both odds and a bookmaker link, it also shows an odds button that adds or removes the match in
 * the favorites basket, and a bet-now button that opens the link. invalidate stores the market and
 * match that the click handlers and fetchMatchClicked later read, so it must run before any click.
 * Adding a match stores a MatchObject built from both objects through SharedPrefHandler and plays
 * a shrinking snapshot animation, whose end removes the snapshot and refreshes the basket counter.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Interfaces.OnTopTrendsMatchItemClickedInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Models.TopTrendsMarketsObject;
import com.zalrotia.stats24.Models.TopTrendsMatchObject;
import com.zalrotia.stats24.adapters.TopTrendsCommentsAdapter;
import com.zalrotia.stats24.fragments.MatchDetailTrendsFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

/**
 * View references are looked up once in the constructor. topTrendsObject and matchObject are set
 * by invalidate and read later by the click handlers.
 */
public class TopTrendsCommentsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    Button btn_odds;
    Button btn_bet_now;
    LinearLayout li_buttonContainer;

    TextView tv_comment;

    TopTrendsMarketsObject topTrendsObject;
    TopTrendsMatchObject matchObject;
    Fragment fragment;
    OnBackFromDetailInterface backInterface;
    OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface;
    TopTrendsCommentsAdapter adapter;
    LinearLayout rl;
    LinearLayout firstRowLayout;

    public TopTrendsCommentsViewHolder(TopTrendsCommentsAdapter adapter, Fragment fragment, View itemView, OnBackFromDetailInterface backInterface, OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface) {
        super(itemView);
        this.fragment = fragment;
        this.backInterface = backInterface;
        this.onTopTrendsMatchItemClickedInterface = onTopTrendsMatchItemClickedInterface;
        this.adapter = adapter;
        li_buttonContainer = itemView.findViewById(R.id.li_buttonContainer);
        rl = itemView.findViewById(R.id.parentlayout);
        // Uses the same id as li_buttonContainer, so both fields point to one view. Its height
        // offsets the snapshot's Y position in startAnimationToBasket.
        firstRowLayout = itemView.findViewById(R.id.li_buttonContainer);

        tv_comment = itemView.findViewById(R.id.tv_comment);
        btn_odds = itemView.findViewById(R.id.btn_odds);
        btn_bet_now = itemView.findViewById(R.id.btn_bet_now);


    }

    /**
     * A null market returns before anything is touched, so the holder keeps the text, visibility
     * and listeners of its previous binding. The match must be non-null whenever the buttons can
     * be shown, because fetchMatchClicked reads its fields directly.
     */
    public void invalidate(final TopTrendsMarketsObject trendsMarketsObject, final TopTrendsMatchObject matchObject) {
        if (trendsMarketsObject == null)
            return;
        this.topTrendsObject = trendsMarketsObject;
        this.matchObject = matchObject;


        if (topTrendsObject.Comment != null && topTrendsObject.Comment.length() > 0) {
            tv_comment.setVisibility(View.VISIBLE);
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT needs API 24 (N), so older
            // devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_comment.setText(Html.fromHtml(topTrendsObject.Comment,Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv_comment.setText(Html.fromHtml(topTrendsObject.Comment));
            }
        } else {
            tv_comment.setVisibility(View.GONE);
        }

        // Both values must be non-empty. For example, Odds "1.85" with an empty BookmakerLink
        // hides the whole button container.
        if (topTrendsObject.Odds != null && topTrendsObject.Odds.length() > 0 && topTrendsObject.BookmakerLink != null && topTrendsObject.BookmakerLink.length() > 0) {
            li_buttonContainer.setVisibility(View.VISIBLE);

            // The button style starts from whether the MatchObject built for this market is
            // already a favorite: black fill with white text if so, white fill with black text
            // otherwise.
            if (SharedPrefHandler.isFavoriteMatch(fetchMatchClicked(trendsMarketsObject, this.matchObject))) {
                btn_odds.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                btn_odds.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            } else {
                btn_odds.setBackgroundResource(R.drawable.selected_button_white_solid_round_black_border_v3);
                btn_odds.setTextColor(fragment.getActivity().getResources().getColor(R.color.black_color));
            }

            btn_odds.setText(topTrendsObject.Odds);
            btn_odds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The MatchObject is rebuilt at click time from the captured market and the
                    // holder's current matchObject field.
                    MatchObject match = fetchMatchClicked(trendsMarketsObject, TopTrendsCommentsViewHolder.this.matchObject);
                    if (SharedPrefHandler.isFavoriteMatch(match) == false) {
                        // An existing top-trend favorite entry for this match is removed before
                        // the normal favorite is added.
                        if (SharedPrefHandler.isFavoriteTopTrendMatch(match)) {
                            SharedPrefHandler.removeFavorite(match);
                        }
                        match.UpdateMatchDateFormat();
                        SharedPrefHandler.addFavorite(match);
                        // The animation's end handler refreshes the basket counter on this path.
                        // The removal path below refreshes it immediately.
                        startAnimationToBasket();
                        btn_odds.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                        btn_odds.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
                        Toast.makeText(fragment.getActivity(), "Added to basket", Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPrefHandler.removeFavorite(match);
                        btn_odds.setBackgroundResource(R.drawable.selected_button_white_solid_round_black_border_v3);
                        btn_odds.setTextColor(fragment.getActivity().getResources().getColor(R.color.black_color));
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    }
                    // The listener is notified after both adding and removing, so the host hears
                    // about every toggle.
                    onTopTrendsMatchItemClickedInterface.onitemclickedTopTrends();
                }
            });

            btn_bet_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.openLinkInBrowser(topTrendsObject.BookmakerLink);
                }
            });
            li_buttonContainer.setVisibility(View.VISIBLE);
        } else {
            li_buttonContainer.setVisibility(View.GONE);
        }

        // A finished match hides the buttons even when odds and a link exist, overriding the
        // VISIBLE set above.
        if (Utils.isMatchFinished(matchObject)) {
            li_buttonContainer.setVisibility(View.GONE);
        }


        itemView.setOnClickListener(this);
    }

    /**
     * Snapshots the row into an ImageView, overlays it on the fragment's RelativeLayout with id
     * LinearLayout01, and scales it to nothing toward the lower right. Any exception, for example
     * a missing container or a null snapshot, is printed and no animation runs.
     */
    public void startAnimationToBasket() {
        try {
            // Enabling the drawing cache first makes getDrawingCache build it. The bitmap is taken
            // before the cache is turned off again.
            this.itemView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(this.itemView.getDrawingCache());
            this.itemView.setDrawingCacheEnabled(false);


            final ImageView generatedIV = new ImageView(this.fragment.getActivity());

            generatedIV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            generatedIV.setImageBitmap(bitmap);


            rl.requestLayout();
            // The sizes come from rl's last completed layout pass, because requestLayout only
            // schedules a new one.
            generatedIV.getLayoutParams().height = rl.getHeight();
            generatedIV.getLayoutParams().width = rl.getWidth();

            generatedIV.setX(this.itemView.getX());
            // The Y position is the row's Y plus the button container's height plus 30 px. For
            // example, a row at y=200 with a 48 px container gives 278.
            generatedIV.setY(this.itemView.getY() + firstRowLayout.getHeight() + 30);

            final RelativeLayout rv = this.fragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(generatedIV);
            rv.requestLayout();
            generatedIV.requestLayout();

            DisplayMetrics m = new DisplayMetrics();
            this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
            //calling int h will fetch the exact height of screen
            int h = m.heightPixels;
            // With this ScaleAnimation constructor the pivot is in absolute pixels relative to the
            // snapshot's own top-left. On a 1080x1920 screen the pivot is (972, 1920 - 384 =
            // 1536).
            double endX = m.widthPixels * .9f;

            // shrink the snapshot towards the basket near the bottom right of the screen
            Animation animation = new ScaleAnimation(1, 0, 1, 0, (float) endX, h - h / 5);
            animation.setDuration(400);
            // Passing false means each added animation keeps its own interpolator.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(animation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The snapshot is only removed when the animation finishes, so it stays on
                    // screen for the 400 ms scale.
                    removeImage(rv, generatedIV);
                }
            });
            generatedIV.setAnimation(animationSet);
            animationSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the overlay and refreshes the basket counter on the app activity's UI thread.
     */
    private void removeImage(final RelativeLayout rv, final ImageView generatedIV) {
        {
            Handler handler = new Handler();
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The cast requires MainApplication.getAppActivity() to be a HomeActivity. Any
                    // other activity throws ClassCastException here.
                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rv.removeView(generatedIV);
                            ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        }
                    });

                }
            }, 450);
        }
    }


    /**
     * Returns a new MatchObject on every call. Match identity, teams, date and status come from
     * the match object. Values, odds, bookmaker, market, thumb, link and editorPick (the comment)
     * come from the market. Scores are fixed at "0", and liveMinutes and totalAdvance are empty.
     * Either argument being null throws.
     */
    public MatchObject fetchMatchClicked(final TopTrendsMarketsObject trendsMarketsObject, final TopTrendsMatchObject topTrendsObject) {
        MatchObject match = new MatchObject();
        match.sportId = topTrendsObject.sportId;
        match.sportName = topTrendsObject.sportName;
        match.countryId = topTrendsObject.countryId;
        match.countryName = topTrendsObject.countryName;
        match.contestGroupId = topTrendsObject.contestGroupId;
        match.contestGroupName = topTrendsObject.contestGroupName;
        match.matchId = topTrendsObject.MatchId;
        match.matchDate = topTrendsObject.MatchDate;
        match.matchTime = topTrendsObject.MatchTime;
        match.homeTeamId = topTrendsObject.HomeTeamId;
        match.homeTeamName = topTrendsObject.HomeTeamName;
        match.awayTeamId = topTrendsObject.AwayTeamId;
        match.awayTeamName = topTrendsObject.AwayTeamName;
        match.homeValue = trendsMarketsObject.HomeVal;
        match.awayValue = trendsMarketsObject.AwayVal;
        match.matchStatusId = topTrendsObject.MatchStatusId;
        match.totalValue = trendsMarketsObject.TotalVal;
        match.liveMinutes = "";
        match.totalAdvance = "";
        match.odd = trendsMarketsObject.Odds;
        match.bookMakerId = trendsMarketsObject.BookmakerId;
        match.marketName = trendsMarketsObject.MarketName;
        match.marketId = trendsMarketsObject.MarketId;
        match.homeTeamScore = "0";
        match.awayTeamScore = "0";
        match.thumbFlag = trendsMarketsObject.Thumb;
        match.bookmakerLink = trendsMarketsObject.BookmakerLink;
        match.editorPick = trendsMarketsObject.Comment;

        return match;
    }

    @Override
    public void onClick(View v) {
        // When the host fragment is a MatchDetailTrendsFragment, tapping the row does nothing.
        // Otherwise it opens the match details pager for this market's match.
        if (!(fragment instanceof MatchDetailTrendsFragment))
            MatchDetailsViewPagerFragment.show(fragment, fetchMatchClicked(topTrendsObject, matchObject), backInterface);
    }
}
