/*
 * Holds one preview article mapped from JSON by Gson, plus helpers that turn its day/month/year
 * date into a full-month-name form or combine a date and a time into a UTC Date. getDateTime
 * returns the converted text without touching the field, while UpdateMatchDateFormat overwrites
 * the field with it. After that overwrite, getDateTime can no longer parse the value and returns
 * an empty string.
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

public class PreviewObject implements Serializable {
    @SerializedName("Headline")
    public String titleHeader;
    @SerializedName("Strapline")
    public String Strapline;
    @SerializedName("DateFiff")
    public String dateFiff;
    @SerializedName("BodyText")
    public String bodyText;
    @SerializedName("ImageURL")
    public String previewImageUrl;
    @SerializedName("PreviewDate")
    public String dateTime;

    /**
     * These formatters are static and shared by every instance.
     */
    private static DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private static DateFormat desiredFormat = new SimpleDateFormat("MMMM dd yyyy", Locale.ENGLISH);
    private static DateFormat originalTime = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
    private static DateFormat desiredTime = new SimpleDateFormat("hh:mm", Locale.ENGLISH);

    public String getDateTime()
    {
        Date date;

        String newDate="";
        try {
            date = originalFormat.parse(dateTime);
             newDate=desiredFormat.format(date);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Returns an empty string when the stored text does not match day/month/year.
        return newDate;
    }

    public void UpdateMatchDateFormat(){

            Date date;

            String newDate="";
            try {
                date = originalFormat.parse(dateTime);
                newDate=desiredFormat.format(date);
                // Reached only after a successful parse; on failure the field keeps its old text.
                dateTime = newDate ;
            } catch (ParseException e)
            {
                e.printStackTrace();
            }

    }
    public Date getDateObject(String date,String time)
    {
        Date newDateObj=null;
        try {
            // Joins date and time with one space and parses the hour as 24-hour HH in UTC; returns
            // null when the combined text does not parse.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            formatter.setTimeZone(TimeZone.getTimeZone(("UTC")));
            newDateObj = formatter.parse(date+" "+time);
        }catch (ParseException e)
        {
            e.printStackTrace();
        }
        return newDateObj;
    }


}
