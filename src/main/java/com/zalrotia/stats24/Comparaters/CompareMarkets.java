/*
 * Orders markets alphabetically by market name with case-sensitive String.compareTo.
 */
package com.zalrotia.stats24.Comparaters;

import com.milevio.zalrotia.models.MarketObject;

import java.util.Comparator;

public class CompareMarkets implements Comparator<MarketObject> {

    @Override
    public int compare(MarketObject o1, MarketObject o2) {
        return o1.marketName.compareTo(o2.marketName);
    }
}
