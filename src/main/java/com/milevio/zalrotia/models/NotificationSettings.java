/*
 * Keeps notification filter settings: contest group, market and bookmaker id lists, a probability
 * range, odds, a minimum odds value and an on/off toggle. Id lists arrive as comma-separated
 * strings and addObjects splits them into ArrayLists. They go back out as comma-joined strings
 * through the Params getters. The constructor resets everything to defaults and reads the minimum
 * odds from SharedPrefHandler.
 */
package com.milevio.zalrotia.models;

import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;

import java.util.ArrayList;

public class NotificationSettings {


    public BetHuntSetting betHuntSetting;
    public BetHuntSetting inPlayBetHuntSetting;
    public static NotificationSettings instance;
    ArrayList<String> m_contestGroupIds = new ArrayList<String>();
    ArrayList<String> m_marketids = new ArrayList<String>();
    int fromProbability = 60;
    int toProbability = 100;
    double odds = 0.0;
    String minOdds;
    ArrayList<String> m_bookmakerIds = new ArrayList<String>();
    boolean notificationToggle = true;

    /**
     * Each set call builds a fresh list from an empty string, so a new instance has empty id lists
     * and the 60 to 100 range.
     */
    public NotificationSettings() {
        setContestGroupIds("");
        setMarketids("");
        setBookmakerIds("");
        setFromProbability(60);
        setToProbability(100);
        setOdds(0.0);
        // Stored as the text of a double, so 1.5 becomes "1.5" and a whole value such as 2 becomes
        // "2.0".
        setMinOdds(ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getMinOddsValue()));
    }

    public boolean isNotificationToggle() {
        return notificationToggle;
    }

    public void setNotificationToggle(boolean notificationToggle) {
        this.notificationToggle = notificationToggle;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it changes these settings.
     */
    public ArrayList<String> getContestGroupIds() {
        return m_contestGroupIds;
    }

    public String getContestGroupParams() {
        return convertArrayListToString(m_contestGroupIds);
    }

    /**
     * Replaces rather than appends: the old list is dropped before the new entries are added.
     */
    public void setContestGroupIds(String p_contestGroupIds) {
        m_contestGroupIds = new ArrayList<>();
        addObjects(p_contestGroupIds, m_contestGroupIds);
    }

    public ArrayList<String> getMarketids() {
        return m_marketids;
    }

    public String getMarketParams() {
        return convertArrayListToString(m_marketids);
    }

    public void setMarketids(String p_marketids) {
        m_marketids = new ArrayList<>();
        addObjects(p_marketids, m_marketids);
    }

    public int getFromProbability() {
        return fromProbability;
    }

    public void setFromProbability(int fromProbability) {
        this.fromProbability = fromProbability;
    }

    public int getToProbability() {
        return toProbability;
    }

    public void setToProbability(int toProbability) {
        this.toProbability = toProbability;
    }

    public double getOdds() {
        return odds;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public String getMinOdds() {
        return minOdds;
    }

    public void setMinOdds(double minOdds) {
        this.minOdds = minOdds + "";
    }

    public ArrayList<String> getBookmakerIds() {
        return m_bookmakerIds;
    }

    public String getBookmakersParams() {
        return convertArrayListToString(m_bookmakerIds);
    }

    public void setBookmakerIds(String p_bookmakerIds) {
        m_bookmakerIds = new ArrayList<>();
        addObjects(p_bookmakerIds, m_bookmakerIds);
    }

    /**
     * Joins with commas and no spaces. For example, ["3", "7"] gives "3,7" and an empty list gives
     * an empty string, the input addObjects treats as no items.
     */
    private String convertArrayListToString(ArrayList<String> param) {
        String p = "";
        for (int i = 0; i < param.size(); i++) {
            if (i != 0)
                p = p + ",";
            p = p + param.get(i);
        }
        return p;
    }

    /**
     * A null target list is ignored. entries must be non-null because equals is called on it.
     */
    private void addObjects(String entries, ArrayList<String> allItems) {
        if (allItems == null)
            return;

        if (entries.equals(""))
            return;

        // A limit of 0 drops trailing empty strings, so "3,7," yields two items. An inner gap such
        // as "3,,7" still keeps an empty item, and duplicates are kept.
        String[] items = entries.split(",", 0);
        for (int i = 0; i < items.length; i++) {
            allItems.add(items[i]);
        }
    }
}
