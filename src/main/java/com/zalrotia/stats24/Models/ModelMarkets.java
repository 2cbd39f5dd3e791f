/*
 * Holds one market's id and name from JSON, plus tick and untick visibility flags used to mark a
 * market as chosen or not. The flags can flip on their own or copy another market's tick state. It
 * is Serializable, and its string form is the name.
 */
package com.zalrotia.stats24.Models;

import android.view.View;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelMarkets implements Serializable {
    public String M_ID;
    public String getM_ID() {
        return M_ID;
    }

    public void setM_ID(String m_ID) {
        this.M_ID = m_ID;
    }

    public String getM_NAME() {
        return M_NAME;
    }

    public void setM_NAME(String m_NAME) {
        this.M_NAME = m_NAME;
    }

    public String M_NAME;
    public int visibility_tick=View.GONE;
    public int visibility_untick=View.GONE;
    public final static String serializeableKey="TAG_MODEL_MARKETS";
    public final static String selectedValues="SELECTED_VALUES";

    public ModelMarkets()
    {

    }
    public ModelMarkets(JSONObject data) throws JSONException {
        M_ID=data.getString("MarketId");
        M_NAME=data.getString("MarketName");
    }

    @Override
    public String toString()
    {
        // Prints the market name, whereas ModelContestGroups prints its id.
        return M_NAME;
    }
    /**
     * GONE and VISIBLE swap the two flags; any other tick value, such as View.INVISIBLE, falls to
     * the last branch and ends ticked.
     */
    public void toggleVisibility()
  {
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

    /**
     * Mirrors the given market's tick and sets untick to the opposite; a tick value other than
     * VISIBLE or GONE changes nothing.
     */
    public void setVisibility(ModelMarkets marketsObj) {
        if(marketsObj.visibility_tick==View.VISIBLE)
        {
            visibility_tick=View.VISIBLE;
            visibility_untick=View.GONE;
        }else if(marketsObj.visibility_tick==View.GONE)
        {
            visibility_tick=View.GONE;
            visibility_untick=View.VISIBLE;
        }
    }
}
