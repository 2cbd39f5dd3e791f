/*
 * A round header entry with a round number, a round name and a boxed selection flag that starts
 * false.
 */
package com.milevio.zalrotia.models;

import java.io.Serializable;

public class FeatureHeaderModel implements Serializable {

    public String roundNumber = "";
    public String roundName = "";
    public Boolean isSelected = false;

    public FeatureHeaderModel(String roundNumber, String roundName) {
        this.roundNumber = roundNumber;
        this.roundName = roundName;
    }
}
