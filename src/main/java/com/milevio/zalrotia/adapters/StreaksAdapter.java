/*
 * Binds a list of team streak entries to RecyclerView rows and turns taps on those rows into
 * navigation or browser links. The adapter creates one ViewHolder per inflated row, and
 * onBindViewHolder passes the item at the holder's position to invalidate. invalidate fills the
 * country header, team names, odds, streak bar and images, and keeps the item for later clicks.
 * onClick then uses that stored item to open league, match or bookmaker targets, handing on the
 * adapter's OnBackFromDetailInterface so detail screens can call back. A row must be bound through
 * invalidate before its clicks can work.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.StreaksObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.List;

public class StreaksAdapter extends RecyclerView.Adapter<StreaksAdapter.ViewHolder> {
    private final Fragment fragment;
    /**
     * The caller's list is kept by reference, so later changes to it reach the rows only once the
     * adapter is notified; a null list gives zero rows through getItemCount.
     */
    private final List<StreaksObject> sureBetObjects;
    /**
     * Read by the inner ViewHolder when it opens a detail screen, so every row hands the same
     * callback on.
     */
    private OnBackFromDetailInterface onBack;
    public StreaksAdapter(Fragment fragment, List<StreaksObject> sureBetObjects, OnBackFromDetailInterface onBack) {
        this.fragment = fragment;
        this.sureBetObjects = sureBetObjects;
        this.onBack = onBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the parent only supplies layout parameters here;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.streaks_adapter_row, parent, false);
        return new ViewHolder(view,fragment);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is looked up by the holder's absolute adapter position rather than the position
        // argument. Binding only happens when getItemCount is above zero, so the list is non-null
        // here.
        holder.invalidate(sureBetObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        if (sureBetObjects != null) {
            return sureBetObjects.size();
        }
        return 0;
    }

    /**
     * An inner, non-static class, so it can reach the adapter's onBack field. Its views are looked
     * up once per inflated row and reused for every item it is rebound to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

        private StreaksObject streaksObject;

        private LinearLayout li_infoContainer,li_countryNameContainer,li_teamNamesContainer;
        private Fragment fragment;
        private ImageView img_countryFlag,img_teamMainBar, img_homeTeam, img_awayTeam, img_homeBookmaker, img_drawBookmaker, img_awayBookmaker;
        private TextView tv_countryName, tv_contestLeagueGroup,tv_mainBarTeamName,tv_mainBarStreakValue,tv_nsyTime, tv_homeTeamName, tv_awayTeamName,tv_homeOddTextView,tv_drawOddTextView,tv_awayOddTextView;

        /**
         * Prefix for the streak label, recomputed on every invalidate from the item's streakFor
         * value.
         */
        String streakTypeStr = "";
        ViewHolder(View view, Fragment fragment) {
            super(view);
            this.fragment = fragment;
            img_teamMainBar =  view.findViewById(R.id.img_teamMainBar);
            img_homeTeam =  view.findViewById(R.id.img_homeTeam);
            img_awayTeam =  view.findViewById(R.id.img_awayTeam);

            img_homeBookmaker = view.findViewById(R.id.img_homeBookmaker);
            img_drawBookmaker = view.findViewById(R.id.img_drawBookmaker);
            img_awayBookmaker = view.findViewById(R.id.img_awayBookmaker);
            img_countryFlag = view.findViewById(R.id.img_countryFlag);
            tv_mainBarTeamName = view.findViewById(R.id.tv_mainBarTeamName);
            tv_mainBarStreakValue = view.findViewById(R.id.tv_mainBarStreakValue);
            tv_nsyTime = view.findViewById(R.id.tv_nsyTime);
            tv_homeTeamName = view.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = view.findViewById(R.id.tv_awayTeamName);
            tv_homeOddTextView = view.findViewById(R.id.tv_homeOddTextView);
            tv_drawOddTextView = view.findViewById(R.id.tv_drawOddTextView);
            tv_awayOddTextView = view.findViewById(R.id.tv_awayOddTextView);
            tv_countryName = view.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup =view.findViewById(R.id.tv_contestLeagueGroup);
            li_countryNameContainer = view.findViewById(R.id.li_countryNameContainer);
            li_teamNamesContainer = view.findViewById(R.id.li_teamNamesContainer);
            li_infoContainer = view.findViewById(R.id.li_infoContainer);
            // All six clickable views share this holder as their listener, and onClick tells them
            // apart by view id.
            li_countryNameContainer.setOnClickListener(this);
            li_teamNamesContainer.setOnClickListener(this);
            li_infoContainer.setOnClickListener(this);
            img_homeBookmaker.setOnClickListener(this);
            img_drawBookmaker.setOnClickListener(this);
            img_awayBookmaker.setOnClickListener(this);
        }

        /**
         * On a null item nothing is rebound, so the views and the stored streaksObject keep their
         * previous contents. Each text field falls back to an empty string when its source is null
         * or empty, which clears text left over from a recycled row.
         */
        public void invalidate(StreaksObject trendsObject) {
            if (trendsObject != null) {
                this.streaksObject = trendsObject;
                // Only "W", in any case, counts as a win; every other value, "L" included, gives
                // the loss prefix. streakFor must be non-null because equalsIgnoreCase is called
                // on it.
                streakTypeStr = streaksObject.streakFor.equalsIgnoreCase("W") ? "Win Streak " : "Loss Streak ";
                //country header is set according to object data
                tv_countryName.setText((this.streaksObject.countryName != null && this.streaksObject.countryName.length() > 0) ? this.streaksObject.countryName : "");
                tv_contestLeagueGroup.setText((this.streaksObject.contestGroupName != null && this.streaksObject.contestGroupName.length() > 0) ? this.streaksObject.contestGroupName : "");
                //teams header is set according to object data
                tv_homeTeamName.setText((this.streaksObject.homeTeamName != null && this.streaksObject.homeTeamName.length() > 0) ? this.streaksObject.homeTeamName : "");
                tv_awayTeamName.setText((this.streaksObject.awayTeamName != null && this.streaksObject.awayTeamName.length() > 0) ? this.streaksObject.awayTeamName : "");

                // Raw odds strings go through fetchOddsValue only when they are non-empty, so an
                // absent price shows as blank instead of being formatted.
                tv_homeOddTextView.setText((this.streaksObject.currentHome != null && this.streaksObject.currentHome.length() > 0) ? ObjectsConvertorUtils.fetchOddsValue(this.streaksObject.currentHome) : "");
                tv_drawOddTextView.setText((this.streaksObject.currentDraw != null && this.streaksObject.currentDraw.length() > 0) ? ObjectsConvertorUtils.fetchOddsValue(this.streaksObject.currentDraw) : "");
                tv_awayOddTextView.setText((this.streaksObject.currentAway != null && this.streaksObject.currentAway.length() > 0) ? ObjectsConvertorUtils.fetchOddsValue(this.streaksObject.currentAway) : "");
                tv_mainBarTeamName.setText((this.streaksObject.teamName != null && this.streaksObject.teamName.length() > 0) ? this.streaksObject.teamName : "");
                // For example, streakFor "w" with streakVal "5" shows "Win Streak 5", while an
                // empty streakVal blanks the label even though the prefix was computed.
                tv_mainBarStreakValue.setText((this.streaksObject.streakVal != null && this.streaksObject.streakVal.length() > 0) ? streakTypeStr + this.streaksObject.streakVal : "");
                tv_nsyTime.setText(this.streaksObject.getMatchTime());
                // Bookmaker icons here are loaded from logo URLs on the item, not from bookmaker
                // ids.
                Utils.setBookmakerWithURLImageView(this.streaksObject.homeBookmakerLogo,img_homeBookmaker);
                Utils.setBookmakerWithURLImageView(this.streaksObject.drawBookmakerLogo,img_drawBookmaker);
                Utils.setBookmakerWithURLImageView(this.streaksObject.awayBookmakerLogo,img_awayBookmaker);

                // The flag lookup gets the league id as well as the country id, and uses the
                // application's current activity as its context.
                CountryUtils.setReducedCountryImage(MainApplication.getAppActivity(), img_countryFlag,this.streaksObject.countryId,streaksObject.leagueId);
                Utils.setReducedTeamImageLogo(this.streaksObject.homeTeamLogo, this.streaksObject.homeTeamId, img_homeTeam);
                Utils.setReducedTeamImageLogo(this.streaksObject.awayTeamLogo, this.streaksObject.awayTeamId, img_awayTeam);
                // No logo URL is passed for the main bar, so that image depends on the team id
                // alone.
                Utils.setReducedTeamImageLogo(null, this.streaksObject.teamId, img_teamMainBar);
                ViewUtils.handlePinImage(tv_contestLeagueGroup, this.streaksObject);
            }
        }

        @Override
        public void onClick(View v) {
            // Relies on invalidate having stored streaksObject; an unbound holder has a null item
            // here.
            switch (v.getId()) {
                case R.id.li_infoContainer:
                    // The info area leads to an external match page rather than an in-app screen.
                    Utils.openLinkInBrowser(streaksObject.OCMatchDetailLink);
                    break;
                case R.id.li_countryNameContainer:
                    // An item with contestGroupId 0 has no league to open, so the tap does
                    // nothing.
                    if(this.streaksObject.contestGroupId == 0) {
                        return;
                    }
                    // The esports league screen also needs the country name and id, while the
                    // regular league screen takes only the item and the callback.
                    if(Utils.isEsportSelected()){
                        LeaguesDetailsESportsFragment.show(fragment,streaksObject, streaksObject.countryName, streaksObject.countryId,onBack);
                    } else {
                        LeagueDetailFragment.show(fragment, streaksObject, onBack);
                    }
                    break;

                case R.id.li_teamNamesContainer:
                    // Tapping the team names opens the in-app match detail pager for this item.
                    MatchDetailsViewPagerFragment.show(fragment,streaksObject, onBack);
                    break;

                case R.id.img_homeBookmaker:
                    // Each bookmaker icon opens the link that matches its own outcome: home, draw
                    // or away.
                    Utils.openLinkInBrowser(streaksObject.homeBookmakerLink);
                    break;

                case R.id.img_drawBookmaker:
                    Utils.openLinkInBrowser(streaksObject.drawBookmakerLink);
                    break;

                case R.id.img_awayBookmaker:
                    Utils.openLinkInBrowser(streaksObject.awayBookmakerLink);
                    break;
            }
        }
    }

    /**
     * The id is simply the row position, so it follows the item's place in the list and not its
     * data.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
