/*
 * Renders each SureBet as a ListView row showing the teams, country and league, three odds with
 * bookmaker logos, profit and time, and reuses row views through a holder stored as the view's
 * tag. getView binds one row from the list and attaches per-row click listeners. These open the
 * league detail screen, or show a calculator dialog in the host fragment's child fragment manager,
 * or, for live matches, start a blinking indicator loop on the holder. onItemClick opens match
 * details for the tapped position. The same host fragment and back interface are handed to every
 * screen opened from here.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.classes.SureBet;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.zalrotia.stats24.fragments.SureBetCalculatorFragment;
import com.milevio.zalrotia.R;

import java.util.List;

public class SureBetAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * The two images the live indicator alternates between; the blink runnable walks this array
     * and wraps to index 0 after the last element.
     */
    int[] imageArray = {R.drawable.round_live_match_orange_solid_v3, R.drawable.round_live_match_light_orange_solid_v3};

    // Context of this adapter
    private Context m_ctx;
    /**
     * Host fragment: its child fragment manager shows the calculator dialog, and it is passed to
     * the league and match detail screens.
     */
    private Fragment m_fragment;
    /**
     * Passed unchanged to every detail screen opened from a row.
     */
    OnBackFromDetailInterface backInterface;

    // LayoutInflater to inflate the layout
    private LayoutInflater mInflater;

    // The sure bets to be displayed
    private List<SureBet> sureBetObjects;

    /**
     * The constructor
     * @param context the context
     */
    public SureBetAdapter(Context context, List<SureBet> sureBetObjects, Fragment fragment, OnBackFromDetailInterface backInterface) {

        // Initialize members with constructor args
        this.m_ctx = context;
        this.m_fragment = fragment;

        // Create the LayoutInflater for inflating the row layout
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Store the content
        this.sureBetObjects = sureBetObjects;
        this.backInterface = backInterface;
    }

    /**
     * Counts the elements in the list
     * @return Number of elements in the list
     */
    public int getCount() {
        // Follows the stored list's current size; the list is kept by reference, so edits to it
        // appear once the adapter is notified.
        return sureBetObjects.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    public SureBet getItem(int arg0) {
        // Reads straight from the list, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return sureBetObjects.get(arg0);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Create each row for the list
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        SureBetViewHolder viewHolder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            // A holder is created only for freshly inflated views; recycled views bring theirs
            // back through the tag.
            viewHolder = new SureBetViewHolder();

            // Inflate the surebet_adapter_row
            convertView = mInflater.inflate(R.layout.surebet_adapter_row, parent, false);



            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            viewHolder.homeTeamNameTextView = (TextView)convertView.findViewById(R.id.homeTextView);
            viewHolder.awayTeamNameTextView = (TextView)convertView.findViewById(R.id.awayTextView);
            viewHolder.contestNameTextView = (TextView)convertView.findViewById(R.id.contextLabel);
            viewHolder.homeOddTextView = (TextView)convertView.findViewById(R.id.homeOddTextView);
            viewHolder.drawOddTextView = (TextView)convertView.findViewById(R.id.drawOddTextView);
            viewHolder.awayOddTextView = (TextView)convertView.findViewById(R.id.awayOddTextView);

            viewHolder.homeBookmakerImageView = (ImageView)convertView.findViewById(R.id.homeBookmaker);
            viewHolder.iv_live = (ImageView)convertView.findViewById(R.id.iv_live);
            viewHolder.awayBookmakerImageView = (ImageView)convertView.findViewById(R.id.awayBookmaker);
            viewHolder.drawBookmakerImageView = (ImageView)convertView.findViewById(R.id.drawBookmaker);

            viewHolder.profitTextView = (TextView)convertView.findViewById(R.id.profitTextView);
            viewHolder.timeTextView = (TextView)convertView.findViewById(R.id.timetextView);

            viewHolder.leagueFlagImageView = (ImageView)convertView.findViewById(R.id.counrtyflagimageView);
            viewHolder.calContainerRL = (RelativeLayout)convertView.findViewById(R.id.calContainer);
            viewHolder.countryName = (TextView)convertView.findViewById(R.id.countryName);

            viewHolder.add_basketHomeBookmaker = (ImageView)convertView.findViewById(R.id.add_basketHomeBookmaker);
            viewHolder.add_basketDrawBookmaker = (ImageView)convertView.findViewById(R.id.add_basketDrawBookmaker);
            viewHolder.add_basketawayBookmaker = (ImageView)convertView.findViewById(R.id.add_basketawayBookmaker);

            // Store the holder with the view.
            convertView.setTag(viewHolder);
        }
        else {
            // Re-use existing view
            viewHolder = (SureBetViewHolder) convertView.getTag();
        }

        final SureBet sureBet =  sureBetObjects.get(position);

        // These three are set on every bind and all point at this adapter's onClick.
        viewHolder.add_basketHomeBookmaker.setOnClickListener(this);
        viewHolder.add_basketDrawBookmaker.setOnClickListener(this);
        viewHolder.add_basketawayBookmaker.setOnClickListener(this);
        // Bind the data efficiently with the holder.
        viewHolder.awayTeamNameTextView.setText(sureBet.awayTeamName);
        viewHolder.homeTeamNameTextView.setText(sureBet.homeTeamName);

        SpannableString content = new SpannableString(sureBet.leagueName);
        viewHolder.contestNameTextView.setText(content);
        viewHolder.countryName.setText(sureBet.countryName + " - ");

        // The listener captures this row's final sureBet, so each bind of a recycled view installs
        // a new listener for the new item. A contestGroupId of 0 means no league screen is opened.
        viewHolder.countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sureBet.contestGroupId == 0){
                    return;
                }
                LeagueDetailFragment.show(m_fragment,sureBet, backInterface);
            }
        });
        // Same guard as the country label: a contestGroupId of 0 leaves the tap with no effect.
        viewHolder.contestNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(sureBet.contestGroupId == 0){
                    return;
                }

                LeagueDetailFragment.show(m_fragment,sureBet, backInterface);



            }
        });


        // Odds are shown exactly as stored in the SureBet, with no formatting.
        viewHolder.homeOddTextView.setText(sureBet.one);
        viewHolder.drawOddTextView.setText(sureBet.x);
        viewHolder.awayOddTextView.setText(sureBet.two);

        // The percent sign is appended to the stored value, e.g. 2.5 is shown as "2.5%".
        viewHolder.profitTextView.setText(sureBet.profitPercentage+"%");
        viewHolder.timeTextView.setText(sureBet.matchTime);

        // Each logo address is built by inserting the bookmaker id into a fixed pattern; the fetch
        // uses the application-wide context rather than m_ctx.
        Utils.fetchSvg(MainApplication.context, String.format("http://img.bookmakerlogos.example/bookmakers/png/%s.png",sureBet.homeBookmakerId), viewHolder.homeBookmakerImageView);
        Utils.fetchSvg(MainApplication.context, String.format("http://img.bookmakerlogos.example/bookmakers/png/%s.png",sureBet.drawBookmakerId), viewHolder.drawBookmakerImageView);
        Utils.fetchSvg(MainApplication.context, String.format("http://img.bookmakerlogos.example/bookmakers/png/%s.png",sureBet.awayBookmakerId), viewHolder.awayBookmakerImageView);


        // The flag is looked up by a resource name built from countryId, e.g. countryId 12 gives
        // "country_12"; when no drawable comes back, a fixed fallback flag is shown instead.
        Drawable drawable = Utils.getDrawableFromImageName("country_"+sureBet.countryId);

        if(drawable != null) {
            viewHolder.leagueFlagImageView.setImageDrawable(drawable);
        }else{
            Drawable backupDrawable = Utils.getDrawableFromImageName("country_235");
            viewHolder.leagueFlagImageView.setImageDrawable(backupDrawable);
        }

        // Unlike the two text labels, the flag opens the league screen without checking
        // contestGroupId.
        viewHolder.leagueFlagImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeagueDetailFragment.show(m_fragment,sureBet, backInterface);
            }
        });


        // This has to happen before the liveMinutes check, so a recycled row that now shows a
        // non-live match also stops blinking.
        viewHolder.iv_live.removeCallbacks(viewHolder.liveBlinkRunnable);
        // A null liveMinutes marks a match that is not live: the indicator is hidden and the time
        // label keeps matchTime.
        if(sureBet.liveMinutes ==null) {
            viewHolder.iv_live.setVisibility(View.GONE);
        }
        else {
            viewHolder.iv_live.setVisibility(View.VISIBLE);
            // For a live match the time label is replaced, e.g. liveMinutes 67 with scores 1 and 0
            // gives "67'  Score: 1 - 0".
            viewHolder.timeTextView.setText(sureBet.liveMinutes +"'"+"  "+ "Score: "+sureBet.homeTeamScore+" - "+sureBet.awayTeamScore);

            // A final copy so the anonymous runnable can reach this holder.
            final SureBetViewHolder holder = viewHolder;
            // The runnable re-posts itself every 500 ms through the indicator view, so it only runs
            // while the row is attached. The holder's previous loop is removed on every bind.
            holder.liveBlinkRunnable = new Runnable() {
                // The index belongs to each new runnable, so every live bind starts again from the
                // first image.
                int i = 0;
                @Override
                public void run() {
                    // Trace: the first run shows imageArray[0] and i becomes 1; the next run shows
                    // imageArray[1], i becomes 2, and it is reset to 0.
                    holder.iv_live.setImageResource(imageArray[i]);
                    i++;
                    if (i > imageArray.length - 1) {
                        i = 0; // This will cause to repeat the animation when the last image is reached
                    }
                    holder.iv_live.postDelayed(this, 500);
                }
            };
            // The first frame appears after 500 ms; until then the indicator keeps whatever image
            // it already had.
            holder.iv_live.postDelayed(holder.liveBlinkRunnable, 500);
        }

        // The calculator dialog receives this row's SureBet serialized into its arguments under
        // "sureBetObject". It lives in the host fragment's child fragment manager, so it is tied
        // to that fragment.
        viewHolder.calContainerRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("stats24","Calculator Clicked");

                FragmentManager fm = m_fragment.getChildFragmentManager();
                SureBetCalculatorFragment dialog = new SureBetCalculatorFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("sureBetObject", sureBet);
                dialog.setArguments(bundle);

                dialog.show(fm, "Calculator Fragment");
            }
        });

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the same list that getView reads, and the match details
        // screen gets the same fragment and back interface.
        SureBet sureBet =  sureBetObjects.get(position);
        new MatchDetailsViewPagerFragment();
        MatchDetailsViewPagerFragment.show(m_fragment,sureBet,backInterface);
    }

    @Override
    public void onClick(View view) {

    }


    public static class ViewHolder {
        public TextView textView;
    }

    /**
     * Returns the home team name of the given row
     */
    private String getCellValue(int arg0) {
        return sureBetObjects.get(arg0).homeTeamName;
    }

    // holds the widgets of the surebet_adapter_row layout
    static class SureBetViewHolder {

        private TextView awayTeamNameTextView, homeTeamNameTextView, contestNameTextView;
        private TextView homeOddTextView, drawOddTextView, awayOddTextView;
        /**
         * The three add_basket views all use this adapter as their click listener.
         */
        private ImageView homeBookmakerImageView, drawBookmakerImageView, awayBookmakerImageView,add_basketHomeBookmaker,add_basketDrawBookmaker,add_basketawayBookmaker,leagueFlagImageView, iv_live;


        private TextView profitTextView, timeTextView, countryName;

        /**
         * Kept on the holder rather than on the item, so a bind can cancel the loop left by
         * whatever item this view showed before.
         */
        private Runnable liveBlinkRunnable;


        private RelativeLayout calContainerRL;
    }

}
