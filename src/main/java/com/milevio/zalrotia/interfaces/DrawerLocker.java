/*
 * Lets a host switch its drawer on or off with one flag.
 */
package com.milevio.zalrotia.interfaces;

public interface DrawerLocker {
    void setDrawerEnabled(boolean enabled);
}
