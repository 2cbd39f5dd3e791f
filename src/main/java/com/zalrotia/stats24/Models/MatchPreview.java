/*
 * Holds one match preview article as Gson maps it. It adds a helper that reformats previewdate in
 * place and a helper that parses a day/month/year date and time as UTC.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MatchPreview implements Serializable {

	@SerializedName("Headline")
	public String        headLine;
	@SerializedName("Title")
	public String        title;
	@SerializedName("Strapline")
	public String        strapLine;
	@SerializedName("BodyText")
	public String        bodyText;
	@SerializedName("ImageURL")
	public String        imageUrl;
	@SerializedName("PreviewDate")
	public String        previewdate;
	@SerializedName("PreviewTime")
	public String        perviewTime;
	public String 		dateTimetext;
	private static DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
	private static DateFormat desiredFormat  = new SimpleDateFormat("MMMM dd yyyy", Locale.ENGLISH);
	private static DateFormat originalTime = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
	private static DateFormat desiredTime  = new SimpleDateFormat("hh:mm", Locale.ENGLISH);

	/**
	 * Turns a previewdate like "05/03/yyyy" into "March 05 yyyy"; a value that does not match,
	 * including one already converted, keeps its text after the exception is printed.
	 */
	public void UpdateMatchDateFormat() {
		try {
			Date date = originalFormat.parse(previewdate);
			previewdate = desiredFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only its arguments and parses them in UTC rather than the default zone; it returns
	 * null when they don't match "dd/MM/yyyy HH:mm".
	 */
	public Date  getDateObject(String dateStr,String time)
	{
		Date finalDate = null;
		final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			finalDate = sdf.parse(dateStr+" "+ time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return finalDate ;
	}


}
