/*
 * Serializable holder for an ad's iframe content, redirect link and cycle period. The constructor
 * sets all three values once, and they can be read through the getters or through the public
 * fields.
 */
package com.milevio.zalrotia.models;

import java.io.Serializable;

public class AdsModel implements Serializable {

    public String iFrame;
    public String redirectLink;
    public int cyclePeriod;

    public AdsModel(String iFrame, String redirectLink, int cylcle) {
        this.iFrame = iFrame;
        this.redirectLink = redirectLink;
        this.cyclePeriod = cylcle;
    }

    public String getiFrame() {
        return iFrame;
    }

    public String getredirectLink() {
        return redirectLink;
    }

    public int getCyclePeriod() {
        return cyclePeriod;
    }
}
