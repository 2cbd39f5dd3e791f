/*
 * Binds one match row in a RecyclerView from a MatchObject: team names, market, country flag,
 * progress pie and percentage, bookmaker logo, odd or final score, and basket state. Clicks on the
 * country name, flag, contest group and first row open the league detail, the market label opens
 * the market detail, and the whole row opens the match detail. The basket icon toggles the match
 * in the favorites stored by SharedPrefHandler. Adding plays a shrink animation of a snapshot of
 * the row, and HomeActivity's basket counter is refreshed once the snapshot is removed. Every
 * listener reads the matchObject field that invalidate sets, so clicks act on the most recently
 * bound match.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.ObjectsConvertorUtils;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MarketsDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class AdvanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView homeTeamlbl,awayTeamlbl,matchTimelbl,countryName,contestGroupNamelbl,_marketNamelbl,oddValuelbl;
    ImageView counrtyflagimageView,bookmakerImage;
    View firstrowlayout;
    PieView pieChart;
    TextView percentagetextView;
    ImageView iv_live;
    ImageView addtoBasket;
    String bookmarkId;
    private MatchObject matchObject;
    Fragment fragment;
    FragmentActivity fragmentActivity;
    OnBackFromDetailInterface backInterface;
    int[] imageArray = {

            R.drawable.round_live_match_orange_solid_v3,
            R.drawable.round_live_match_light_orange_solid_v3,

    };

    ArrayList<MatchObject> matches;

    /**
     * The views are found once for each holder. The listeners set here read matchObject when
     * clicked, so they follow rebinding without being created again. The pie chart is styled once,
     * with an orange fill on transparent backgrounds and its inner text hidden, because the
     * percentage is shown in a separate TextView.
     */
    public AdvanceViewHolder(Fragment fragment, FragmentActivity fragmentActivity,@NonNull View itemView, OnBackFromDetailInterface backInterface) {
        super(itemView);

        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = backInterface;

        homeTeamlbl = (TextView) itemView.findViewById(R.id.homeTextView);
        awayTeamlbl  = (TextView) itemView.findViewById(R.id.awayTextView);
        matchTimelbl = (TextView) itemView.findViewById(R.id.timetextView);
        countryName = (TextView) itemView.findViewById(R.id.countryName);
        contestGroupNamelbl = (TextView) itemView.findViewById(R.id.contextLabel);
        _marketNamelbl = (TextView) itemView.findViewById(R.id.leaguetextView);
        oddValuelbl = (TextView) itemView.findViewById(R.id.oddtextView);
        firstrowlayout = (View)itemView.findViewById(R.id.firstrowlayout);
        counrtyflagimageView = (ImageView)itemView.findViewById(R.id.counrtyflagimageView);
        bookmakerImage = (ImageView)itemView.findViewById(R.id.bookmakerimageView);
        pieChart = (PieView) itemView.findViewById(R.id.pieChart);
        percentagetextView = (TextView) itemView.findViewById(R.id.percentagetextView);
        addtoBasket = (ImageView) itemView.findViewById(R.id.add_basket);
        iv_live = (ImageView) itemView.findViewById(R.id.iv_live);

        itemView.setOnClickListener(this);

        addtoBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A match not yet in favorites has its date format updated before it is stored,
                // then the animation and the tick icon show it was added. A removal refreshes the
                // basket counter at once, while an add refreshes it only after the animation, in
                // removeImage. Both paths require the current app activity to be a HomeActivity,
                // or the cast throws.
                boolean isFavoriteMatch = SharedPrefHandler.isFavoriteMatch(matchObject);

                if (!isFavoriteMatch) {

                    matchObject.UpdateMatchDateFormat();

                    SharedPrefHandler.addFavorite(matchObject);
                    startAnimationToBasket();
                    addtoBasket.setImageResource(R.drawable.tick_added);

                } else {

                    SharedPrefHandler.removeFavorite(matchObject);
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                    HomeActivity basketActivity = (HomeActivity) MainApplication.getAppActivity();
                    basketActivity.updateBasketCounter();


                }
            }
        });

        this.pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        this.pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        this.pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        this.pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        this.pieChart.setInnerTextVisibility(View.GONE);
    }

    /**
     * Takes a bitmap snapshot of the row and lays it as an ImageView over the fragment's
     * LinearLayout01 container, at the row's x and the row's y plus the first row's height plus 30
     * px. It then shrinks the snapshot to nothing toward a point near the bottom right of the
     * screen. Any exception, such as a null fragment view, is only printed, and the favorite has
     * already been saved by then.
     */
    public void startAnimationToBasket(){

        try {

            final RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.parentlayout);
            // Enabling the drawing cache lets getDrawingCache return the rendered row, and the
            // bitmap is created from it before the cache is disabled again.
            itemView.setDrawingCacheEnabled(true);


            Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);

            final ImageView generatedIV  = new ImageView(fragmentActivity);
            generatedIV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            generatedIV.setImageBitmap(bitmap);

            layout.requestLayout();
            generatedIV.getLayoutParams().height = layout.getHeight();
            generatedIV.getLayoutParams().width = layout.getWidth();
            generatedIV.setX(itemView.getX());
            generatedIV.setY(itemView.getY() + firstrowlayout.getHeight() + 30);

            final RelativeLayout rv = (RelativeLayout)fragment.getView().findViewById(R.id.LinearLayout01);



            rv.addView(generatedIV);
            rv.requestLayout();
            generatedIV.requestLayout();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // The pivot lies 90% across and 80% down the display. On a 1080×1920 screen that gives
            // x = 972 and y = 1920 - 384 = 1536, with both scales going from 1 to 0.
            ScaleAnimation scaleXY = new ScaleAnimation(1, 0, 1, 0,(float)  width * 0.9F, height - height/5);
            scaleXY.setDuration(400);

            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleXY);
            // setFillAfter holds the snapshot at zero scale once the 400 ms run ends, so it stays
            // invisible until removeImage detaches it.
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    removeImage(rv,generatedIV);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            generatedIV.setAnimation(animationSet);
            animationSet.start();


        }catch (Exception e){

            e.printStackTrace();
        }


    }

    /**
     * Waits 450 ms after the animation ends, then detaches the snapshot on the UI thread and
     * refreshes the basket counter. The Handler binds to the thread that calls this method, which
     * is the main thread inside the animation callback.
     */
    private void removeImage(final RelativeLayout rv, final ImageView generatedIV){

            Handler handler = new Handler();
            long delay = 450;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            rv.removeView(generatedIV);
                            HomeActivity basketActivity = (HomeActivity) MainApplication.getAppActivity();
                            basketActivity.updateBasketCounter();

                        }
                    });


                }
            }, delay);




    }

    /**
     * Binds exactly as the three-argument form does. In single mode it then hides the contest
     * group label and the flag, keeping their space, and removes the first row from the layout
     * entirely.
     */
    public void invalidate(String oddType, MatchObject matchObject,boolean changeTitleFontSize, boolean isSingleMode){

        invalidate(oddType,matchObject,changeTitleFontSize);

        if (isSingleMode){

            contestGroupNamelbl.setVisibility(View.INVISIBLE);
            counrtyflagimageView.setVisibility(View.INVISIBLE);
            firstrowlayout.setVisibility(View.GONE);

        }

    }

    /**
     * matchObject must be non-null. It is stored before anything else, because
     * setBookmarkerImageView, setcountry and every click listener read the field rather than the
     * parameter.
     */
    public void invalidate(String oddType, final MatchObject matchObject,boolean changeTitleFontSize){

        this.matchObject = matchObject;

        homeTeamlbl.setText(matchObject.homeTeamName);
        _marketNamelbl.setText(matchObject.marketName);
        awayTeamlbl.setText(matchObject.awayTeamName);

        countryName.setText(matchObject.countryName + " - " );
        countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LeagueDetailFragment.show(fragment, matchObject, backInterface);

            }
        });

        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LeagueDetailFragment.show(fragment, matchObject, backInterface);

            }
        });

        counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LeagueDetailFragment.show(fragment, matchObject, backInterface);

            }
        });

        contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LeagueDetailFragment.show(fragment, matchObject, backInterface);

            }
        });

        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LeagueDetailFragment.show(fragment, matchObject, backInterface);

            }
        });


        contestGroupNamelbl.setText(matchObject.contestGroupName);


        // A null or empty totalValue shows "0%", and in that case setPercentage is not called, so
        // the pie keeps whatever percentage it last held.
        if (matchObject.totalValue != null && matchObject.totalValue.length() > 0){

            percentagetextView.setText(Utils.getProgressPercentage(matchObject));

        }else{

            percentagetextView.setText("0%");
        }

        if (matchObject.totalValue != null && matchObject.totalValue.length() > 0){


            float value = Utils.getFloatPieChartValue(matchObject);
            pieChart.setPercentage(value);

        }

        setcountry();

        if (changeTitleFontSize) {

            _marketNamelbl.setVisibility(View.VISIBLE);
                _marketNamelbl.setText(matchObject.marketName);


        }else{
            _marketNamelbl.setVisibility(View.VISIBLE);

        }



        _marketNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), backInterface);

            }
        });

        // This runs after matchObject is stored, and it sets bookmarkId, which the finished-match
        // branch below then clears.
        setBookmarkerImageView();

        // A finished match shows its score instead of the odd, so home score 2 and away score 1
        // give "2-1".
        if (Utils.isMatchFinished(matchObject)) {

            bookmarkId = null;
            oddValuelbl.setText(matchObject.homeTeamScore + "-" + matchObject.awayTeamScore);

        } else {

            oddValuelbl.setText(matchObject.odd);
        }

        String time = matchObject.matchDate +  " " + matchObject.matchTime;
        matchTimelbl.setText(time);
        // The live indicator is hidden on every bind.
        iv_live.setVisibility(View.GONE);


        // The check runs only while the basket icon is visible. The icon is reset to the add image
        // first, so a recycled row whose match is not a favorite never keeps an old tick.
        if (addtoBasket.getVisibility() == View.VISIBLE ){

            matches = SharedPrefHandler.getFavorites();
            addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);

            if (matches != null && !matches.isEmpty()){

                boolean isFavoriteAdded = false;

                for (int i = 0; i < matches.size(); i++){

                    final MatchObject favoriteObject = matches.get(i);

                    // Ids are parsed as doubles and truncated before comparison, so "123" and
                    // "123.0" match, and a non-numeric id throws NumberFormatException. A favorite
                    // counts when both ids and both bookmaker ids agree, and its marketId is
                    // either null or equal to this match's marketId.
                    int matchId = (int)Double.parseDouble(this.matchObject.matchId);
                    int favoriteMatchId = (int)Double.parseDouble(favoriteObject.matchId);

                    if (matchId == favoriteMatchId && TextUtils.equals(favoriteObject.bookMakerId, this.matchObject.bookMakerId)){

                        isFavoriteAdded = (favoriteObject.marketId != null) ?
                                favoriteObject.marketId.equals(this.matchObject.marketId) : true;
                    }

                    // The loop stops at the first favorite that matches, so the tick decision
                    // rests on that entry alone.
                    if (isFavoriteAdded) {
                        break;
                    }
                }

                if (!isFavoriteAdded){

                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);

                }else{

                    addtoBasket.setImageResource(R.drawable.tick_added);
                }


            }
        }


    }

    /**
     * When no match or bookmaker id is bound, nothing changes and the previous logo stays. Id
     * "120" uses the bundled drawable "ic_120", and every other id is fetched as a remote PNG
     * named by the id.
     */
    private void setBookmarkerImageView(){

        if(matchObject != null && matchObject.bookMakerId != null) {

            bookmarkId = matchObject.bookMakerId;

            if (matchObject.bookMakerId.equalsIgnoreCase("120")) {

                String imageName = "ic_" + matchObject.bookMakerId;
                Drawable prematuch = Utils.getDrawableFromImageName(imageName);
                bookmakerImage.setImageDrawable(prematuch);

            } else {
                String url = String.format("http://img.oddsfeed.example/bookmakers/png/%s.png",matchObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context, url,bookmakerImage);
            }

        }
    }

    private void setThumbForFinishMatches(){

        if (matchObject.thumbFlag != null && !matchObject.thumbFlag.isEmpty()){

            if (matchObject.thumbFlag.equals("1")){

                Utils.getDrawableFromImageName("thumb_up");

            } else if (matchObject.thumbFlag.equals("0")){

                Utils.getDrawableFromImageName("thumb_down");
            }

        }
    }


    /**
     * Opens the match detail pager for the most recently bound match, together with the back
     * interface handed to the constructor.
     */
    @Override
    public void onClick(View view) {

        MatchDetailsViewPagerFragment.show(fragment,matchObject,backInterface);
    }

    /**
     * Looks up the drawable "country_<countryId>" by name at run time, so countryId 44 loads
     * country_44 if it is bundled. getIdentifier returns 0 when no such drawable exists, and then
     * "country_235" is used instead. If loading fails, the exception is printed and the flag keeps
     * its previous image.
     */
    public void setcountry(){
        int resId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());

        Drawable drawable = null;
        try {
            if (resId > 0) {
                drawable = ContextCompat.getDrawable(MainApplication.context, resId);
            } else {
                int defaultDrawable= MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                drawable = ContextCompat.getDrawable(MainApplication.context,defaultDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (drawable != null) {
            counrtyflagimageView.setImageDrawable(drawable);
        }
    }
}
