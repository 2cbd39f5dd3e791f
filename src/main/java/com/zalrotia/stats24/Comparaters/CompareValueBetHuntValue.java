package com.zalrotia.stats24.Comparaters;

import com.zalrotia.stats24.classes.InPlayValueBetHunter;

import java.util.Comparator;

/**
 * Sorts by value ascending, unlike the descending comparators here. "%" and spaces are removed
 * first, and an empty result counts as 0.
 */
public class CompareValueBetHuntValue implements Comparator<InPlayValueBetHunter> {
    @Override
    public int compare(InPlayValueBetHunter o1, InPlayValueBetHunter o2) {
        double a = getDouble(o1._value.trim().replace("%", "").replace(" ", ""));
        double b = getDouble(o2._value.trim().replace("%", "").replace(" ", ""));

        return Double.compare(a, b);
    }

    private double getDouble(String value) {
        if (value != null && value.length() > 0) {
            return Double.parseDouble(value);
        }
        return 0;
    }
}
