/*
 * Sorts value-bet entries by pre-match bookie payback rate, highest first, after trimming the text
 * and removing percent signs.
 */
package com.zalrotia.stats24.Comparaters;

import com.milevio.zalrotia.models.InPlayValueBetHunter;

import java.util.Comparator;

public class CompareBookiePaybackRate implements Comparator<InPlayValueBetHunter> {
    @Override
    public int compare(InPlayValueBetHunter o1, InPlayValueBetHunter o2) {
        // Example: " 97.5% " becomes 97.5. An empty string counts as 0, and other non-numeric text
        // throws NumberFormatException.
        double a = getDouble(o1.bookiesPayBackRatePreMatch.trim().replace("%", ""));
        double b = getDouble(o2.bookiesPayBackRatePreMatch.trim().replace("%", ""));
        if (b > a) {
            return 1;
        } else if (b < a) {
            return -1;
        } else {
            return 0;
        }
    }

    private double getDouble(String value) {
        if (value != null && value.length() > 0) {
            return Double.parseDouble(value);
        }
        return 0;
    }
}
