/*
 * Holds market selection state in one eagerly created, process-wide instance reached through
 * getInstance. It keeps the full list of market groups, a separate list of markets and a
 * selected-ids string; the setters copy incoming lists into new ArrayLists but share the element
 * objects, so resetting isSelected here also changes those objects wherever else they are held.
 */
package com.milevio.zalrotia.utilities;

import com.milevio.zalrotia.models.MarketGroupObject;
import com.milevio.zalrotia.models.MarketObject;

import java.util.ArrayList;

public class SingletonDataClass {

    private static final SingletonDataClass ourInstance = new SingletonDataClass();

    private ArrayList<MarketGroupObject> allMarketGroupObjectArrayList;
    private ArrayList<MarketObject> betHuntMarketsArrayList;
    private String selectedMarketIds = "";

    private SingletonDataClass() {
    }

    public static SingletonDataClass getInstance() {
        return ourInstance;
    }

    /**
     * Null or empty input is ignored and the previous list kept, so emptying the stored list takes
     * clearAllMarketGroupObjectArrayList.
     */
    public void setAllMarketGroupObjectArrayList(ArrayList<MarketGroupObject> objectArrayList) {

        if (objectArrayList != null && objectArrayList.size() > 0) {
            allMarketGroupObjectArrayList = new ArrayList<MarketGroupObject>();
            allMarketGroupObjectArrayList.addAll(objectArrayList);
        }
    }

    public void clearAllMarketGroupObjectArrayList() {
        if (allMarketGroupObjectArrayList != null && allMarketGroupObjectArrayList.size() > 0) {
            allMarketGroupObjectArrayList.clear();
        }
    }

    /**
     * Returns the stored list itself, which is null until the first non-empty set.
     */
    public ArrayList<MarketGroupObject> getAllMarketGroupObjectArrayList() {
        return allMarketGroupObjectArrayList;
    }

    public void clearAllMarketGroupObjectSelection() {
        if (allMarketGroupObjectArrayList != null && allMarketGroupObjectArrayList.size() > 0) {
            for (MarketGroupObject marketGroupObject : allMarketGroupObjectArrayList) {
                for (MarketObject marketObject : marketGroupObject.marketsList) {
                    marketObject.isSelected =  false;
                }
            }
        }
    }

    /**
     * Always replaces the stored list, even with an empty one; null input makes addAll throw a
     * NullPointerException.
     */
    public void setBetHuntMarketsArrayList(ArrayList<MarketObject> objectArrayList) {
        betHuntMarketsArrayList = new ArrayList<MarketObject>();
        betHuntMarketsArrayList.addAll(objectArrayList);
    }

    public void clearBetHuntMarketsArrayList() {
        if (betHuntMarketsArrayList != null && betHuntMarketsArrayList.size() > 0) {
            betHuntMarketsArrayList.clear();
        }
    }

    public void clearBetHuntMarketsSelection() {
        if (betHuntMarketsArrayList != null && betHuntMarketsArrayList.size() > 0) {
            for (MarketObject marketObject : betHuntMarketsArrayList) {
                marketObject.isSelected =  false;
            }
        }
    }

    /**
     * Returns the stored list itself, null until the setter has run.
     */
    public ArrayList<MarketObject> getBetHuntMarketsArrayList() {
        return betHuntMarketsArrayList;
    }



    public void setSelectedMarketIds(String selectedMarketIds) {
        this.selectedMarketIds = selectedMarketIds;
    }

    public String getSelectedMarketIds() {
        return selectedMarketIds;
    }
}
