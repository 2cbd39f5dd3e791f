/*
 * Two constants naming the bet hunt mode: pre-match or in-play.
 */
package com.milevio.zalrotia.enums;

public enum BetHuntModeEnum {
    PREMATCH,
    INPLAY
}
