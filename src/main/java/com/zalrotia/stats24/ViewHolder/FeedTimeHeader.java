/*
 * A list header row that shows a MatchObject's marketName as its title. The row, its show-all
 * button and its arrow share one click handler, which flips the flag field; flag starts as true at
 * construction. invalidate stores the object and refreshes the title, and must be given a non-null
 * object.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.R;

public class FeedTimeHeader extends RecyclerView.ViewHolder implements View.OnClickListener {
    MatchObject marketObject;
    Fragment fragment;
    TextView teamName;
    Boolean flag, isOtherFragment;

    public FeedTimeHeader(Fragment fragment, View itemView, Boolean isOtherFragment) {
        super(itemView);
        this.fragment = fragment;
        teamName = (TextView) itemView.findViewById(R.id.teamName);
        itemView.setOnClickListener(this);
        itemView.findViewById(R.id.showAllButton).setOnClickListener(this);
        this.isOtherFragment = isOtherFragment;
        flag = true;
        itemView.findViewById(R.id.arrow).setOnClickListener(this);
    }

    public void invalidate(MatchObject marketObjectParam) {
        this.marketObject = marketObjectParam;
        teamName.setText(marketObjectParam.marketName);
    }

    @Override
    public void onClick(View view) {
        flag = !flag;
    }
}
