/*
 * Holds one bet line as Gson maps it: bet name, odds, prediction, totals, bookmaker link and
 * bookmaker id, all kept as strings.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarketWinningMarginObject implements Serializable {

	@SerializedName("BetName")
	public String betName;
	@SerializedName("Odds")
	public String odds;
	@SerializedName("Prediction")
	public String prediction;
	@SerializedName("TotalVal")
	public String totalVal;
	@SerializedName("TotalMatches")
	public String totalMatches;
	@SerializedName("BookmakerLink")
	public String bookmakerLink;
	@SerializedName("BookmakerId")
	public String bookmakerId;

}
