/*
 * Converts and orders betting data: it builds small market or match views from model objects,
 * formats odds strings for decimal or UK display as Utils.isUKOddType decides, and flags and sorts
 * match lists so pinned leagues come first. Pin flags come from matching each item's
 * contestGroupId against the pinned-league string from SharedPrefHandler through isLeaguePinned,
 * and the sorts then order by getPinValue, highest first. The getXValue helpers parse numbers with
 * a comma read as a decimal point and fall back to zero.
 */
package com.milevio.zalrotia.utilities;

import android.os.Build;

import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.BettingTipsMatchObject;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.OddService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class ObjectsConvertorUtils {


    /**
     * Copies only the market id and name and attaches an empty matches list; null input gives
     * null.
     */
    public static MarketObject fetchMarketObjectForDetails(MatchObject matchObject) {
        if (matchObject == null)
            return null;

        MarketObject marketObject = new MarketObject();
        marketObject.marketId = matchObject.marketId;
        marketObject.marketName = matchObject.marketName;
        marketObject.setMatchesArray(new ArrayList<>());

        return marketObject;
    }


    /**
     * Returns null when the bookmaker, its matches list, or that list's contents are missing;
     * otherwise the first match.
     */
    public static MatchObject fetchFirstMatchObjectForBasket(BookMakerObject bookMakerObject) {
        if (bookMakerObject == null || bookMakerObject.getMatchesArray() == null || bookMakerObject.getMatchesArray().size() == 0)
            return null;

        return bookMakerObject.getMatchesArray().get(0);
    }



    /**
     * Decimal mode: "1,5" parses to 1.5 and formats as "1.50", with DecimalFormat using the
     * default locale's separator, while "" and "0" stay "0". UK mode: "0" becomes "Any", text
     * containing "/" is returned untouched, other text gets its comma replaced and is converted by
     * OddService. Any exception gives "0".
     */
    public static String fetchOddsValue(String odds) {
        if (odds == null)
            return "0";

        try {

            odds = odds.equalsIgnoreCase("") ? "0" : odds;
            if (!Utils.isUKOddType()) {
                if (!odds.equalsIgnoreCase("") && !odds.equalsIgnoreCase("0")) {
                    odds = new DecimalFormat("0.00").format(getDoubleValue(odds));
                }
            }

            if (Utils.isUKOddType()) {
                if (odds.equalsIgnoreCase("0")) {
                    odds = "Any";
                } else {
                    if (odds.contains("/")) {
                        return odds;
                    }
                    odds = odds.replace(",", ".");
                    odds = OddService.getUkOddType(odds);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            odds = "0";
        }

        return odds;
    }

    /**
     * Null or "0" gives ""; other text gets two decimals, and since getDoubleValue turns empty or
     * unparseable text into 0.0, "abc" gives "0.00".
     */
    public static String fetchDecimalOddsValue(String odds) {

        try {

            if (odds != null && !odds.equalsIgnoreCase("0")) {
                return new DecimalFormat("0.00").format(getDoubleValue(odds));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * In decimal mode the input comes back unchanged apart from "" becoming "0"; in UK mode "0"
     * becomes "Any" and anything else goes straight to OddService, without the comma replacement
     * or "/" check of fetchOddsValue. An exception gives "".
     */
    public static String fetchUKOddsValue(String odds) {
        if (odds == null)
            return "";

        try {

            odds = odds.equalsIgnoreCase("") ? "0" : odds;
            if (Utils.isUKOddType()) {
                if (odds.equalsIgnoreCase("0"))
                    odds = "Any";
                else
                    odds = OddService.getUkOddType(odds);
            }

        } catch (Exception e) {
            e.printStackTrace();
            odds = "";
        }

        return odds;
    }


    /**
     * Pin flags are written onto the list items themselves; when no pinned string is stored the
     * existing flags are left as they were before sorting. The list is sorted in place and the
     * same instance returned, and null or empty lists come back as given.
     */
    public static List<MatchObject> sortMatchesByPin(List<MatchObject> firstList) {

        if (firstList != null && firstList.size() > 0) {
            String pinnedLeagues = SharedPrefHandler.getPinnedLeagues();
            if (pinnedLeagues != null) {
                for (MatchObject matchObject : firstList) {
                    if (isLeaguePinned(pinnedLeagues, "" + matchObject.contestGroupId)) {
                        matchObject.isPinnedLeague = 1;
                    } else {
                        matchObject.isPinnedLeague = 0;
                    }
                }
            }
            firstList = sortMatchesByPinIfAny(firstList);
        }

        return firstList;
    }

    public static List<MarketMatchObject> sortMarketMatchesByPin(List<MarketMatchObject> firstList) {

        if (firstList != null && firstList.size() > 0) {
            String pinnedLeagues = SharedPrefHandler.getPinnedLeagues();
            if (pinnedLeagues != null) {
                for (MarketMatchObject matchObject : firstList) {
                    if (isLeaguePinned(pinnedLeagues, "" + matchObject.contestGroupId)) {
                        matchObject.isPinnedLeague = 1;
                    } else {
                        matchObject.isPinnedLeague = 0;
                    }
                }
            }

            // Both branches give the same descending order; the lambda covers SDK levels below N,
            // where Comparator.comparing is not available. Collections.sort is stable, so items
            // with equal pin values keep their incoming order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(firstList, Comparator.comparing(MatchObject::getPinValue, Comparator.reverseOrder()));
            } else {

                Collections.sort(firstList, (t0, t1) -> Double.compare(t1.getPinValue(), t0.getPinValue()));

            }

        }


        return firstList;
    }

    public static List<BettingTipsMatchObject> sortBettingMatchesByPin(List<BettingTipsMatchObject> firstList) {

        if (firstList != null && firstList.size() > 0) {
            String pinnedLeagues = SharedPrefHandler.getPinnedLeagues();
            if (pinnedLeagues != null) {
                for (BettingTipsMatchObject matchObject : firstList) {
                    if (isLeaguePinned(pinnedLeagues, "" + matchObject.contestGroupId)) {
                        matchObject.isPinnedLeague = 1;
                    } else {
                        matchObject.isPinnedLeague = 0;
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(firstList, Comparator.comparing(MatchObject::getPinValue, Comparator.reverseOrder()));
            } else {

                Collections.sort(firstList, (t0, t1) -> Double.compare(t1.getPinValue(), t0.getPinValue()));

            }

        }


        return firstList;
    }

    /**
     * Sorts without recomputing pin flags, so the flags must already be set on the items.
     */
    public static List<MatchObject> sortMatchesByPinIfAny(List<MatchObject> firstList) {

            if (firstList != null && firstList.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(firstList, Comparator.comparing(MatchObject::getPinValue, Comparator.reverseOrder()));
            } else {

                Collections.sort(firstList, (t0, t1) -> Double.compare(t1.getPinValue(), t0.getPinValue()));

            }
        }

        return firstList;
    }

    /**
     * Gives the same descending pin order as sortMatchesByPinIfAny.
     */
    public static List<MatchObject> sortReducedMatchesByPinIfAny(List<MatchObject> firstList) {

        if (firstList != null && firstList.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(firstList, Comparator.comparing(MatchObject::getPinValue, Comparator.reverseOrder()));
            } else {

                Collections.sort(firstList, (t0, t1) -> Double.compare(t1.getPinValue(), t0.getPinValue()));

            }
        }

        return firstList;
    }



    /**
     * The lookarounds let the id match only as a whole alphanumeric token: in "112,12" the id "12"
     * is found at the second entry, while in "123,45" it is not found. Pattern.quote keeps regex
     * characters in the id literal.
     */
    public static boolean isLeaguePinned(String pinnedLeagues, String leagueId) {
        return Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(leagueId) + "(?![A-Za-z0-9])")
                .matcher(pinnedLeagues).find();
    }

    /**
     * Null, empty or unparseable text gives 0.0; "2,75" gives 2.75.
     */
    public static Double getDoubleValue(String value) {
        try {
            return (value != null && value.length() > 0) ? Double.parseDouble(value.replace(",", ".")) : 0.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public static Float getFloatValue(String value) {
        try {
            return (value != null && value.length() > 0) ? Float.parseFloat(value.replace(",", ".")) : 0.0f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0f;
    }

    /**
     * The comma becomes a dot before parseInt, so "3,5" turns into "3.5", fails to parse and
     * returns 0; only whole-number text yields its value.
     */
    public static int getIntegerValue(String value) {
        try {
            return (value != null && value.length() > 0) ? Integer.parseInt(value.replace(",", ".")) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
