/*
 * Sorts matches by odd, highest first. A null or empty odd counts as 0, and other non-numeric text
 * throws NumberFormatException from Double.parseDouble.
 */
package com.zalrotia.stats24.Comparaters;

import com.milevio.zalrotia.models.MatchObject;

import java.util.Comparator;

public class CompareOdds implements Comparator<MatchObject> {
    @Override
    public int compare(MatchObject o1, MatchObject o2) {
        double a = getDouble(o1.odd);
        double b = getDouble(o2.odd);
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
