/*
 * Holds one contest group's id and name from JSON, with tick and untick visibility flags that
 * either flip on their own or follow another instance's tick state. It is Serializable, and its
 * string form is the id rather than the name.
 */
package com.zalrotia.stats24.Models;

import android.view.View;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelContestGroups implements Serializable {


    public String G_ID;

    public String getG_ID() {
        return G_ID;
    }

    public void setG_ID(String g_ID) {
        this.G_ID = g_ID;
    }

    public String getG_NAME() {
        return G_NAME;
    }

    public void setG_NAME(String g_NAME) {
        this.G_NAME = g_NAME;
    }

    public String G_NAME;
    public int visibility_tick=View.GONE;
    public int visibility_untick=View.GONE;
    public final static String serializeableKey="TAG_MODEL_CONTEST_GROUPS";
    public final static String selectedValues="SELECTED_VALUES";

    public ModelContestGroups()
    {

    }
    @Override
    public String toString()
    {
        // Anything that prints or joins these objects gets group ids, not names.
        return getG_ID();
    }
    public ModelContestGroups(JSONObject data) throws JSONException {
        G_ID=data.getString("ContestGroupId");
        G_NAME=data.getString("ContestGroupName");
    }

    public void toggleVisibility()
  {
      // Only GONE and VISIBLE swap; any other tick value leaves both flags as they are.
      if(visibility_tick==View.GONE)
      {
          visibility_tick=View.VISIBLE;
          visibility_untick=View.GONE;
      }else if(visibility_tick==View.VISIBLE)
      {
          visibility_tick=View.GONE;
          visibility_untick=View.VISIBLE;
      }
  }
    /**
     * Copies only the other object's tick and sets untick to its opposite, so copying from a fresh
     * instance (tick GONE) gives tick GONE and untick VISIBLE. A tick that is neither VISIBLE nor
     * GONE changes nothing here.
     */
    public void setVisibility(ModelContestGroups data)
    {
        if(data.visibility_tick==View.VISIBLE)
        {
            visibility_tick=View.VISIBLE;
            visibility_untick=View.GONE;
        }else if(data.visibility_tick==View.GONE)
        {
            visibility_tick=View.GONE;
            visibility_untick=View.VISIBLE;
        }

    }
}
