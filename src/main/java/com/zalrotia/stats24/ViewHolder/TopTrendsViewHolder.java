/*
 * Binds one match from a trends list into a RecyclerView row and wires the row's taps. The
 * constructor finds the views, loads the saved favourite matches and leagues, and attaches
 * listeners that read the matchObject field when tapped. invalidate must then run on each bind: it
 * fills text, visibility and colours, starts a blinking live indicator when the match has live
 * minutes, and sets the basket icon by scanning the saved favourites. Tapping the add button
 * stores or removes the match through SharedPrefHandler, and an add flies a bitmap snapshot of the
 * row toward the basket with a scale animation.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.zalrotia.stats24.fragments.TopTrendsFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class TopTrendsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Saved favourite matches. invalidate reloads this list before the basket icon is chosen, so
     * the value loaded in the constructor is only a starting point.
     */
    ArrayList<MatchObject> matches = new ArrayList<MatchObject>();
    public TextView homeTeamlbl;
    public TextView awayTeamlbl;
    public TextView matchTimelbl;
    public TextView contestGroupNamelbl;
    public TextView _marketNamelbl;
    public TextView oddValuelbl;
    public TextView tv_score;
    public TextView countryName;
    public TextView tv_commentTopTrends;
    public TextView percentagetextView;
    ImageView favoriteImageView;
    ImageView counrtyflagimageView;
    ImageView bookmakerImage;
    View dummy;
    ImageView thumbArrowImage;
    Fragment fragment;
    FragmentActivity fragmentActivity;
    View firstrowlayout;
    ImageView addtoBasket;
    /**
     * The two drawables the live indicator alternates between, each shown for 500 ms.
     */
    int[] imageArray = {R.drawable.round_live_match_orange_solid_v3, R.drawable.round_live_match_light_orange_solid_v3};
    PieView pieChart;
    RelativeLayout rl;
    ImageView iv_live;
    OnBackFromDetailInterface backInterface;
    LinearLayout editorLayout;
    LinearLayout mainInfoLayout;
    /**
     * Favourite league ids, read once in the constructor and never reloaded, so the league star
     * reflects the leagues saved when this holder was created.
     */
    private ArrayList<String> savedFavLeagues;
    private MatchObject matchObject;
    String bookmarkId;
    /**
     * One handler per holder, so a rebind can cancel the blink loop that an earlier bind started.
     */
    private final Handler liveHandler = new Handler();

    /**
     * Looks up every child view once. The tap listeners set here read the matchObject field when
     * they fire, so they always act on the match bound by the latest invalidate call.
     */
    public TopTrendsViewHolder(Boolean isEnabled, Fragment fragment, FragmentActivity fragmentActivity, View itemView, OnBackFromDetailInterface backInterface) {

        super(itemView);

        this.fragment=fragment;
        this.fragmentActivity=fragmentActivity;
        this.backInterface = backInterface;
        dummy=(View)itemView.findViewById(R.id.dummy);
        homeTeamlbl=(TextView)itemView.findViewById(R.id.homeTextView);
        awayTeamlbl=(TextView)itemView.findViewById(R.id.awayTextView);
        matchTimelbl=(TextView)itemView.findViewById(R.id.timetextView);
        contestGroupNamelbl=(TextView)itemView.findViewById(R.id.contextLabel);
        _marketNamelbl=(TextView)itemView.findViewById(R.id.leaguetextView);
        oddValuelbl=(TextView)itemView.findViewById(R.id.oddtextView);
        tv_score=(TextView)itemView.findViewById(R.id.tv_score);
         firstrowlayout=(View)itemView.findViewById(R.id.firstrowlayout);
        bookmakerImage=(ImageView)itemView.findViewById(R.id.bookmakerimageView);
        counrtyflagimageView=(ImageView)itemView.findViewById(R.id.counrtyflagimageView);
        thumbArrowImage=(ImageView)itemView.findViewById(R.id.thumbImageView);
        addtoBasket=(ImageView)itemView.findViewById(R.id.add_basket);
        percentagetextView=(TextView)itemView.findViewById(R.id.percentagetextView);
        tv_commentTopTrends=(TextView)itemView.findViewById(R.id.tv_commentTopTrends);
        countryName=(TextView)itemView.findViewById(R.id.countryName);
        pieChart=(PieView)itemView.findViewById(R.id.pieChart);
        rl=(RelativeLayout)itemView.findViewById(R.id.parentlayout);
        iv_live=(ImageView)itemView.findViewById(R.id.iv_live);
        mainInfoLayout=(LinearLayout)itemView.findViewById(R.id.mainInfoLayout);
        favoriteImageView=(ImageView) itemView.findViewById(R.id.favoriteImageView);

        // Loaded here and refreshed in invalidate whenever the add button is visible.
        matches = SharedPrefHandler.getFavorites();

        savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();

        // Tapping the percentage opens the match details pages, the same as tapping the whole row.
        percentagetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
            }
        });

        bookmakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });

        itemView.setOnClickListener(this);


        // Toggles the match in the saved favourites. On add, the date format is updated before
        // saving, then the fly-to-basket animation runs and the counter refreshes when it ends. On
        // remove, the counter refreshes at once.
        addtoBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test runs against storage on every tap, so the toggle stays correct even if
                // the icon is out of date.
                if(!SharedPrefHandler.isFavoriteMatch(matchObject)){
                    matchObject.UpdateMatchDateFormat();
                    SharedPrefHandler.addFavorite(matchObject);
                    startAnimationToBasket();
                    addtoBasket.setImageResource(R.drawable.tick_added);
                }else{
                    SharedPrefHandler.removeFavorite(matchObject);
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                    ((HomeActivity)MainApplication.getAppActivity()).updateBasketCounter();
                }
            }
        });

        // The pie draws only the orange percentage arc on a transparent background. Its inner text
        // is hidden because the percentage is shown in percentagetextView.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerTextVisibility(View.GONE);
        // The spacer view is hidden only when the row sits inside TopTrendsFragment.
        if(fragment instanceof TopTrendsFragment)
            dummy.setVisibility(View.GONE);

    }


    /**
     * Any failure, such as a missing fragment view or container, is caught and printed. The
     * favourite has already been saved by the caller, so only the animation is lost.
     */
    public void startAnimationToBasket(){
        try{

        // Copies the row's drawing cache into its own bitmap. The copy is needed because the cache
        // is released as soon as caching is turned off on the next line.
        itemView.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);

        final ImageView generatedIV = new ImageView(fragmentActivity);

        generatedIV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        generatedIV.setImageBitmap(b);

        rl.requestLayout();
        generatedIV.getLayoutParams().height = rl.getHeight();
        generatedIV.getLayoutParams().width = rl.getWidth();

        // Places the snapshot over the row, shifted down by the first row's height plus 30 pixels.
        generatedIV.setX(itemView.getX());
        generatedIV.setY(itemView.getY()+firstrowlayout.getHeight()+30);

        // The snapshot is added to the fragment's container so that it can draw outside the row's
        // bounds.
        final RelativeLayout rv = (RelativeLayout) fragment.getView().findViewById(R.id.LinearLayout01);

        rv.addView(generatedIV);
        rv.requestLayout();
        generatedIV.requestLayout();


            // Reads the screen size in pixels to place the animation's pivot.
            DisplayMetrics metrics = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            double screenWidth = width;


        // Scales the snapshot from full size to nothing around an absolute pivot, measured in
        // pixels from the snapshot's top-left corner. On a 1080×1920 screen the pivot is x = 972
        // (0.9 × 1080) and y = 1536 (1920 − 384).
        ScaleAnimation animation = new ScaleAnimation(1f,0f,1f,0f,(float)screenWidth*0.9f,height-(height/5));

        animation.setDuration(400);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Removal waits until the shrink has finished, so the snapshot never vanishes
                // mid-animation.
                removeImage(rv, generatedIV);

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
     * Posts the cleanup, which detaches the snapshot from the container on the UI thread and then
     * updates the basket counter shown by HomeActivity.
     */
    private void removeImage(final RelativeLayout rv, final ImageView generatedIV) {

        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            public void run() {
                fragmentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        rv.removeView(generatedIV);
                        ((HomeActivity)MainApplication.getAppActivity()).updateBasketCounter();
                    }
                });
            }
        }, 450);
    }

    /**
     * A league is a favourite only if its id string is in the list loaded at construction. A null
     * list means none.
     */
    private boolean isLeaguePresentInFavLeague(String contestGroupId) {

        if(savedFavLeagues==null)
            return false;
        return savedFavLeagues.contains(contestGroupId);
    }

    /**
     * Delegates to the two-argument invalidate.
     */
    public void invalidate(MatchObject matchObject, boolean isEnableViewHolder, boolean h) {
        invalidate(matchObject, isEnableViewHolder);
    }

    /**
     * Used for a null match, so that an empty row takes up no space.
     */
    public void hideALLView()
    {
        rl.setVisibility(View.GONE);
        firstrowlayout.setVisibility(View.GONE);
        mainInfoLayout.setVisibility(View.GONE);
        tv_commentTopTrends.setVisibility(View.GONE);
    }

    /**
     * Rebinds the row for a match. A null match hides the row and leaves the earlier matchObject
     * and any running blink loop in place.
     */
    public void invalidate(final MatchObject matchObject, boolean isEnableViewHolder) {
        if(matchObject==null)
        {
            hideALLView();
            return;
        }

        // Stored before any listener can fire, because the listeners and the helper methods read
        // this field.
        this.matchObject=matchObject;


        // Replaces a score of "-1" with "0" on the shared model object itself, so other users of
        // the same object also see "0".
        if(matchObject.homeTeamScore!=null&&matchObject.homeTeamScore.equalsIgnoreCase("-1"))
        {
            matchObject.homeTeamScore="0";
        }

        if(matchObject.awayTeamScore!=null&&matchObject.awayTeamScore.equalsIgnoreCase("-1"))
        {
            matchObject.awayTeamScore="0";
        }

        countryName.setText(matchObject.countryName+" - ");

        countryName.setOnClickListener(new View.OnClickListener() {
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

        // The country name, flag, league name and first row all open the league details for this
        // match.
        SpannableString content=new SpannableString(matchObject.contestGroupName);
        contestGroupNamelbl.setText(content);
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


        homeTeamlbl.setText(matchObject.homeTeamName);
        awayTeamlbl.setText(matchObject.awayTeamName);

        rl.setVisibility(View.VISIBLE);
        mainInfoLayout.setVisibility(View.VISIBLE);
        firstrowlayout.setVisibility(View.VISIBLE);

        // Without a totalValue the text falls back to "0%", and the pie below is not updated.
        if(matchObject.totalValue!=null&&matchObject.totalValue.length()>0) {
            String percentageValue = Utils.getProgressPercentage(matchObject);
            percentagetextView.setText(percentageValue);
        }
        else
            percentagetextView.setText("0%");

        tv_commentTopTrends.setVisibility(View.VISIBLE);
        // The editor's note is parsed as HTML. Compact mode is requested on API 24+, and the
        // single-argument fromHtml is used on older versions, where the two-argument form does not
        // exist.
        if(matchObject.editorPick!=null&&matchObject.editorPick.length()>0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_commentTopTrends.setText(Html.fromHtml(matchObject.editorPick, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv_commentTopTrends.setText(Html.fromHtml(matchObject.editorPick));
            }
        }
        else
            tv_commentTopTrends.setVisibility(View.GONE);


        if(matchObject.marketName!=null && matchObject.marketName.length()>0) {
            _marketNamelbl.setText(matchObject.marketName);
            _marketNamelbl.setVisibility(View.VISIBLE);
        }else{
            _marketNamelbl.setVisibility(View.GONE);
        }

        if(matchObject.totalValue!=null&&matchObject.totalValue.length()>0) {
            pieChart.setPercentage(Utils.getFloatPieChartValue(matchObject));
        }

        // Cancels any blink loop from an earlier bind before deciding whether to start a new one.
        // Without this, recycled rows would stack loops or keep blinking for a match that is not
        // live.
        liveHandler.removeCallbacksAndMessages(null);
        if(matchObject.liveMinutes==null)
        {

            matchTimelbl.setText(matchObject.matchDate+" "+matchObject.matchTime);
            iv_live.setVisibility(View.GONE);
            mainInfoLayout.setBackgroundResource(R.color.white);
            firstrowlayout.setBackgroundResource(R.drawable.solid_white_container_grey_shadow_v3);
        }
        else
        {
            matchTimelbl.setText(matchObject.liveMinutes+"'"+"    Score: "+matchObject.homeTeamScore+" - "+matchObject.awayTeamScore);
            mainInfoLayout.setBackgroundResource(R.color.live_yellow);
            firstrowlayout.setBackgroundResource(R.drawable.solid_yellow_container_grey_shadow_v3);
            iv_live.setVisibility(View.VISIBLE);
            final Handler handler = liveHandler;
            // blink the live indicator by cycling through imageArray
            handler.postDelayed(new Runnable() {
                // The index lives in the Runnable, so each loop cycles on its own. With two images
                // it runs 0, 1, 0, 1, …, switching every 500 ms until the next rebind cancels it.
                int i = 0;
                @Override
                public void run() {
                    iv_live.setImageResource(imageArray[i]);
                    i++;
                    if(i>imageArray.length - 1)
                    {
                        i = 0;
                    }
                    handler.postDelayed(this, 500);
                }
            }, 500);
        }
        // Sets the flag image and rebinds the flag's tap to the league details.
        setcountry();

        oddValuelbl.setText(matchObject.odd);
        // A finished match overrides the time or live text set above with "Finished", shows the
        // final score and thumb, and hides the add button.
        if(Utils.isMatchFinished(matchObject))
        {
            // Cleared here, but setBookmarkerImageView runs afterwards and sets it again whenever
            // the match has a bookmaker id.
            bookmarkId=null;
            addtoBasket.setVisibility(View.INVISIBLE);
            thumbArrowImage.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.VISIBLE);
            setThumbForFinishMatches();
            tv_score.setText(matchObject.homeTeamScore+" - "+matchObject.awayTeamScore);
            matchTimelbl.setText("Finished");
        }
        else
        {
            thumbArrowImage.setVisibility(View.GONE);
            tv_score.setVisibility(View.GONE);

            // An empty odd hides the add button while keeping its space (INVISIBLE). odd must be
            // non-null here.
            if(matchObject.odd.equals(""))
            {
                addtoBasket.setVisibility(View.INVISIBLE);
            }
            else
            {
                addtoBasket.setVisibility(View.VISIBLE);
            }

        }

        // Runs for finished and open matches alike, so the bookmaker logo is always refreshed
        // before its visibility is decided below.
        setBookmarkerImageView();

        // With no odd, the bookmaker logo is removed from the layout and the odd text keeps its
        // space but is blank.
        if(matchObject.odd.equals(""))
        {
            bookmakerImage.setVisibility(View.GONE);
            oddValuelbl.setVisibility(View.INVISIBLE);
        }
        else
        {
            oddValuelbl.setVisibility(View.VISIBLE);
            bookmakerImage.setVisibility(View.VISIBLE);
        }

        //set favorite image
        if (isLeaguePresentInFavLeague(String.valueOf(matchObject.contestGroupId))) {
            // The drawable is looked up by name at run time instead of by a generated R id.
            int imageResource = MainApplication.context.getResources().getIdentifier("favorite", "drawable", MainApplication.context.getPackageName());
            Drawable res = ContextCompat.getDrawable(MainApplication.context, imageResource);
            favoriteImageView.setImageDrawable(res);
        } else {
            int imageResource = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", MainApplication.context.getPackageName());
            Drawable res = ContextCompat.getDrawable(MainApplication.context, imageResource);
            favoriteImageView.setImageDrawable(res);
        }

        // The basket icon is only re-checked while the button is shown. When the favorites list is
        // null or empty, the icon shows the add image.
        if(addtoBasket.getVisibility()==View.VISIBLE) {
            // Starts from the add image so that a recycled row never keeps another match's tick.
            addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
            // Reloads the favourites here because taps on other rows may have changed them since
            // construction.
            matches = SharedPrefHandler.getFavorites();
            if (matches != null && !matches.isEmpty()) {
                boolean isPresent = false;
                for (int i = 0; i < matches.size(); i++) {
                    MatchObject basketMatch = matches.get(i);
                    // Match ids are parsed as doubles and cut to ints, so "1234" and "1234.0" both
                    // give 1234. Each id must parse as a number, or parseDouble throws. The loop
                    // does not stop at a hit, so the last entry with the same match and bookmaker
                    // decides isPresent.
                    if ((int) Double.parseDouble(matchObject.matchId) == (int) Double.parseDouble(basketMatch.matchId) && TextUtils.equals(basketMatch.bookMakerId, matchObject.bookMakerId)) {
                        if (basketMatch.marketId != null) {
                            // A saved entry with a market must have the same market. A saved entry
                            // without one counts as present for any market.
                            isPresent = basketMatch.marketId.equals(matchObject.marketId);
                        } else {
                            isPresent = true;
                        }
                    }
                }
                if (!isPresent) {
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                } else {
                    addtoBasket.setImageResource(R.drawable.tick_added);
                }
            }
        }
    }

    /**
     * Does nothing without a bookmaker id, so the logo from an earlier bind stays.
     */
    private void setBookmarkerImageView() {
                if (matchObject != null && matchObject.bookMakerId != null) {
                    bookmarkId = matchObject.bookMakerId;

                    // The bookmaker with id "120" uses a bundled drawable named "ic_" plus the id.
                    if (matchObject.bookMakerId.equalsIgnoreCase("120")) {

                        Drawable drawable = Utils.getDrawableFromImageName("ic_"+matchObject.bookMakerId);
                        bookmakerImage.setImageDrawable(drawable);

                    }else {
                        // Every other bookmaker's logo is fetched from a remote image address
                        // built from its id.
                        String link = String.format("http://img.bookmaker-images.example/bookmakers/png/%s.png", matchObject.bookMakerId);
                        Utils.fetchSvg(MainApplication.context, link, bookmakerImage);
                    }

                }
    }


    /**
     * A thumbFlag of "1" shows thumb up and "0" shows thumb down. A null, empty or any other value
     * hides the thumb.
     */
    private void setThumbForFinishMatches() {

        if(matchObject.thumbFlag!=null && !matchObject.thumbFlag.isEmpty()){
            Drawable drawable = null;
            if(matchObject.thumbFlag.equals("1")){
                drawable = Utils.getDrawableFromImageName("thumb_up");
            }else if(matchObject.thumbFlag.equals("0")){
                drawable = Utils.getDrawableFromImageName("thumb_down");
            }

            if(drawable!=null){
                thumbArrowImage.setVisibility(View.VISIBLE);
                thumbArrowImage.setImageDrawable(drawable);
            }else{
                thumbArrowImage.setVisibility(View.GONE);
            }

        }else{
            thumbArrowImage.setVisibility(View.GONE);
        }


    }

    /**
     * Tapping the row opens the match details pages for the bound match.
     */
    @Override
    public void onClick(View view) {
        MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
    }

    /**
     * Shows the flag drawable named "country_" plus the match's country id, falling back to the
     * drawable country_235 when no such name exists.
     */
    public void setcountry()
    {
        Drawable res = null;
        // getIdentifier returns 0 when no drawable has that name, which is what sends the code to
        // the fallback.
        int imageResource = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
        try {
            if (imageResource > 0) {
                res = ContextCompat.getDrawable(MainApplication.context, imageResource);
            }
            else {
                // If the fallback name is missing too, getDrawable throws for id 0. The catch then
                // leaves res null and the flag image unchanged.
                imageResource = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                res = ContextCompat.getDrawable(MainApplication.context, imageResource);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The tap listener is set again only when a flag was found. It repeats the one set in
        // invalidate.
        if(res!=null) {
            counrtyflagimageView.setImageDrawable(res);
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
        }
    }

     /**
      * Returns true only when the status id equals one of four constants: FINISHED, FINISHED_AET,
      * FINISHED_AP or AWARDED.
      */
     public boolean isMatchinBasket() {
         return matchObject.matchStatusId==Constants.MatchStatus.MatchStatusFINISHED.val || matchObject.matchStatusId==Constants.MatchStatus.MatchStatusFINISHED_AET.val || matchObject.matchStatusId==Constants.MatchStatus.MatchStatusFINISHED_AP.val || matchObject.matchStatusId==Constants.MatchStatus.MatchStatusAWARDED.val;
    }
}
