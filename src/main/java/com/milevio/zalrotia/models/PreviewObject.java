/*
 * Carries one preview article tied to a match, read by Gson from the named keys. It holds the
 * title, dates, text, images, category and home and away team details. String fields start empty,
 * so keys absent from the JSON leave empty strings rather than null. UpdateMatchDateFormat
 * overwrites previewDate with full month name, day and year, while getDateTime returns that form
 * and leaves the field alone.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PreviewObject implements Serializable {

    @SerializedName("MatchId")
    public String matchId = "";
    @SerializedName("NewsId")
    public String newsId = "";
    @SerializedName("Title")
    public String title = "";
    @SerializedName("PreviewDate")
    public String previewDate = "";
    @SerializedName("PreviewTime")
    public String previewTime = "";
    @SerializedName("ModifiedDate")
    public String modifiedDate = "";
    @SerializedName("DateDiff")
    public String dateDiff = "";
    @SerializedName("Headline")
    public String headline = "";
    @SerializedName("ImageURL")
    public String imageURL = "";
    @SerializedName("ThumbnailURL")
    public String thumbnailURL = "";
    @SerializedName("SupplierUrdu")
    public String supplierUrdu = "";
    @SerializedName("BodyText")
    public String bodyText = "";
    @SerializedName("Strapline")
    public String strapline = "";
    @SerializedName("CategoryId")
    public int categoryId = 0;
    @SerializedName("CategoryName")
    public String categoryName = "";
    @SerializedName("TwitterLink")
    public String twitterLink = "";
    @SerializedName("IsPublished")
    public boolean isPublished = false;
    @SerializedName("Deleted")
    public String deleted = "";
    @SerializedName("Height")
    public String height = "";
    @SerializedName("Width")
    public String width = "";
    @SerializedName("HomeTeamId")
    public String homeTeamId = "";
    @SerializedName("HomeTeamName")
    public String homeTeamName = "";
    @SerializedName("HomeTeamLogo")
    public String homeTeamLogo = "";
    @SerializedName("AwayTeamId")
    public String awayTeamId = "";
    @SerializedName("AwayTeamName")
    public String awayTeamName = "";
    @SerializedName("AwayTeamLogo")
    public String awayTeamLogo = "";

    private static DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private static DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private static DateFormat desiredFormat = new SimpleDateFormat("MMMM dd yyyy", Locale.ENGLISH);
    private static DateFormat originalTime = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
    private static DateFormat desiredTime = new SimpleDateFormat("hh:mm", Locale.ENGLISH);


    /**
     * The default empty previewDate fails to parse, and on any ParseException the field keeps its
     * old text.
     */
    public void UpdateMatchDateFormat() {
        Date date;
        String dateStr = this.previewDate;

        try {
            date = originalFormat.parse(dateStr);
            dateStr = desiredFormat.format(date);
            this.previewDate = dateStr;

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when parsing fails. Call it before UpdateMatchDateFormat, because
     * after a successful update previewDate is in the long form and no longer parses here.
     */
    public String getDateTime() {
        String dateTime = "";
        Date apiDate;

        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
            // the next month instead of failing.
            apiDate = originalFormat.parse(previewDate);
            dateTime = desiredFormat.format(apiDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }
}
