/*
 * Single no-argument callback for a top-trends match item click.
 */
package com.milevio.zalrotia.interfaces;

public interface OnTopTrendsMatchItemClickedInterface {
    void onitemclickedTopTrends();
}
