/*
 * Two constants telling whether the home or the away team is meant.
 */
package com.milevio.zalrotia.enums;

public enum CurrentTeamEnum {
    CURRENT_TEAM_HOME,
    CURRENT_TEAM_AWAY
}
