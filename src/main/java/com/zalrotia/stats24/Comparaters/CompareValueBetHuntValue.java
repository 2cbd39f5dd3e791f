package com.zalrotia.stats24.Comparaters;

import com.milevio.zalrotia.models.InPlayValueBetHunter;

import java.util.Comparator;

/**
 * Sorts by value ascending, unlike the descending comparators here.
 */
public class CompareValueBetHuntValue implements Comparator<InPlayValueBetHunter> {
    @Override
    public int compare(InPlayValueBetHunter o1, InPlayValueBetHunter o2) {
        return Integer.compare(o1._value, o2._value);
    }
}
