/*
 * Binds a list of MatchObject entries to rows of market_highest_scoring_period_row in a
 * RecyclerView, showing teams, score, average goals, the bet period, the odd and the bookmaker for
 * each match. onCreateViewHolder inflates a row and builds a ViewHolder that looks up its views
 * once and installs its click handlers. onBindViewHolder hands the match at that position to
 * ViewHolder.invalidate, which fills the views and decides what is visible. The holder keeps the
 * bound match in a field that its handlers read when tapped, so a recycled row acts on its current
 * match. Tapping the add icon toggles the match in SharedPrefHandler favourites; an addition also
 * shrinks a snapshot of the row before HomeActivity's basket counter is refreshed.
 */
package com.zalrotia.stats24.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain
 * RecyclerView.ViewHolder and casts it; the cast holds because onCreateViewHolder only builds this
 * class's ViewHolder.
 */
public class MarketDetailsHighestScoringPeriodAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so later changes to the caller's list show up on the next
     * bind; getItemCount treats null as empty.
     */
    List<MatchObject> matchObjects;
    /**
     * Host fragment, used for its activity (toasts, display metrics), for its root view (the
     * animation overlay) and as the parent when detail screens are opened.
     */
    Fragment m_fragment;
    OnBackFromDetailInterface backFromDetailInterface;

    /**
     * backFromDetailInterface is passed on to every match and league detail screen opened from a
     * row.
     */
    public MarketDetailsHighestScoringPeriodAdapter(Fragment fragment, List<MatchObject> obj, OnBackFromDetailInterface backFromDetailInterface) {
        m_fragment = fragment;
        matchObjects = obj;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    /**
     * Non-static inner class, so each holder reaches the adapter's fragment and back interface
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnBackFromDetailInterface backInterface;
        public TextView homeTeamlbl;
        public TextView awayTeamlbl;
        public TextView matchTimelbl;
        public TextView tv_betName;
        public TextView contestGroupNamelbl;
        public TextView oddValuelbl;
        public TextView goalsTextViews;
        public TextView tv_score;
        public TextView percentagetextView;
        public TextView countryName;
        ImageView thumbImageView;
        ImageView bookmakerImage;
        ImageView iv_live;
        ImageView counrtyflagimageView;
        ImageView img_match_detail_icon;
        ImageView addtoBasket;
        /**
         * Set by invalidate on every bind; the handlers created in the constructor read it at tap
         * time instead of capturing it, so recycled rows need no new listeners for them.
         */
        MatchObject matchObject;
        View firstrowlayout;
        PieView pieChart;
        /**
         * Written by setBookmarkerImageView only when the bound match has a non-empty bookmaker
         * id, so a later match without one leaves the previous value here.
         */
        String bookmarkId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homeTeamlbl = itemView.findViewById(R.id.homeTextView);
            awayTeamlbl = itemView.findViewById(R.id.awayTextView);
            matchTimelbl = itemView.findViewById(R.id.timetextView);
            goalsTextViews = itemView.findViewById(R.id.goalsTextViews);
            tv_betName = itemView.findViewById(R.id.tv_betName);
            contestGroupNamelbl = itemView.findViewById(R.id.contextLabel);
            oddValuelbl = itemView.findViewById(R.id.oddtextView);
            tv_score = itemView.findViewById(R.id.tv_score);
            thumbImageView = itemView.findViewById(R.id.thumbImageView);
            firstrowlayout = itemView.findViewById(R.id.firstrowlayout);
            bookmakerImage = itemView.findViewById(R.id.bookmakerimageView);
            img_match_detail_icon = itemView.findViewById(R.id.img_match_detail_icon);
            counrtyflagimageView = itemView.findViewById(R.id.counrtyflagimageView);
            addtoBasket = itemView.findViewById(R.id.add_basket);
            percentagetextView = itemView.findViewById(R.id.percentagetextView);
            countryName = itemView.findViewById(R.id.countryName);

            // A tap on the row body lands in onClick below, which opens the match details.
            itemView.setOnClickListener(this);

            bookmakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the link of whichever match is bound when the logo is tapped.
                    Utils.openLinkInBrowser(matchObject.bookmakerLink);
                }
            });

            addtoBasket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Adding or removing depends on the stored favourite state, not on the icon
                    // currently shown.
                    if (!SharedPrefHandler.isFavoriteMatch(matchObject)) {
                        // Called before addFavorite, so whatever it changes on the model is part
                        // of what gets stored.
                        matchObject.UpdateMatchDateFormat();
                        SharedPrefHandler.addFavorite(matchObject);
                        // The basket counter is not refreshed in this branch; removeImage does
                        // that once the snapshot animation ends.
                        startAnimationToBasket();
                        addtoBasket.setImageResource(R.drawable.tick_added);
                        Toast.makeText(m_fragment.getActivity(), "Added to Basket", Toast.LENGTH_SHORT).show();
                    } else {
                        // Removal has no animation, so the counter is refreshed straight away
                        // here.
                        SharedPrefHandler.removeFavorite(matchObject);
                        addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        Toast.makeText(MainApplication.getAppActivity(), "Removed from Basket", Toast.LENGTH_SHORT).show();

                    }
                }
            });

        }


        // Shrinks a snapshot of the row towards the basket corner of the screen
        public void startAnimationToBasket() {


            // Any exception, such as the fragment having no view yet, is printed and the animation
            // skipped; the favourite was already saved by the caller, so only the visual effect is
            // lost.
            try {
                final RelativeLayout parentLayout = itemView.findViewById(R.id.parentlayout);
                // The cache is switched on just long enough to build a bitmap from it, then
                // switched off again.
                itemView.setDrawingCacheEnabled(true);
                Bitmap tobmp = Bitmap
                        .createBitmap(itemView.getDrawingCache());
                itemView.setDrawingCacheEnabled(false);
                final ImageView toimg = new ImageView(m_fragment.getActivity());
                toimg.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                toimg.setImageBitmap(tobmp);

                parentLayout.requestLayout();

                // The snapshot is sized to the row's parentlayout rather than left filling its new
                // parent.
                toimg.getLayoutParams().height = parentLayout.getHeight();
                toimg.getLayoutParams().width = parentLayout.getWidth();


                toimg.setX(itemView.getX());
                // Places the snapshot below the row's first line plus 30 px, e.g. a row at y=200
                // with a 60 px first row gives y=290.
                toimg.setY(itemView.getY() + firstrowlayout.getHeight() + 30);


                // The snapshot is laid over the fragment's root container so it can move outside
                // the list's bounds.
                final RelativeLayout rv = m_fragment.getView()
                        .findViewById(R.id.LinearLayout01);

                rv.addView(toimg);
                rv.requestLayout();
                toimg.requestLayout();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                m_fragment.getActivity().getWindowManager()
                        .getDefaultDisplay().getMetrics(displayMetrics);


                int displayHeight = displayMetrics.heightPixels;
                double displayWidth = displayMetrics.widthPixels;
                // The pivot sits at 90% of the width and 80% of the height; on a 1080x1920 screen
                // that is x=972, y=1920-384=1536.
                int distanceToY = displayHeight - (displayHeight / 5);
                float distanceToX = (float) displayWidth * 0.9F;

                // Scaling from 1 to 0 about that absolute pivot makes the snapshot collapse into
                // the point over 400 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0,  // Start and end values for the X axis scaling
                        1, 0, // Start and end values for the Y axis scaling
                        Animation.ABSOLUTE, distanceToX, Animation.ABSOLUTE, distanceToY);

                scaleAnimation.setDuration(400);
                // false means each added animation keeps its own interpolator instead of sharing
                // the set's.
                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(scaleAnimation);

                animSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The snapshot would otherwise stay in the container at zero scale after
                        // the animation.
                        removeImage(rv, toimg);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                toimg.setAnimation(animSet);
                animSet.start();


            } catch (Exception e) {

                e.printStackTrace();

            }
        }

        /**
         * Posts to a Handler on the calling thread and then hops onto the app activity's UI
         * thread, where it removes the snapshot and refreshes the basket counter.
         */
        private void removeImage(final RelativeLayout rv, final ImageView toimg) {

            Handler mHandler = new Handler();
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //stuff that updates ui
                            rv.removeView(toimg);
                            ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        }
                    });

                }
            }, 450);
        }




        @Override
        public void onClick(View v) {
            // Opens the match details for the currently bound match.
            MatchDetailsViewPagerFragment.show(m_fragment, matchObject, backFromDetailInterface);
        }

        public void invalidate(MatchObject match) {
            matchObject = match;
            // A score of "-1" is rewritten to "0" on the model itself, so the change persists in
            // the adapter's list; null scores are left alone.
            if ( matchObject.homeTeamScore != null && matchObject.homeTeamScore.equalsIgnoreCase("-1"))
                matchObject.homeTeamScore = "0";
            if (matchObject.awayTeamScore != null && matchObject.awayTeamScore.equalsIgnoreCase("-1"))
                matchObject.awayTeamScore = "0";

            countryName.setText(matchObject.countryName + " - ");
            countryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(m_fragment, match, backFromDetailInterface);
                }
            });
            // setcountry attaches its own flag listener; the one set just below replaces it, so
            // flag taps pass the adapter's backFromDetailInterface.
            setcountry();
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(m_fragment, match, backFromDetailInterface);
                }
            });


            // Wrapped as a SpannableString with no spans added, so it displays as plain text.
            SpannableString content = new SpannableString(match.contestGroupName);
            contestGroupNamelbl.setText(content);

            contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(m_fragment, match, backFromDetailInterface);

                }
            });
            homeTeamlbl.setText(match.homeTeamName);
            awayTeamlbl.setText(match.awayTeamName);
            tv_score.setText(match.homeTeamScore + "-" + match.awayTeamScore);

            // Any thumbFlag other than "1" or "0" leaves whatever image the recycled view last
            // showed.
            if (match.thumbFlag.equals("1"))
                thumbImageView.setImageDrawable(Utils.getDrawableFromImageName("thumb_up"));
            else if (match.thumbFlag.equals("0"))
                thumbImageView.setImageDrawable(Utils.getDrawableFromImageName("thumb_down"));

            // The icon is reset from stored favourites on each bind, so recycled rows don't keep
            // another match's tick.
            addtoBasket.setImageResource(SharedPrefHandler.isFavoriteMatch(match) ? R.drawable.tick_added : R.drawable.ic_icon_add_orange_v3);

            // Finished matches show the score and thumb and can't be added; unfinished ones show
            // date and time instead.
            if ( Utils.isMatchFinished(match) ) {
                matchTimelbl.setText("Finished");
                thumbImageView.setVisibility(View.VISIBLE);
                tv_score.setVisibility(View.VISIBLE);
                addtoBasket.setVisibility(View.GONE);
            } else {
                matchTimelbl.setText(match.matchDate + " " + match.matchTime);
                thumbImageView.setVisibility(View.GONE);
                tv_score.setVisibility(View.GONE);
            }
            // e.g. "2.5" shows "2.5 Average Goals"; null or empty shows "0 Average Goals".
            if (match.totalValue!=null && match.totalValue.length()>0)
            {
                goalsTextViews.setText(match.totalValue+" Average Goals");
            }
            else
            {
                goalsTextViews.setText("0"+" Average Goals");
            }


            if (match.betName != null && match.betName.length() > 0)
                tv_betName.setText(getBetname(match.betName));
            else
                tv_betName.setText("");

            // The add icon ends up visible only when the match has an odd and is not finished; a
            // missing odd hides the odd value, logo and add icon together.
            if (match.odd != null && !match.odd.equals("")) {
                bookmakerImage.setVisibility(View.VISIBLE);
                setBookmarkerImageView();
                oddValuelbl.setVisibility(View.VISIBLE);
                oddValuelbl.setText(match.odd);

                if ( Utils.isMatchFinished(match) )
                    addtoBasket.setVisibility(View.GONE);
                else
                    addtoBasket.setVisibility(View.VISIBLE);
            } else {
                bookmakerImage.setVisibility(View.GONE);
                oddValuelbl.setVisibility(View.INVISIBLE);
                addtoBasket.setVisibility(View.GONE);
            }
        }


        // Replaces the first period digit found (1-4) with its ordinal form
        public String getBetname(String name) {
            if (name.contains("1")) {
                return name.replace("1", "1st");
            }
            else if (name.contains("2")) {
                return name.replace("2", "2nd");
            }
            else if (name.contains("3")) {
                return name.replace("3", "3rd");
            }
            else if (name.contains("4")) {
                return name.replace("4", "4th");
            }
            else{
                return name;
            }

        }


        public void setcountry()
        {
            Drawable flag = null;
            // getIdentifier returns 0 when no drawable named country_ plus the country id exists,
            // which sends the lookup to the fallback below.
            int resourceImg1 = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());

            try {
                if (resourceImg1 > 0) {
                    flag = ContextCompat.getDrawable(MainApplication.context, resourceImg1);

                } else {
                    // Fallback flag used for countries without their own drawable.
                    int defaultImg = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                    flag = ContextCompat.getDrawable(MainApplication.context, defaultImg);

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If both lookups fail, the view keeps its previous flag and gets no listener here.
            if (flag != null) {
                counrtyflagimageView.setImageDrawable(flag);
                counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LeagueDetailFragment.show(m_fragment, matchObject, backInterface);
                    }
                });
            }
        }


        private void setBookmarkerImageView() {
            if(matchObject.bookMakerId!=null && matchObject.bookMakerId.length()>0) {
                bookmarkId = matchObject.bookMakerId;

                // This id is loaded from a local drawable named ic_ plus the id; every other id is
                // fetched by Utils.fetchSvg from an address built from the id.
                if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
                    Drawable bookmakerImg = Utils.getDrawableFromImageName("ic_" + matchObject.bookMakerId);
                    bookmakerImage.setImageDrawable(bookmakerImg);
                } else {
                    String url = String.format("http://img.stats-app.example/bookmakers/png/%s.png", matchObject.bookMakerId);
                    Utils.fetchSvg(MainApplication.context, url, bookmakerImage);
                }
            }
            else
            {
                // Runs after invalidate has made the logo visible, so a match with an odd but no
                // bookmaker id shows the odd without a logo.
                bookmakerImage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.market_highest_scoring_period_row, parent, false);
        MarketDetailsHighestScoringPeriodAdapter.ViewHolder holder = new MarketDetailsHighestScoringPeriodAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder obj = (ViewHolder) holder;
        MatchObject item = matchObjects.get(position);
        // All per-row state is set in invalidate, so nothing from a previously bound match needs
        // clearing here.
        obj.invalidate(item);
    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        if (matchObjects != null)
            return matchObjects.size();
        else
            return 0;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


}
