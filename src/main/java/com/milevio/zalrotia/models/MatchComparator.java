package com.milevio.zalrotia.models;

import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;

import java.util.Comparator;

public class MatchComparator implements Comparator<MatchObject> {

    @Override
    public int compare(MatchObject o1, MatchObject o2) {
        // Checked first: o1 named "InFront Result" or o2 named "Behind Result" always puts o1
        // after o2.
        if (o1.marketName.equals("InFront Result") || o2.marketName.equals("Behind Result")) {
            return 1;
        }
        // The flags are crossed, so markets listed in FILTERED_CATEGORIES_ARRAY sort before the
        // others and compare equal to each other.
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
        // Otherwise sorted ascending by totalValue, and a value whose conversion throws counts as
        // 0.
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

    private static float getFloat(String value) {
        try {
            return ObjectsConvertorUtils.getFloatValue(value);
        } catch (Exception ignored) {
        }
        return 0;
    }
}
