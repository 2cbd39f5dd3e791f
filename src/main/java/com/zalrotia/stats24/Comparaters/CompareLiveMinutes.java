/*
 * Sorts matches by current minute, latest first, reading the minute text as a number after
 * removing plus signs.
 */
package com.zalrotia.stats24.Comparaters;

import com.milevio.zalrotia.models.MatchObject;

import java.util.Comparator;

public class CompareLiveMinutes implements Comparator<MatchObject> {
    @Override
    public int compare(MatchObject o1, MatchObject o2) {
        String id1 = o1.currentMinute.replace("+", "");
        String id2 = o2.currentMinute.replace("+", "");

        // Example: "90+" parses as 90, and any text containing HT counts as 45. Other non-numeric
        // text throws NumberFormatException.
        if (id1.contains("HT")) {
            id1 = "45";
        }
        if (id2.contains("HT")) {
            id2 = "45";
        }
        Double val1 = Double.valueOf(id1);
        Double val2 = Double.valueOf(id2);
        if (val1.compareTo(val2) < 0) {
            return 1;
        } else if (val1.compareTo(val2) > 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
