/*
 * Keeps the bookmaker group for a header row in the basket list; the constructor stores only the
 * fragment, and invalidate stores only the group without touching any view.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.models.MatchObject;

public class BasketHeaderHolder extends RecyclerView.ViewHolder {
    Fragment fragment;
    TextView textView6;
    ImageView bookmakerImage;
    ImageView dropDownImage;
    BookMakerObject marketObject;

    public BasketHeaderHolder(Fragment fragment, View v) {
        super(v);
        this.fragment = fragment;
    }

    public void invalidate(BookMakerObject marketObjects) {
        this.marketObject = marketObjects;
    }

    /**
     * Picks the logo by id: 120 maps to a bundled ic_ drawable, and any other id goes to
     * Utils.fetchSvg with a URL built from the id.
     */
    private void setBookmarkerImageView() {
        if (marketObject.bookMakerId.equalsIgnoreCase("120")) {
            Drawable drawable = Utils.getDrawableFromImageName("ic_" + marketObject.bookMakerId);
            bookmakerImage.setImageDrawable(drawable);
        } else {
            String url = String.format("http://img.cdn.example/bookmakers/png/%s.png", marketObject.bookMakerId);
            Utils.fetchSvg(MainApplication.context, url, bookmakerImage);
        }
    }

    /**
     * Reads the group's first match, so the group must hold at least one; the text is two spaces
     * followed by that match's market name.
     */
    private void setOddsTotalText() {
        MatchObject matchObject = marketObject.getMatchesArray().get(0);
        String oddTotal = "  " + matchObject.marketName;
        textView6.setText(oddTotal);
    }

}
