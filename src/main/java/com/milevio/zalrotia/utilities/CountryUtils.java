/*
 * Reads country data from the bundled countries.json asset and picks flag drawables for
 * ImageViews. fetch3DigitCountryCode reads and parses the whole asset on every call, through
 * parseJSONtoModelAraayList and readFileFromAssetsToStringsArrayList. The image setters find
 * drawables by name with getIdentifier, treat a few league ids specially, and fall back to the
 * drawable country_99.
 */
package com.milevio.zalrotia.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milevio.zalrotia.models.CountryModelFromJSON;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class CountryUtils {

    /**
     * Compares each entry's code with the argument, ignoring case, and returns the first match's
     * isoCode. Returns an empty string when nothing matches or the list is null or empty.
     */
    public static String fetch3DigitCountryCode(Context context, String _2DigitCode){

        String data = "";

        ArrayList<CountryModelFromJSON> list = parseJSONtoModelAraayList(context);

        if (list != null && list.size() > 0){

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).code.equalsIgnoreCase(_2DigitCode)){
                    data = list.get(i).isoCode;
                    break;
                }
            }
        }

        return data;
    }

    public static ArrayList<CountryModelFromJSON> parseJSONtoModelAraayList(Context context){

        String jsonFromFile = readFileFromAssetsToStringsArrayList(context);

        Type type = new TypeToken<ArrayList<CountryModelFromJSON>>() {}.getType();

        // The TypeToken lets Gson build an ArrayList of CountryModelFromJSON instead of generic
        // maps.
        return new Gson().fromJson(jsonFromFile, type);
    }

    public static String readFileFromAssetsToStringsArrayList(Context context){

        String json = null;
        try {
            InputStream is = context.getAssets().open("countries.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // A failed read returns null, and the rest of the method is skipped.
            return null;
        }

        // Newlines and every space are stripped from the whole text, including spaces inside
        // string values, before it is logged and parsed.
        json = json.replaceAll("\n", "");
        json = json.replaceAll(" ", "");

        Log.i("data", json);
        return json;
    }

    /**
     * League ids 288 and 53999 select league_europa, 289 selects league_champion, and any other
     * league uses country_<countryId>. getIdentifier returns 0 for a missing name, which the check
     * below turns into the country_99 fallback.
     */
    public static void setCountryImage(Context context, ImageView imageView, String countryId, String leagueId){


            int resImageIdCountry;


            if (leagueId.equalsIgnoreCase("288") || leagueId.equalsIgnoreCase("53999")){
                resImageIdCountry = context.getResources().getIdentifier("league_europa", "drawable", context.getPackageName());
            }
            else if (leagueId.equalsIgnoreCase("289")){
                resImageIdCountry = context.getResources().getIdentifier("league_champion", "drawable", context.getPackageName());
            }
            else {
                resImageIdCountry = context.getResources().getIdentifier("country_" + countryId, "drawable", context.getPackageName());
            }
         Drawable   drawable = null;
        try {

            // In esport mode, country_99 is shown even when a specific drawable exists.
            if (resImageIdCountry > 0 && !Utils.isEsportSelected()){
                drawable = ContextCompat.getDrawable(context, resImageIdCountry);
            }
            else {
                drawable = ContextCompat.getDrawable(context, context.getResources().getIdentifier("country_99", "drawable", context.getPackageName()));
            }

        } catch (Exception e) {
            // A lookup failure leaves drawable null, so the view keeps whatever image it had.
            e.printStackTrace();

        }


        if (drawable != null){
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Integer-id twin of setCountryImage, with the same league, esport and fallback rules.
     */
    public static void setReducedCountryImage(Context context, ImageView imageView, int countryId, int leagueId){

        int resImageIdCountry;

        if (leagueId == 288|| leagueId==53999){
            resImageIdCountry = context.getResources().getIdentifier("league_europa", "drawable", context.getPackageName());
        }
        else if (leagueId==289){
            resImageIdCountry = context.getResources().getIdentifier("league_champion", "drawable", context.getPackageName());
        }
        else{
            resImageIdCountry = context.getResources().getIdentifier("country_"+countryId, "drawable", context.getPackageName());
        }

        Drawable drawable = null;
        try {

            if (resImageIdCountry > 0 && !Utils.isEsportSelected()){
                drawable = ContextCompat.getDrawable(context, resImageIdCountry);
            }
            else {
                drawable = ContextCompat.getDrawable(context,context.getResources().getIdentifier("country_99", "drawable", context.getPackageName()));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }


        if (drawable != null){
            imageView.setImageDrawable(drawable);
        }
    }


    /**
     * No league or esport check: uses country_<countryId> if that drawable exists, otherwise
     * country_99.
     */
    public static void setCountryBasketImage(Context context, ImageView imageView, int countryId){
        int resImageIdCountry = context.getResources().getIdentifier("country_"+countryId, "drawable", context.getPackageName());

        Drawable d = null;
        try {

            if (resImageIdCountry > 0){
                d = ContextCompat.getDrawable(context, resImageIdCountry);
            }
            else {
                d = ContextCompat.getDrawable(context, context.getResources().getIdentifier("country_99", "drawable", context.getPackageName()));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        if (d != null){
            imageView.setImageDrawable(d);
        }
    }

}
