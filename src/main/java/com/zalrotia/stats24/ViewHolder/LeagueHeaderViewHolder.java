/*
 * Fills a league header row with a label and a country flag, taken from a match or, when no match
 * is given, from a league object. invalidate stores both and then calls setcountry, which reads
 * the stored fields.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.R;

public class LeagueHeaderViewHolder extends RecyclerView.ViewHolder {


    TextView leagueName;
    ImageView flagImageView;
    private MatchObject leagueMatchObject;
    private LeagueObject leagueObject;

    public LeagueHeaderViewHolder(View view) {
        super(view);

        leagueName = (TextView) view.findViewById(R.id.leagueName);
        flagImageView = (ImageView) view.findViewById(R.id.flagImageView);
    }

    /**
     * With no match and a league present, only the league's country name is shown. Otherwise the
     * match must be non-null and supplies the text, for example a country and a league name joined
     * as Country - League.
     */
    public void invalidate(final MatchObject matchObject, LeagueObject leagueObject) {

        this.leagueMatchObject = matchObject;
        this.leagueObject = leagueObject;

        if (matchObject == null && this.leagueObject != null) {
            leagueName.setText(this.leagueObject.countryName);
        } else {
            leagueName.setText(matchObject.countryName + " - " + matchObject.contestGroupName);
        }

        setcountry();

    }

    /**
     * The flag comes from the match's countryId when a match is bound, and from the league's
     * otherwise. A missing resource falls back to country_235, and a failed lookup is printed and
     * leaves the previous flag in place.
     */
    public void setcountry() {
        Drawable res = null;
        String packageName = null;
        int resId = 0;
        if (leagueMatchObject != null) {
            packageName = MainApplication.context.getPackageName();
            resId = MainApplication.context.getResources().getIdentifier("country_" + leagueMatchObject.countryId, "drawable", packageName);
        } else {
            packageName = MainApplication.context.getPackageName();
            resId = MainApplication.context.getResources().getIdentifier("country_" + leagueObject.countryId, "drawable", packageName);
        }

        try {

            if (resId > 0) {
                res = ContextCompat.getDrawable(MainApplication.context, resId);
            } else {
                packageName = MainApplication.context.getPackageName();
                resId = MainApplication.context.getResources().getIdentifier("country_235", "drawable", packageName);
                res = ContextCompat.getDrawable(MainApplication.context, resId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (res != null) {

            flagImageView.setImageDrawable(res);

        }
    }
}
