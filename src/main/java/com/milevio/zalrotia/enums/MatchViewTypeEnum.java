/*
 * Three match view types, each given a fixed integer code at declaration.
 */
package com.milevio.zalrotia.enums;

public enum MatchViewTypeEnum {
    FULL_MATCH(0),
    NON_MARKET_MATCH(1),
    LEAGUE_HEADER_LESS_MATCH(2);


    private final int value;

    MatchViewTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Returns that code: 0, 1 or 2, one distinct value for each constant.
     */
    public int getValue() {
        return value;
    }
}
