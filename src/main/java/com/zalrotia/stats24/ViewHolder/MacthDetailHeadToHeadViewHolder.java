/*
 * Binds one head-to-head list row, showing the contest group name of a match and a country flag
 * image. The constructor caches both views and an initial match. invalidate swaps in the new match
 * before calling setcountry, because setcountry reads the stored field rather than taking a
 * parameter. The flag drawable is resolved by resource name at runtime. If no drawable matches the
 * country id, a fixed default flag is used instead; exceptions are printed and the old image is
 * left in place.
 */
package com.zalrotia.stats24.ViewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.R;

public class MacthDetailHeadToHeadViewHolder extends RecyclerView.ViewHolder {

    TextView leagueName;
    ImageView flagImageView;

    private MatchObject matchObject;

    public MacthDetailHeadToHeadViewHolder(View itemView, MatchObject matchObject) {
        super(itemView);
        leagueName = itemView.findViewById(R.id.leagueName);
        flagImageView = itemView.findViewById(R.id.flagImageView);

        this.matchObject = matchObject;
    }

    /**
     * The match must be stored before setcountry runs; otherwise the flag would come from the
     * previously bound match.
     */
    public void invalidate(MatchObject matchObject) {
        this.matchObject = matchObject;

        leagueName.setText(matchObject.contestGroupName);
        setcountry();
    }

    public void setcountry() {
        Context context = MainApplication.context;
        Resources resources = context.getResources();

        // getIdentifier returns 0 when no drawable has that name. For example, countryId 7 looks
        // up "country_7", and a missing resource sends control to the fallback branch.
        int flagId = resources.getIdentifier("country_" + matchObject.countryId, "drawable",
                MainApplication.context.getPackageName());

        Drawable countryFlag = null;
        try {
            if (flagId > 0) {
                countryFlag = ContextCompat.getDrawable(MainApplication.context, flagId);
            } else {                                                                                // Set Default FLAG
                flagId = resources.getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                countryFlag = ContextCompat.getDrawable(MainApplication.context, flagId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When no drawable could be loaded, the image view keeps whatever flag a recycled holder
        // showed before.
        if (countryFlag != null)
            flagImageView.setImageDrawable(countryFlag);
    }

}
