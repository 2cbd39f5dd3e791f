/*
 * Holds a bookmaker's id and name, filled by Gson or by the JSON constructor, which prints and
 * swallows a JSONException and leaves the unread fields null.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmakerSettingsObject implements Serializable {

	@SerializedName("BookmakerId")
	public String        bookmakerId;
	@SerializedName("BookmakerName")
	public String        bookmakerName;

	public BookmakerSettingsObject(JSONObject obj) {
		try {
			bookmakerId = obj.getString("BookmakerId");
			bookmakerName = obj.getString("BookmakerName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
