/*
 * Describes one bookmaker, built from a JSON object or left empty. It also keeps a visibility flag
 * holding an Android View constant, which starts as GONE and is flipped by toggleVisibility or set
 * directly.
 */
package com.milevio.zalrotia.models;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelBookmakers implements Serializable {

    public static final String serializeableKey = "TAG_MODEL_BOOKMAKERS";

    public static final String selectedValues = "SELECTED_VALUES";

    @SerializedName("BookmakerId")
    public String bookmakerID;
    @SerializedName("BookmakerName")
    public String bookmakerName;
    @SerializedName("BookmakerLogo")
    public String bookmakerLogo;
    /**
     * Gson uses the no-argument constructor when one exists, so deserialized instances also start
     * as GONE.
     */
    public int visibility;


    /**
     * Reads BookmakerId, BookmakerName and BookmakerLogo with getString, which throws
     * JSONException when a key is missing, so no half-filled object is returned. Visibility is
     * GONE afterwards.
     */
    public ModelBookmakers(JSONObject _data) throws JSONException {
        visibility = View.GONE;
        bookmakerID = "";
        bookmakerName = "";
        bookmakerLogo = "";
        this.bookmakerID = _data.getString("BookmakerId");
        this.bookmakerName = _data.getString("BookmakerName");
        this.bookmakerLogo = _data.getString("BookmakerLogo");
        visibility = View.GONE;
    }

    public ModelBookmakers() {
        bookmakerID = "";
        bookmakerName = "";
        bookmakerLogo = "";
        visibility = View.GONE;
    }

    public String getBookmakerID() {
        return bookmakerID;
    }

    public String getBookmakerName() {
        return bookmakerName;
    }

    public String getBookmakerLogo() {
        return bookmakerLogo;
    }

    public void setBookmakerName(String bookmakerName) {
        this.bookmakerName = bookmakerName;
    }


    /**
     * GONE becomes VISIBLE and VISIBLE becomes GONE. Any other value, such as INVISIBLE, is reset
     * to GONE.
     */
    public void toggleVisibility() {
        if (this.visibility == View.GONE) {
            this.visibility = View.VISIBLE;
        } else if (this.visibility == View.VISIBLE) {
            this.visibility = View.GONE;
        } else {
            this.visibility = View.GONE;
        }
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
