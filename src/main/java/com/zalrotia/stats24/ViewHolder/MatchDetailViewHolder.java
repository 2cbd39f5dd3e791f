/*
 * Binds one market row of a match. Each row shows the market name, then either the odd with a
 * bookmaker logo or, for a finished match, the score with a thumb icon. It also shows either a
 * percentage with a progress bar or, for filtered markets, the raw total. The click handlers set
 * up in the constructor read the currently bound match, so invalidate must run before any click.
 * The basket button reloads the stored favourites, adds the match unless an entry with the same
 * match id and bookmaker id exists, and then shows a tick.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class MatchDetailViewHolder extends RecyclerView.ViewHolder{
    TextView percentagetextView;
    TextView marketLblName;
    TextView oddtextView;
    TextView filteredCatTextView;
    ImageView thumbImageView;
    ImageView bookmakerimageView;
    ProgressBar progressBar;
    ArrayList<MatchObject> matches = new ArrayList<>();
    ImageView add_basket_info;
    MatchObject matchObject;
    String bookmarkId;
    FragmentActivity fragmentActivity;
    /**
     * The layout's own basket icon, captured once so each bind can restore it after a tick was
     * shown.
     */
    private Drawable addBasketDefaultDrawable;



    public MatchDetailViewHolder(final View itemView) {
        super(itemView);


        add_basket_info=(ImageView)itemView.findViewById(R.id.add_basket_info);
        addBasketDefaultDrawable = add_basket_info.getDrawable();
        percentagetextView = (TextView) itemView.findViewById(R.id.percentagetextView);
        filteredCatTextView = (TextView) itemView.findViewById(R.id.filteredCatTextView);
        marketLblName = (TextView) itemView.findViewById(R.id.marketLblName);
        oddtextView = (TextView) itemView.findViewById(R.id.oddtextView);
        thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImageView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        bookmakerimageView = (ImageView) itemView.findViewById(R.id.bookmakerimageView);


        // The listener reads the matchObject field at click time, so it always follows the most
        // recent bind rather than the match bound when the holder was created.
        bookmakerimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });
        add_basket_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The favourites are reloaded on every click, so the duplicate check sees entries
                // added by other rows.
                matches = SharedPrefHandler.getFavorites();
                if(matches != null && !matches.isEmpty()){
                    boolean ifMatchPresent = false;

                    for(int i=0;i<matches.size();i++){
                        MatchObject m = matches.get(i);
                        // An entry counts as present only when both the match id and a non-null
                        // bookmaker id match. The same match under a different bookmaker is
                        // therefore added as a new favourite.
                        if(m.matchId == matchObject.matchId)
                        {
                            if((m.bookMakerId != null))
                            if(m.bookMakerId.equals(matchObject.bookMakerId))
                                ifMatchPresent = true;
                        }
                    }
                    if(!ifMatchPresent) {

                        matchObject.updateMatchDateFormat();
                        SharedPrefHandler.addFavorite(matchObject);
                    }

                    // The tick is shown whether the match was just added or was already stored.
                    add_basket_info.setImageResource(R.drawable.tick_added);

                }else{
                    SharedPrefHandler.addFavorite(matchObject);
                    add_basket_info.setImageResource(R.drawable.tick_added);


                }

                itemView.setOnClickListener(this);
            }
        });



    }

    /**
     * Exposes the percentage label to callers outside the holder.
     */
    public TextView getTextView() {
        return  percentagetextView;
    }

    public void invalidate(MatchObject matchObject){
        this.matchObject = matchObject;
        // Restores the default basket icon so a recycled row does not carry over the tick from a
        // previously bound match.
        add_basket_info.setImageDrawable(addBasketDefaultDrawable);


        this.marketLblName.setText(matchObject.marketName);


        // A finished match clears the bookmaker logo and shows the home and away scores joined by
        // "-", for example "2-1". Any other status shows the odd.
        if (Utils.isMatchFinished(matchObject.matchStatusId)) {
            // finished match: show the score instead of the bookmaker odd
            bookmakerimageView.setImageDrawable(null);
            bookmarkId = null;
            setThumbImage();
            oddtextView.setText(matchObject.homeTeamScore+"-"+matchObject.awayTeamScore);
        } else {
            // Hides the thumb, since a recycled holder may still show one from a finished match.
            thumbImageView.setVisibility(View.GONE);
            setbookmarker();
            oddtextView.setText(matchObject.odd);
        }

       // isFiltered also switches which views are visible, so it runs on every bind before either
       // branch writes text.
       if(isFiltered())
           filteredCatTextView.setText(matchObject.totalValue);
       else
           setProgress();

    }

    /**
     * A null or empty totalValue shows "0%" and an empty bar. Otherwise the string from
     * Utils.getProgressPercentage becomes the label and is parsed as an int for the bar. A
     * non-integer result, such as "57.5", makes parseInt throw. The exception is caught and
     * printed, so the label is already set but the bar keeps its earlier progress.
     */
    private void setProgress() {

        if (matchObject.totalValue != null && matchObject.totalValue.length() > 0)
        {
            percentagetextView.setText(Utils.getProgressPercentage(matchObject));
        }
        else
            percentagetextView.setText("0%");

        try{


            if(matchObject.totalValue != null && matchObject.totalValue.length() > 0 )

                    progressBar.setProgress(Integer.parseInt(Utils.getProgressPercentage(matchObject)));

            else
            {
                percentagetextView.setText("0%");
                progressBar.setProgress(0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * A market counts as filtered only when its name equals, case-sensitively, an entry of
     * Constants.FILTERED_CATEGORIES_ARRAY; a null name is never filtered. The filtered label is
     * made INVISIBLE rather than GONE in the unfiltered case, so it keeps its space in the layout.
     */
    private boolean isFiltered() {
        boolean isFilteredMarket = false;
        for(String market: Constants.FILTERED_CATEGORIES_ARRAY){
            if(matchObject.marketName != null && market.equals(matchObject.marketName))
                isFilteredMarket = true;
        }

        if(isFilteredMarket) {
            progressBar.setVisibility(View.GONE);
            percentagetextView.setVisibility(View.GONE);
            filteredCatTextView.setVisibility(View.VISIBLE);
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            percentagetextView.setVisibility(View.VISIBLE);
            filteredCatTextView.setVisibility(View.INVISIBLE);
        }
        return isFilteredMarket;
    }

    /**
     * Bookmaker id "120", compared ignoring case, loads the bundled drawable named "ic_120". Any
     * other id is placed as the file name in the formatted URL and fetched into the logo view by
     * Utils.fetchSvg. For example, "16" requests ".../png/16.png".
     */
    private void setbookmarker(){

        // With no bookMakerId, the logo and bookmarkId are cleared.
        if(matchObject != null && matchObject.bookMakerId != null){
            bookmarkId = matchObject.bookMakerId ;
            Drawable  image;

           if(matchObject.bookMakerId.equalsIgnoreCase("120"))
           {

                 image= Utils.getDrawableFromImageName("ic_"+ matchObject.bookMakerId );
                bookmakerimageView.setImageDrawable(image);


            }
            else{

                String url = String.format("http://img.bookmaker-logos.example/bookmakers/png/%s.png",matchObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context,url, bookmakerimageView);
            }

        } else {
            bookmakerimageView.setImageDrawable(null);
            bookmarkId = null;
        }
    }

    /**
     * A thumbFlag of "1" shows thumb_up and "0" shows thumb_down. A null, empty or other flag, or
     * a drawable that cannot be found, hides the thumb view.
     */
    private void setThumbImage() {

        if(matchObject.thumbFlag != null && !matchObject.thumbFlag.isEmpty()){
            Drawable image = null;
            if(matchObject.thumbFlag.equals("1")){
                image = Utils.getDrawableFromImageName("thumb_up");
            }
            else if(matchObject.thumbFlag.equals("0")){
                image = Utils.getDrawableFromImageName("thumb_down");
            }
            if(image != null){
                thumbImageView.setVisibility(View.VISIBLE);
                thumbImageView.setImageDrawable(image);
            }
            else
                thumbImageView.setVisibility(View.GONE);
        }
        else
            thumbImageView.setVisibility(View.GONE);
    }

}
