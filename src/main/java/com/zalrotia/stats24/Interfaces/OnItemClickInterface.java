package com.zalrotia.stats24.Interfaces;

public interface OnItemClickInterface {
	/**
	 * The id arrives as a String while groupId and isClickOnDrillMarket are plain ints.
	 */
	void onItemClick(String id, int groupId, int isClickOnDrillMarket);
}
