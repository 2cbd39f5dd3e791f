/*
 * Shows the saved basket of matches as a flat list, one row per match with its odd, both team
 * names and a remove button. The list comes from the constructor or from the favorites stored by
 * SharedPrefHandler. Tapping remove deletes the match from storage, reloads the favorites,
 * refreshes the basket counter when the current app activity is a HomeActivity, and redraws the
 * list.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.R;

import java.util.List;

public class BasketMatchesAdapter extends RecyclerView.Adapter {


    private Fragment fragment;
    private FragmentActivity fragmentActivity;
    List<MatchObject> matchObjects;

    public BasketMatchesAdapter(List<MatchObject> matchObjects, Fragment fragment, FragmentActivity fragmentActivity, OnBackFromDetailInterface backInterface) {
        this.matchObjects = matchObjects;
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_basket_match, parent, false);
        return new ViewHolder(row);
    }

    /**
     * Reloads the stored favorites without notifying, so visible rows change only after a later
     * notify call.
     */
    public void changeList() {
        matchObjects = SharedPrefHandler.getFavorites();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchObject matchObject = matchObjects.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_odds.setText(matchObject.odd);
        viewHolder.tv_awayTeamname.setText(matchObject.awayTeamName);
        viewHolder.tv_homeTeamname.setText(matchObject.homeTeamName);

        // Each bind sets a fresh listener, so a recycled row removes the match it shows now, not
        // one it showed before.
        viewHolder.remove_basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefHandler.removeFavorite(matchObject);
                // Reloads from storage instead of editing the list in place, so the rows follow
                // what SharedPrefHandler now holds.
                matchObjects = SharedPrefHandler.getFavorites();
                if (MainApplication.getAppActivity() != null && MainApplication.getAppActivity() instanceof HomeActivity) {
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if (matchObjects != null)
            return matchObjects.size();
        else return 0;
    }


    /**
     * Holds the row's views, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_odds, tv_awayTeamname;
        public ImageView remove_basket;
        public TextView tv_homeTeamname;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_odds = (TextView) itemView.findViewById(R.id.tv_odds);
            tv_awayTeamname = (TextView) itemView.findViewById(R.id.tv_awayTeamname);
            remove_basket = (ImageView) itemView.findViewById(R.id.remove_basket);
            tv_homeTeamname = (TextView) itemView.findViewById(R.id.tv_homeTeamname);
        }
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to any particular match.
        return position;
    }
}
