/*
 * Trend-list variant of the match detail row that reuses the parent's binding and favorites logic,
 * then shows the editor pick as its label in white text on black.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.adapters.MatchTrendsAdapter;
import com.milevio.zalrotia.R;

public class MatchTrendDetailViewHolder extends MatchDetailViewHolderNew {
    public MatchTrendDetailViewHolder(MatchTrendsAdapter adapter, Fragment fragment, FragmentActivity activity, View itemView) {
        // An empty MatchObject is passed as the top object, so the parent's copy step uses its
        // fields.
        super(adapter, fragment, activity, itemView, new MatchObject());

    }

    /**
     * Runs super first, so the label text and colours set here replace the market label written by
     * the parent.
     */
    @Override
    public void invalidate(MatchObject matchObject) {
        super.invalidate(matchObject);
        marketLblName.setText(matchObject.editorPick);
        marketLblName.setBackgroundResource(R.color.black_color);
        marketLblName.setTextColor(Color.WHITE);
        oddtextView.setTextColor(Color.WHITE);
    }
}
