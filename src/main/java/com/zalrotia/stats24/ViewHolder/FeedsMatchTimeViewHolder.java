/*
 * Binds one match row in a feed list to a MatchObject and wires its taps. The row and the
 * percentage label open match details. The country name, flag, first row and contest label open
 * league details, and the bookmaker image opens the bookmaker link. Each handler reads the
 * matchObject field at tap time, so invalidate must run before any tap. The add button toggles the
 * match in the favorites store that SharedPrefHandler keeps; adding also shrinks a snapshot of the
 * row toward the lower right before the basket counter refreshes. Live matches blink an indicator
 * through a per-holder Handler that each rebind resets.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class FeedsMatchTimeViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    /**
     * Favorites loaded at construction and reloaded on each bind while the add button is visible;
     * only used to choose between the add icon and the tick icon.
     */
    ArrayList<MatchObject> matches = new ArrayList<>();

    /**
     * contestGroupNamelbl and contextLabel are found by the same view id, so they are one
     * TextView. In invalidate the contest group name is written after the country name, so the
     * contest group name is what shows.
     */
    TextView homeTeamlbl,awayTeamlbl,matchTimelbl,contestGroupNamelbl,countryName , _marketNamelbl,oddValuelbl ,contextLabel;
    View firstrowlayout;
    Fragment fragment;
    FragmentActivity fragmentActivity;
    ImageView bookmakerImage, counrtyflagimageView,thumbArrowImage, addtoBasket;
    TextView percentagetextView;
    /**
     * Holds the bound match's bookmaker id while the match is unfinished, and is set to null when
     * a finished match is bound.
     */
    String bookmarkId;
    OnBackFromDetailInterface backInterface;

    TextView editortextView;
    private MatchObject matchObject;
    ImageView iv_live;
    /**
     * One handler per holder, created on the constructing thread's Looper. invalidate clears it
     * before anything else touches the live indicator, so a recycled row never keeps blinking for
     * a previous match.
     */
    private final Handler liveHandler = new Handler();
    /**
     * Two frames that the live runnable alternates between.
     */
    int []imageArray = {R.drawable.livematch_1, R.drawable.livematch_2};
    ImageView favoriteImageView;
    /**
     * Read once in the constructor, so league favorites changed later are not seen until a new
     * holder is created.
     */
    private ArrayList<String> savedFavLeagues;

    /**
     * Looks up every child view once and installs the click handlers that stay fixed for the
     * holder's lifetime. Handlers that depend on the match read the matchObject field, so they
     * follow whatever invalidate last bound.
     */
    public FeedsMatchTimeViewHolder(Boolean typewwithkey, final Fragment fragment,final FragmentActivity fragmentActivity,final View view, OnBackFromDetailInterface listner) {
        super(view);
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = listner;

        countryName = view.findViewById(R.id.countryName);
        contextLabel = view.findViewById(R.id.contextLabel);
        homeTeamlbl = view.findViewById(R.id.homeTextView);
        awayTeamlbl = view.findViewById(R.id.awayTextView);
        matchTimelbl = view.findViewById(R.id.timetextView);
        contestGroupNamelbl = view.findViewById(R.id.contextLabel);
        _marketNamelbl = view.findViewById(R.id.leaguetextView);
        oddValuelbl = view.findViewById(R.id.oddtextView);
        firstrowlayout = view.findViewById(R.id.firstrowlayout);
        bookmakerImage =  view.findViewById(R.id.bookmakerimageView);
        counrtyflagimageView  = view.findViewById(R.id.counrtyflagimageView);
        thumbArrowImage = view.findViewById(R.id.thumbImageView);
        addtoBasket  = view.findViewById(R.id.add_basket);
        percentagetextView = view.findViewById(R.id.percentagetextView);
        iv_live = view.findViewById(R.id.iv_live);
        favoriteImageView = view.findViewById(R.id.favoriteImageView);

        matches = SharedPrefHandler.getFavorites();

        this.savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();

        percentagetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchDetailsViewPagerFragment details = new MatchDetailsViewPagerFragment();
                details.show(fragment,matchObject, backInterface);
            }
        });

        bookmakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });

        view.setOnClickListener(this);

        addtoBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding first updates the match's date format and then stores it. The basket
                // counter is refreshed when the animation ends. Removing has no animation, so the
                // counter is refreshed right away.
                if (!SharedPrefHandler.isFavoriteMatch(matchObject)) {
                    matchObject.UpdateMatchDateFormat();
                    SharedPrefHandler.addFavorite(matchObject);
                    startAnimationToBasket();
                    addtoBasket.setImageResource(R.drawable.tick_added);
                } else {
                    SharedPrefHandler.removeFavorite(matchObject);
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                }
            }
        });
    }

    /**
     * Draws the row through the drawing cache and puts that bitmap in an overlay ImageView on the
     * fragment's root layout. The overlay then scales to nothing toward a point near the bottom
     * right of the screen. The overlay is removed and the basket counter is refreshed only when
     * the animation ends.
     */
    public void startAnimationToBasket() {
        try {
            final RelativeLayout layout = itemView.findViewById(R.id.parentlayout);
            itemView.setDrawingCacheEnabled(true);
            // The snapshot is taken while the cache is enabled; the cache is turned off again on
            // the next line.
            Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);

            final ImageView generatedIV = new ImageView(fragmentActivity);
            generatedIV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            generatedIV.setImageBitmap(bitmap);
            layout.requestLayout();
            // The overlay takes the current size of parentlayout so the snapshot is not stretched.
            generatedIV.getLayoutParams().height = layout.getHeight();
            generatedIV.getLayoutParams().width = layout.getWidth();

            generatedIV.setX(itemView.getX());
            // Places the overlay over the row, shifted down by the first row's height plus 30 px.
            generatedIV.setY(itemView.getY() + firstrowlayout.getHeight() + 30);
            final RelativeLayout rv = fragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(generatedIV);
            rv.requestLayout();
            generatedIV.requestLayout();


            DisplayMetrics dm = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int endPositionY = dm.heightPixels;
            // With a 1080x1920 screen the pivot is x = 972 and y = 1920 - 1920/5 = 1920 - 384 =
            // 1536. Both values are measured from the overlay's own top-left corner, and the
            // integer division drops any remainder.
            final double endPositionX = dm.widthPixels * 0.9f;

            // Scales both axes from 1 to 0 over 400 ms around that pivot.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, (float) endPositionX, (float) endPositionY - (endPositionY / 5));
            scaleAnimation.setDuration(400);
                    AnimationSet finalAnim = new AnimationSet(false);
            finalAnim.addAnimation(scaleAnimation);
            finalAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing the overlay here keeps snapshots from piling up in the container
                    // after each add.
                    rv.removeView(generatedIV);
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            generatedIV.setAnimation(finalAnim);

            finalAnim.start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false when no league favorites were loaded. Otherwise it uses exact string equality,
     * which is why callers pass contestGroupId through String.valueOf.
     */
    private boolean isLeaguePresentInFavLeague( String leagueId){
        if(savedFavLeagues == null){
            return false;
        };

        return this.savedFavLeagues.contains(leagueId);
    }

    /**
     * Runs the full bind first, so the hiding done afterwards overrides the visibility that the
     * bind set.
     */
    public void invalidate(final MatchObject matchobj, boolean fromKeyMarket, boolean hideContestnMarketVisible){
        invalidate(matchobj,fromKeyMarket);
        if(hideContestnMarketVisible){
            contestGroupNamelbl.setVisibility(View.INVISIBLE);
            counrtyflagimageView.setVisibility(View.INVISIBLE);
            firstrowlayout.setVisibility(View.GONE);
        }

    }
    public void invalidate(final MatchObject matchobj , boolean fromKeyMarket){
        matchObject = matchobj;

        countryName.setText(matchobj.countryName + " - ");
        countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, matchobj, backInterface);
            }
        });
        counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, matchobj, backInterface);
            }
        });
        contextLabel.setText(matchobj.countryName);
        homeTeamlbl.setText((matchobj.homeTeamName));
        awayTeamlbl.setText((matchobj.awayTeamName));
        // A null or empty totalValue shows "0%" instead of asking Utils to compute a percentage.
        if(matchobj.totalValue != null && matchobj.totalValue.length()>0) {
            percentagetextView.setText(Utils.getProgressPercentage(matchobj));
        }else {
            percentagetextView.setText("0%");
        }
        _marketNamelbl.setText((matchobj.marketName));
        SpannableString str = new SpannableString(matchobj.contestGroupName);
        contestGroupNamelbl.setText(str);

        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, matchobj, backInterface);
            }
        });
        contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, matchobj, backInterface);
            }
        });
        // Cleared before the live check, so rebinding a live row to a non-live match also stops
        // the blinking.
        liveHandler.removeCallbacksAndMessages(null);
        // A null liveMinutes means the match is not live. For a live match with liveMinutes "67"
        // and scores 2 and 1, the label reads "67'    Score: 2 - 1".
        if(matchobj.liveMinutes== null){
            matchTimelbl.setText(matchobj.matchDate + " " + matchobj.matchTime);
            iv_live.setVisibility(View.GONE);
        }else{
            matchTimelbl.setText(matchobj.liveMinutes + "'" + "    " + "Score: " + matchobj.homeTeamScore + " - " + matchobj.awayTeamScore );
            final Handler handler = liveHandler;

            // Alternate the live indicator frames every 500 ms
            handler.postDelayed(new Runnable() {
                // The frame index cycles 0, 1, 0, and so on. The first frame appears after 500 ms,
                // and the runnable reposts itself until the handler is cleared.
                int i = 0;
                @Override
                public void run() {
                    iv_live.setImageResource(imageArray[i]);
                    i++;
                    if (i > imageArray.length - 1) {
                        i = 0;
                    }

                    handler.postDelayed(this, 500);
                }
            }, 500);
        }

        // Depends on matchObject having been assigned at the top of this method.
        setcountry();

        // Both branches make the market label visible; the key-market branch only rewrites the
        // text already set above.
        if (fromKeyMarket) {
            _marketNamelbl.setVisibility(View.VISIBLE);
            _marketNamelbl.setText(matchobj.marketName);
        } else {
            _marketNamelbl.setVisibility(View.VISIBLE);
        }

        // A finished match hides the bookmaker image and the add button and shows the thumb result
        // instead.
        if(Utils.isMatchFinished(matchobj)) {
            bookmarkId = null;
            bookmakerImage.setVisibility(View.GONE);
            addtoBasket.setVisibility(View.INVISIBLE);
            thumbArrowImage.setVisibility(View.VISIBLE);
            setThumbForFinishMatches();
            oddValuelbl.setText(matchobj.odd);
        } else {
            setBookmarkerImageView();
            oddValuelbl.setText(matchobj.odd);
            thumbArrowImage.setVisibility(View.GONE);
            bookmakerImage.setVisibility(View.VISIBLE);
            // An empty odd hides the add button. odd must not be null here, because equals is
            // called on it.
            if (matchobj.odd.equals("")){
                addtoBasket.setVisibility(View.INVISIBLE);
            } else{
                addtoBasket.setVisibility(View.VISIBLE);
            }
        }



        if (isLeaguePresentInFavLeague(String.valueOf(matchobj.contestGroupId)) ){
            // The favorite and non-favorite drawables are looked up by name at runtime, not
            // through R constants.
            int resId = MainApplication.context.getResources().getIdentifier("favorite", "drawable", MainApplication.context.getPackageName());
            Drawable drawable = ContextCompat.getDrawable(MainApplication.context,resId);
            favoriteImageView.setImageDrawable(drawable);
        }
        else {
            int resId = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", MainApplication.context.getPackageName());
            Drawable drawable = ContextCompat.getDrawable(MainApplication.context,resId);
            favoriteImageView.setImageDrawable(drawable);
        }

        // The basket state is checked only when the add button is visible. The icon is reset to
        // add before the stored favorites are scanned.
        if(addtoBasket.getVisibility() == View.VISIBLE) {
            matches = SharedPrefHandler.getFavorites();
            addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
            if (matches != null && !matches.isEmpty()) {
                boolean isPresent = false;
                for (int i = 0; i < this.matches.size(); i++) {
                    MatchObject matchObject = matches.get(i);
                    // Ids are parsed as doubles and then truncated to int, so "123" and "123.0"
                    // count as equal. An entry matches on the same match id, bookmaker id and
                    // contest group id. If the stored entry has a market id, that must match too.
                    // The loop does not break, so the last matching entry decides isPresent.
                    if (matchObject.matchId != null && Double.valueOf(Double.parseDouble(matchObject.matchId)).intValue() == Double.valueOf(Double.parseDouble(matchobj.matchId)).intValue()) {
                        if (matchObject.bookMakerId.equals(matchobj.bookMakerId)) {
                            if (matchObject.contestGroupId == matchobj.contestGroupId) {
                                isPresent = true;
                                if (matchObject.marketId != null)
                                    isPresent = matchObject.marketId.equals(matchobj.marketId);
                            }
                        }
                    }
                }
                // If no favorites are stored, this block is skipped and the icon stays the add
                // icon.
                if (isPresent == false)
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                else {
                    addtoBasket.setImageResource(R.drawable.tick_added);
                }
            }
        }
    }

    /**
     * Does nothing when no match is bound or it has no bookmaker id. Bookmaker id "120" uses a
     * bundled drawable named "ic_120", and every other id is fetched from a remote image through
     * Utils.fetchSvg.
     */
    private void setBookmarkerImageView(){
        if(matchObject != null && matchObject.bookMakerId != null) {
            bookmarkId = matchObject.bookMakerId;
            if (matchObject.bookMakerId.equalsIgnoreCase("120")){
                String name = "ic_"+matchObject.bookMakerId;
                Drawable img = Utils.getDrawableFromImageName(name);
                bookmakerImage.setImageDrawable(img);
            }
            else {
                String url = String.format("http://img.example/bookmakers/png/%s.png", matchObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context, url, bookmakerImage);
            }
        }
    }
    /**
     * thumbFlag "1" shows thumb up and "0" shows thumb down. Null, empty or any other value hides
     * the thumb.
     */
    private void setThumbForFinishMatches(){
        if(matchObject.thumbFlag == null || matchObject.thumbFlag.isEmpty()){
            thumbArrowImage.setVisibility(View.GONE);
        }
        else {
            Drawable img = null;
            if(matchObject.thumbFlag.equals("1")){
                img = Utils.getDrawableFromImageName("thumb_up");
            }
            else if(matchObject.thumbFlag.equals("0")){
                img = Utils.getDrawableFromImageName("thumb_down");
            }
            if (img!=null){
                thumbArrowImage.setVisibility(View.VISIBLE);
                thumbArrowImage.setImageDrawable(img);
            }
            else
                thumbArrowImage.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // Opens details for the match bound at the moment of the tap.
        MatchDetailsViewPagerFragment.show(fragment,matchObject, backInterface);
    }

    /**
     * Looks up the drawable named "country_" plus countryId. getIdentifier returns 0 when no such
     * drawable exists, and then "country_235" is used instead. If loading throws, the icon stays
     * null and the flag keeps whatever image it showed before.
     */
    public void setcountry( ){
        Drawable icon = null;
        int resId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
        try {
            if(resId > 0) {
                icon = ContextCompat.getDrawable(MainApplication.context,resId);
            }else{
                resId = MainApplication.context.getResources().getIdentifier("country_" + 235, "drawable", MainApplication.context.getPackageName());
                icon = ContextCompat.getDrawable(MainApplication.context,resId);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(icon != null) {
            counrtyflagimageView.setImageDrawable(icon);
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
        }
    }

    /**
     * Returns true only when the status id equals one of the four finished or awarded constants.
     * It does not consult the favorites store.
     */
    public boolean isMatchinBasket(){
        return (matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AET.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AP.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusAWARDED.val);
    }
}
