/*
 * Sorts matches by their time text in ascending order, reading it as a number after removing plus
 * signs.
 */
package com.zalrotia.stats24.Comparaters;

import com.milevio.zalrotia.models.MatchObject;

import java.util.Comparator;

public class CompareMatchTime implements Comparator<MatchObject> {
    @Override
    public int compare(MatchObject o1, MatchObject o2) {
        String id1 = o1.matchTimes.replace("+", "");
        String id2 = o2.matchTimes.replace("+", "");
        // Replacing the colon with a dot lets "18:30" parse as 18.3 and "18:05" as 18.05. This
        // keeps hours and minutes in order when minutes have two digits.
        if (id1.contains(":")) {
            id1 = id1.replace(":", ".");
        }
        if (id2.contains(":")) {
            id2 = id2.replace(":", ".");
        }
        Double val1 = Double.valueOf(id1);
        Double val2 = Double.valueOf(id2);
        if (val1 > val2) {
            return 1;
        } else if (val1 < val2) {
            return -1;
        } else {
            return 0;
        }
    }
}
