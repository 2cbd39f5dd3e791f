/*
 * Declares one callback, onitemclickedTopTrends, with no arguments and no return value.
 */
package com.zalrotia.stats24.Interfaces;

public interface OnTopTrendsMatchItemClickedInterface {

	public void onitemclickedTopTrends();

}
