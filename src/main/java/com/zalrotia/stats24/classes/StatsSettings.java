/*
 * Holds bet-hunt filter settings: contest group, market and bookmaker id lists, an odds value, a
 * probability range and a notification flag. Each id list is set from a comma-separated string and
 * read back either as a list or as a comma-joined parameter string, so ids round-trip: "4,7"
 * becomes ["4","7"] and then "4,7" again.
 */
package com.zalrotia.stats24.classes;

import com.zalrotia.stats24.Models.BetHuntSetting;

import java.util.ArrayList;

public class StatsSettings {

    ArrayList<String> m_contestGroupIds;
    ArrayList<String> m_marketids;
    ArrayList<String> m_bookmakerIds;


    double odds;
    int fromProbability;
    int toProbability;
    public BetHuntSetting betHuntSetting;
    public BetHuntSetting inPlayBetHuntSetting;
    public static StatsSettings instance;
    boolean notificationToggle = true;

    public boolean isNotificationToggle() {
        return notificationToggle;
    }

    public void setNotificationToggle(boolean notificationToggle) {
        this.notificationToggle = notificationToggle;
    }

    /**
     * Defaults are empty id lists, a probability range of 60 to 100, and odds of 60.
     */
    public StatsSettings()
    {
        setContestGroupIds("");
        setMarketids("");
        setBookmakerIds("");
        setFromProbability(60);
        setToProbability(100);
        setOdds(60);
    }

    public ArrayList<String> getContestGroupIds()
    {
        return m_contestGroupIds;
    }


    public String getContestGroupParams()
    {
        return convertArrayListToString(m_contestGroupIds);
    }

    public void setContestGroupIds(String ids)
    {
        // A new list is created on every set, so a list returned earlier by getContestGroupIds
        // does not see later changes.
        m_contestGroupIds = new ArrayList<String>();
        addObjects(ids, m_contestGroupIds);
    }

    public ArrayList<String> getMarketids()
    {
        return m_marketids;
    }

    public String getMarketParams()
    {
        return convertArrayListToString(m_marketids);
    }

    public void setMarketids(String ids)
    {
        m_marketids = new ArrayList<String>();
        addObjects(ids, m_marketids);
    }

    public int getFromProbability()
    {
        return fromProbability;
    }

    public void setFromProbability(int fromProbability)
    {
        this.fromProbability = fromProbability;
    }

    public int getToProbability()
    {
        return toProbability;
    }

    public void setToProbability(int toProbability)
    {
        this.toProbability = toProbability;
    }

    public double getOdds()
    {
        return odds;
    }

    public void setOdds(double odds)
    {
        this.odds = odds;
    }

    public ArrayList<String> getBookmakerIds()
    {
        return m_bookmakerIds;
    }

    public String getBookmakersParams()
    {
        return convertArrayListToString(m_bookmakerIds);
    }

    public void setBookmakerIds(String ids)
    {
        m_bookmakerIds = new ArrayList<String>();
        addObjects(ids, m_bookmakerIds);
    }


    /**
     * Joins with commas and no spaces; an empty list gives an empty string.
     */
    private String convertArrayListToString(ArrayList<String> ids)
    {
        String parms = "";

        for (int i = 0; i < ids.size(); i++)
        {
            if (i != 0)
                parms += ",";
            parms += ids.get(i);
        }

        return parms;
    }


    /**
     * An empty string leaves the list empty, and a null ids throws at equals. split with limit 0
     * drops trailing empty parts, so "1,2," gives ["1","2"], but leading and inner empty parts are
     * kept, so ",1" gives ["","1"].
     */
    private void addObjects(String ids, ArrayList<String> objects)
    {

        if (objects == null)
            return;

        if (ids.equals(""))
            return;

        String[] splitData = ids.split(",", 0);

        for (int i = 0; i < splitData.length; i++)
        {
            objects.add(splitData[i]);
        }
    }

}
