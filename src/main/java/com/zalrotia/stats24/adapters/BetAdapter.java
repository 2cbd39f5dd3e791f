/*
 * Binds a list of bookmakers to rows that each show the bookmaker name, a tick icon and a logo.
 * getView either inflates a new row and caches its child views in a ViewHolder stored as the
 * view's tag, or reuses the holder from a recycled row. It then fills the row from betWiths, the
 * same list handed to the superclass. Each logo comes either from a bundled drawable named "ic_"
 * plus the id or from a PNG URL passed to Utils.fetchSvg.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Models.ModelBookmakers;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class BetAdapter extends ArrayAdapter<ModelBookmakers> {

    Context context;

    /**
     * Holds the same list reference given to the constructor, so getView reads whatever the
     * caller's list holds at bind time.
     */
    public ArrayList<ModelBookmakers> betWiths;

    public BetAdapter(Context context, ArrayList<ModelBookmakers> pBettingsList) {
        super(context, R.layout.item_adv_league, pBettingsList);
        this.context = context;
        this.betWiths = pBettingsList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModelBookmakers leagues = getItem(position);

        ViewHolder viewHolder = new ViewHolder();

        // Child views are looked up only when a row view is first inflated; recycled rows carry
        // their ViewHolder in the tag, so the findViewById calls run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_adv_bet, parent, false);
            viewHolder.txt = (TextView) convertView.findViewById(R.id.tv_adv_bet);
            viewHolder.iv_tick = (ImageView) convertView.findViewById(R.id.tick_adv_bet);
            viewHolder.iv_untick = (ImageView) convertView.findViewById(R.id.untick_adv_bet);
            viewHolder.bookmakerimageView = (ImageView) convertView.findViewById(R.id.bookmakerimageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txt.setText(betWiths.get(position).getB_NAME());
        // visibility_tick is passed straight to setVisibility, so it must hold a View visibility
        // constant such as View.VISIBLE or View.GONE.
        viewHolder.iv_tick.setVisibility(betWiths.get(position).visibility_tick);

        // Bookmaker "120" uses a bundled drawable instead of a remote image
        if(betWiths.get(position).getB_ID().equalsIgnoreCase("120")){
            // For example, id "120" gives the resource name "ic_120".
            String mDrawableName = "ic_"+betWiths.get(position).getB_ID();
            Drawable drawable = Utils.getDrawableFromImageName(mDrawableName);
            viewHolder.bookmakerimageView.setImageDrawable(drawable);
        }else {
                // The id replaces %s, so id "7" yields a URL ending in "/7.png".
                String photoURL = String.format("http://img.bookmaker-images.example/bookmakers/png/%s.png",betWiths.get(position).getB_ID());
                Utils.fetchSvg(context,photoURL,viewHolder.bookmakerimageView);
        }


        return convertView;
    }


    /**
     * Caches one row's child views. getView uses only the no-argument constructor and assigns the
     * view fields itself.
     */
    public class ViewHolder {
        public int visibility_tick, visibility_untick;
        public ImageView bookmakerimageView,iv_tick, iv_untick;
        public TextView txt;

        public ViewHolder(TextView txt, ImageView iv_tick, int visibility_tick, ImageView iv_untick, int visibility_untick) {
            this.txt = txt;
            this.iv_tick = iv_tick;
            this.visibility_tick = visibility_tick;
            this.iv_untick = iv_untick;
            this.visibility_untick = visibility_untick;
        }

        public ViewHolder() {
        }
    }
}
