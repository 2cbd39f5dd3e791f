/*
 * Holds a match preview read by Gson from keys such as Title and PreviewDate.
 * UpdateMatchDateFormat rewrites previewdate in place from day/month/year to full month name, day
 * and year. getDateObject joins separate date and time strings into a Date read as UTC. The date
 * formatters are static and shared by all instances.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MatchPreview implements Serializable {
    @SerializedName("Title")
    public String title;
    @SerializedName("PreviewDate")
    public String previewdate;
    @SerializedName("PreviewTime")
    public String perviewTime;
    @SerializedName("Headline")
    public String headLine;
    @SerializedName("Strapline")
    public String strapLine;
    @SerializedName("ImageURL")
    public String imageUrl;
    @SerializedName("BodyText")
    public String bodyText;
    public String dateTimetext;

    private static DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private static DateFormat desiredFormat = new SimpleDateFormat("MMMM dd yyyy", Locale.ENGLISH);
    private static DateFormat originalTime = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
    private static DateFormat desiredTime = new SimpleDateFormat("hh:mm", Locale.ENGLISH);

    /**
     * Expects previewdate as dd/MM/yyyy and catches only ParseException, which leaves the field
     * unchanged. A second call therefore sees the long form, fails to parse and keeps it.
     */
    public void UpdateMatchDateFormat() {
        Date date;
        String dateStr = this.previewdate;

        try {
            date = originalFormat.parse(dateStr);
            dateStr = desiredFormat.format(date);
            this.previewdate = dateStr;

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses with a 24-hour clock and returns null when the text does not parse.
     */
    public Date getDateObject(String date, String time) {

        Date date_ = null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);

            // Without UTC, the same text would give a different instant depending on the device's
            // default zone.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            date_ = formatter.parse(date + " " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date_;
    }
}
