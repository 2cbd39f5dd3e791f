/*
 * Orders MatchObject rows in three stages: first by the fixed rank of two result market names,
 * then by placing rows whose marketName appears in Constants.FILTERED_CATEGORIES_ARRAY ahead of
 * the rest, and last by totalValue ascending. The value stage runs only when neither row is in
 * that list.
 */
package com.milevio.zalrotia.models;

import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;

import java.util.Comparator;

public class MatchComparator implements Comparator<MatchObject> {

    @Override
    public int compare(MatchObject o1, MatchObject o2) {
        // Checked first: a market named "InFront Result" sorts after the others and one named
        // "Behind Result" sorts before them.
        int rank1 = getRank(o1.marketName);
        int rank2 = getRank(o2.marketName);
        if (rank1 != rank2) {
            return rank1 > rank2 ? 1 : -1;
        }
        // canShow1 is cleared when o2's name is listed and canShow2 when o1's is. With only o1
        // listed the result is -1, so o1 comes first; two listed rows compare equal.
        boolean canShow1 = true;
        boolean canShow2 = true;
        for (String categoryName : Constants.FILTERED_CATEGORIES_ARRAY) {
            if (o2.marketName != null && categoryName.equals(o2.marketName)) {
                canShow1 = false;
            }
            if (o1.marketName != null && categoryName.equals(o1.marketName)) {
                canShow2 = false;
            }
        }
        if (canShow1 == true && canShow2 == false) {
            return -1;
        } else if (canShow1 == false && canShow2 == true) {
            return 1;
        } else if (canShow2 == false && canShow1 == false) {
            return 0;
        }
        float o1val = getFloat(o1.totalValue);
        float o2val = getFloat(o2.totalValue);
        if (o1val > o2val) {
            return 1;
        } else if (o1val == o2val) {
            return 0;
        } else {
            return -1;
        }
    }

    private static int getRank(String name) {
        if ("InFront Result".equals(name)) {
            return 1;
        }
        if ("Behind Result".equals(name)) {
            return -1;
        }
        return 0;
    }

    /**
     * A conversion exception counts as 0.
     */
    private static float getFloat(String value) {
        try {
            return ObjectsConvertorUtils.getFloatValue(value);
        } catch (Exception ignored) {
        }
        return 0;
    }
}
