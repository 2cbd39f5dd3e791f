/*
 * Orders matches by market-name rank first. Among ordinary markets, filtered categories come ahead
 * of the rest, and the rest follow in ascending numeric totalValue.
 */
package com.zalrotia.stats24.Models;

import com.zalrotia.stats24.Common.Constants;

import java.util.Comparator;

public class MatchComparator implements Comparator<MatchObject> {
	@Override
	public int compare(MatchObject o1, MatchObject o2) {

		// "InFront Result" matches are placed last and "Behind Result" matches first.
		if (rank(o1.marketName) == 0 && rank(o2.marketName) == 0)
		{
			// Checks membership in Constants.FILTERED_CATEGORIES_ARRAY for both matches in one
			// pass; two members compare as equal.
			boolean isO2InFilteredCategories = false;
			boolean isO1InFilteredCategories = false;
			for (String category : Constants.FILTERED_CATEGORIES_ARRAY) {
				if (o2.marketName != null && category.equals(o2.marketName))
					isO2InFilteredCategories = true;
				if (o1.marketName != null && category.equals(o1.marketName))
					isO1InFilteredCategories = true;

			}
			if(!isO2InFilteredCategories && isO1InFilteredCategories){
				return -1;
			}else if (isO2InFilteredCategories && !isO1InFilteredCategories){
				return 1;
			}else if (isO1InFilteredCategories && isO2InFilteredCategories){
				return 0;
			}else{

				// Values that fail to parse, including null, count as 0, so "2.5" sorts after
				// "n/a".
				float o1Val = getFloat(o1.totalValue);
				float o2Val = getFloat(o2.totalValue);

				if (o1Val > o2Val)
					return 1;
				else if (o1Val == o2Val)
					return 0;
				else
					return -1;
			}
		}
		else
		{
			return Integer.compare(rank(o1.marketName), rank(o2.marketName));
		}
	}

	/**
	 * A null or any other name ranks 0, between "Behind Result" at -1 and "InFront Result" at 1.
	 */
	private static int rank(String marketName) {
		if ("InFront Result".equals(marketName))
			return 1;
		if ("Behind Result".equals(marketName))
			return -1;
		return 0;
	}

	private static float getFloat(String s) {
		try {
			return Float.parseFloat(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
