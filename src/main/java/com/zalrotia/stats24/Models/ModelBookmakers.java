/*
 * Holds one bookmaker's id and name, read from a JSON object or set through setters. It also keeps
 * a pair of android View visibility values that toggleVisibility keeps opposite, so a row can show
 * either a tick or an untick mark. Being Serializable, an instance can be passed whole between
 * components.
 */
package com.zalrotia.stats24.Models;

import android.view.View;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelBookmakers implements Serializable {

    public String B_ID;

    public String getB_ID() {
        return B_ID;
    }

    public void setB_ID(String b_ID) {
        this.B_ID = b_ID;
    }

    public String getB_NAME() {
        return B_NAME;
    }

    public void setB_NAME(String b_NAME) {
        this.B_NAME = b_NAME;
    }

    public String B_NAME;
    /**
     * Both flags start as View.GONE, so neither mark shows until the first toggle.
     */
    public int visibility_tick=View.GONE;
    public int visibility_untick=View.GONE;
    public final static String serializeableKey="";

    public ModelBookmakers()
    {

    }

    public ModelBookmakers(JSONObject data) throws JSONException {
        B_ID=data.getString("BookmakerId");
        B_NAME=data.getString("BookmakerName");
    }

    public void toggleVisibility()
  {
      // From GONE the object becomes ticked, from VISIBLE unticked, and any other value, such as
      // View.INVISIBLE, also ends ticked.
      if(visibility_tick==View.GONE)
      {
          visibility_tick=View.VISIBLE;
          visibility_untick=View.GONE;
      }else if(visibility_tick==View.VISIBLE)
      {
          visibility_tick=View.GONE;
          visibility_untick=View.VISIBLE;
      }else
      {
          visibility_tick=View.VISIBLE;
          visibility_untick=View.GONE;
      }
  }

}
