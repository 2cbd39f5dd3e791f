/*
 * Binds one sport to a tile in a horizontal sports list, showing its colored icon and name and a
 * selection mark when it matches the sport currently selected in HomeActivity. Tapping a tile
 * tells HomeActivity to switch to that sport and resets the live counter to zero.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.classes.SportObj;
import com.milevio.zalrotia.R;

public class SportsListHolder extends RecyclerView.ViewHolder {

    private SportObj m_sportObject;
    private TextView sportName;
    private ImageView m_sportImageView, selectedImage;

    public SportsListHolder(View view) {
        super(view);

        m_sportImageView = view.findViewById(R.id.sportImageView);
        sportName = (TextView) view.findViewById(R.id.sportName);
        selectedImage = (ImageView) view.findViewById(R.id.selectedImage);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Needs the app activity to be available when the holder is created, since its display
        // sets the tile width.
        MainApplication.getAppActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Five sports fit across the screen
        view.getLayoutParams().width = width / 5;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) MainApplication.getAppActivity()).updateSportsNameAndIcon(m_sportObject);
                ((HomeActivity) MainApplication.getAppActivity()).updateLiveCounter(0);
            }
        });
    }

    public void invalidate(SportObj sportObject) {
        this.m_sportObject = sportObject;
        setSelectedImage();
        setSportImageView();
    }

    private void setSelectedImage() {
        selectedImage.setVisibility(isSelectedSport(m_sportObject) ? View.VISIBLE : View.GONE);
    }

    /**
     * Null for either the current selection or this sport counts as not selected, so the mark
     * stays hidden.
     */
    private boolean isSelectedSport(SportObj sportObj) {
        return HomeActivity.currentSelectedSport != null && sportObj != null && HomeActivity.currentSelectedSport.sportId.equals(sportObj.sportId);
    }


    private void setSportImageView() {
        // The icon comes from a drawable named sport_color_ followed by the sport id.
        Drawable drawable = Utils.getDrawableFromImageName("sport_color_" + m_sportObject.sportId);
        sportName.setText(m_sportObject.sportName);
        m_sportImageView.setImageDrawable(drawable);
    }

}
