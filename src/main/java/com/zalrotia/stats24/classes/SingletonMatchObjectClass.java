package com.zalrotia.stats24.classes;

import com.milevio.zalrotia.models.MatchObject;

/**
 * Eager single instance holding one shared MatchObject. The last setMatchObject wins, and getMatchObject returns
 * null until the first set.
 */
public class SingletonMatchObjectClass
{
    MatchObject object;

    private static final SingletonMatchObjectClass ourInstance = new SingletonMatchObjectClass();

    public static SingletonMatchObjectClass getInstance() {
        return ourInstance;
    }

    private SingletonMatchObjectClass() {
    }


    public void setMatchObject(MatchObject object) {
        this.object = object;
    }


    public MatchObject getMatchObject() {
        return this.object;
    }
}
