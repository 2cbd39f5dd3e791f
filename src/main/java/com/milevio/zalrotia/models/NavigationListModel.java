/*
 * Pairs an Integer named mDrawable with a menu name string for one navigation list entry. Each
 * field has a getter and a setter.
 */
package com.milevio.zalrotia.models;

public class NavigationListModel {
    private Integer mDrawable;
    private String mMenuname;

    public NavigationListModel(Integer mDrawable, String mMenuName) {
        this.mDrawable = mDrawable;
        this.mMenuname = mMenuName;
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
