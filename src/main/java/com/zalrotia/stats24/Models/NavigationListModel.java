/*
 * Pairs a drawable id, held as a nullable Integer, with a menu label for one list entry; both can
 * be replaced through setters after construction.
 */
package com.zalrotia.stats24.Models;

public class NavigationListModel {
    private Integer mDrawable;
    private String mMenuname;

    public NavigationListModel(Integer mDrawable, String mMenuname) {
        this.mDrawable = mDrawable;
        this.mMenuname = mMenuname;
    }

    public Integer getmDrawable() {
        return mDrawable;
    }

    public void setmDrawable(Integer mDrawable) {
        this.mDrawable = mDrawable;
    }

    public String getmMenuname() {
        return mMenuname;
    }

    public void setmMenuname(String mMenuname) {
        this.mMenuname = mMenuname;
    }
}
