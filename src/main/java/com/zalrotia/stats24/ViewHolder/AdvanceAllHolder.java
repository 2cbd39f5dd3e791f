/*
 * Binds one bookmaker row in a RecyclerView. invalidate stores the mode and the bookmaker, then
 * shows either the single match odd or the total value. It then loads the bookmaker logo and shows
 * the button only when a multiple-odds link exists. A button click hands the most recently bound
 * bookmaker to BetNowUtils, so invalidate must run before any click.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.utilities.BetNowUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.R;

public class AdvanceAllHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView bookmakerImage;
    BookMakerObject bookMakerObject;
    Fragment fragment;
    TextView oddtotal;
    String mode;
    Button button;

    /**
     * The views are looked up once for each holder, and the holder is the button's own listener,
     * so every button press comes to onClick.
     */
    public AdvanceAllHolder(Fragment fragment,@NonNull View itemView) {
        super(itemView);
        this.fragment = fragment;
        bookmakerImage = (ImageView) itemView.findViewById(R.id.bookmakerIV);
        oddtotal = (TextView) itemView.findViewById(R.id.oddtotaltextView);
        button = (Button) itemView.findViewById(R.id.button);
        button.setOnClickListener(this);

    }

    /**
     * This runs on every bind, and mode and oddType must be non-null. Both are compared without
     * regard to case: mode "inplay" with oddType "1" shows matchSingleOdd, while "INPLAY" with
     * oddType "2" shows totalValue.
     */
    public void invalidate(String mode,String oddType,BookMakerObject bookMakerObject){

        this.mode = mode;
        this.bookMakerObject = bookMakerObject;

        if (mode.equalsIgnoreCase("INPLAY") && oddType.equalsIgnoreCase("1")){

            oddtotal.setText(bookMakerObject.matchSingleOdd);

        }else{

           oddtotal.setText(bookMakerObject.totalValue);

        }

        setBookmarkerImageView();

    }

    /**
     * Bookmaker id "120" is drawn from the bundled drawable "ic_120", and every other id is
     * fetched as a remote PNG whose path is built from the id. The button is made INVISIBLE rather
     * than GONE, so the row keeps the same layout either way.
     */
    private void setBookmarkerImageView(){


        if (bookMakerObject.bookMakerId.equalsIgnoreCase("120")) {
            String imageName = "ic_"+bookMakerObject.bookMakerId;
            Drawable prematuch = Utils.getDrawableFromImageName(imageName);
            bookmakerImage.setImageDrawable(prematuch);

        }else{
                String url = String.format("http://img.oddsfeed.example/bookmakers/png/%s.png", bookMakerObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context,url,bookmakerImage);
        }

        if (bookMakerObject.multipleOddsLink != null && bookMakerObject.multipleOddsLink.length() > 0){
            button.setVisibility(View.VISIBLE);
        }
        else {
            button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A recycled holder is rebound through invalidate, so this acts on whichever bookmaker was
     * bound last.
     */
    @Override
    public void onClick(View v) {
        BetNowUtils betNowUtils = new BetNowUtils();
        betNowUtils.betNowPressed(bookMakerObject);
    }
}
