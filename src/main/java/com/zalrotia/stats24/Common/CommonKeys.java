/*
 * Holds the string keys that name the market, odds, probability and time filters.
 */
package com.zalrotia.stats24.Common;

public class CommonKeys {
    public static String FILTER_MARKET = "market";
    public static String FILTER_ODDS = "odds";
    public static String FILTER_PROBABILITY = "probability";
    public static String FILTER_TIME = "time";
}
