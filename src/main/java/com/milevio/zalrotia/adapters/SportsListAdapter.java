/*
 * Lists sports and marks the one whose ID equals the sport ID from SharedPrefHandler with a
 * visible selection image and a darker title colour. The adapter keeps the caller's list itself
 * rather than a copy. When HomeActivity.canChangeSelectedSports is true, tapping a row passes its
 * sport to HomeActivity's updateSportsNameAndIcon and sets the live counter to 0; nothing in this
 * file writes the stored sport ID.
 */
package com.milevio.zalrotia.adapters;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.SportObj;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class SportsListAdapter extends RecyclerView.Adapter {
    Fragment m_fragment;
    List<SportObj> m_sportsObjects;


    public SportsListAdapter(Fragment fragment, List<SportObj> sportsObjects) {
        this.m_fragment = fragment;
        // The list is held by reference, so changes the caller makes appear after the adapter is
        // notified.
        this.m_sportsObjects = sportsObjects;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so no row is reused for another position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View thisRow = inflater.inflate(R.layout.sports_adapter_row, parent, false);
        return new SportsListHolder(thisRow, m_fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SportsListHolder) holder).invalidate(m_sportsObjects.get(position));
    }

    /**
     * Scans the list for the stored sport ID; with IDs 1, 5 and 7 and stored ID 5 it returns 1. It
     * returns 0 when nothing matches or the list is empty, so a miss looks the same as the first
     * row.
     */
    public int getCurrentSelectedSportIndex() {
        for (int index = 0; index < m_sportsObjects.size(); index++) {
            if (SharedPrefHandler.getSportID().intValue() == m_sportsObjects.get(index).sportId) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return m_sportsObjects != null ? m_sportsObjects.size() : 0;
    }

    public class SportsListHolder extends RecyclerView.ViewHolder {

        private ImageView m_sportImageView, selectedImage;
        private TextView sportName;
        private SportObj m_sportObject;
        private Fragment fragment;

        public SportsListHolder(@NonNull View itemView, Fragment fragment) {
            super(itemView);
            m_sportImageView = itemView.findViewById(R.id.sportImageView);
            sportName = itemView.findViewById(R.id.sportName);
            selectedImage = itemView.findViewById(R.id.selectedImage);

            this.fragment = fragment;
            // The listener is set once per holder and reads m_sportObject at tap time, so it acts
            // on whichever sport invalidate bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(HomeActivity.canChangeSelectedSports) {
                        ((HomeActivity) MainApplication.getAppActivity())
                                .updateSportsNameAndIcon(m_sportObject);
                        ((HomeActivity) MainApplication.getAppActivity())
                                .updateLiveCounter(0);
                    }
                }
            });
        }

        public void invalidate(SportObj sportObj) {
            this.m_sportObject = sportObj;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            MainApplication.getAppActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            setSelectedImage();
            setSportImageView();
            setSportsTitle();
        }

        private void setSelectedImage() {
            // INVISIBLE keeps the image's space, so rows line up whether or not they are selected.
            selectedImage.setVisibility(isSelectedSport(m_sportObject) ? View.VISIBLE : View.INVISIBLE);
        }

        private boolean isSelectedSport(SportObj currentSport) {
            return currentSport != null && SharedPrefHandler.getSportID().intValue() == currentSport.sportId;
        }

        private void setSportsTitle() {
            sportName.setText(m_sportObject.sportName);
            if (isSelectedSport(m_sportObject)){
                sportName.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
            }else{
                sportName.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
            }
        }

        private void setSportImageView() {
            // The drawable name comes from the sport name with spaces and colons removed and
            // lowercased; "Table Tennis" becomes "sport_color_tabletennis".
            Drawable drawable = Utils.getDrawableFromImageName("sport_color_" + m_sportObject.sportName.replaceAll(" ", "").replaceAll(":", "").toLowerCase());
            m_sportImageView.setImageDrawable(drawable);
        }

    }
}
