package com.zalrotia.stats24.Interfaces;

public interface OnItemClickInterface {
	/**
	 * The id arrives as a String while groupId and position are plain ints.
	 */
	void onItemClick(String id, int groupId, int position);
}
