/*
 * Binds the footer under a bookmaker group of basket matches. It shows the group's total odds and
 * bookmaker logo, and a bet button only when the group has a multiple-odds link. The button hands
 * the last bound BookMakerObject to BetNowUtils.betNowPressed, so invalidate must run before the
 * button is pressed.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.utilities.BetNowUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.R;

public class BasketFooterHolder extends RecyclerView.ViewHolder {
    Fragment fragment;
    /**
     * Static, so one value is shared by every footer holder; each invalidate sets it back to 1.
     */
    public static double totalOdds = 1;
    private TextView oddtotaltextView;
    private ImageView bookmakerimageView;
    private BookMakerObject mBookMakerObject;
    private Button btn_betNoew;

    public BasketFooterHolder(Fragment fragment, View itemView) {
        super(itemView);

        this.fragment = fragment;
        btn_betNoew = (Button) itemView.findViewById(R.id.button);
        oddtotaltextView = (TextView) itemView.findViewById(R.id.oddtotaltextView);
        bookmakerimageView = (ImageView) itemView.findViewById(R.id.bookmakerimageView);


        btn_betNoew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BetNowUtils().betNowPressed(mBookMakerObject);

            }
        });

    }


    /**
     * Stores the group first, because the click handler and setBookmarkerImageView read the field.
     * It then shows getTotalOdds passed through Utils.round with 2 and sets the button's
     * visibility; INVISIBLE keeps the button's space in the layout.
     */
    public void invalidate(BookMakerObject bookMakerObject) {

        String oddTotal = "  " + bookMakerObject.getTotalOfOdds();
        mBookMakerObject = bookMakerObject;

        oddtotaltextView.setText("" + Utils.round(bookMakerObject.getTotalOdds(), 2));
        totalOdds = 1;
        if (mBookMakerObject.multipleOddsLink != null && mBookMakerObject.multipleOddsLink.length() > 0) {
            btn_betNoew.setVisibility(View.VISIBLE);
        } else {
            btn_betNoew.setVisibility(View.INVISIBLE);
        }

        setBookmarkerImageView();

    }

    /**
     * Needs a non-null bookMakerId. Id 120 takes a bundled ic_ drawable; other ids go to
     * Utils.fetchSvg with a URL built from the id.
     */
    private void setBookmarkerImageView() {
        if (mBookMakerObject.bookMakerId.equalsIgnoreCase("120")) {
            Drawable drawable = Utils.getDrawableFromImageName("ic_" + mBookMakerObject.bookMakerId);
            bookmakerimageView.setImageDrawable(drawable);
        } else {
            String url = String.format("http://img.cdn.example/bookmakers/png/%s.png", mBookMakerObject.bookMakerId);
            Utils.fetchSvg(MainApplication.context, url, bookmakerimageView);
        }
    }


}
