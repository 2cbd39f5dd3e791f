/*
 * Declares one callback that an implementer uses to enable or disable its drawer.
 */
package com.zalrotia.stats24.Common;

public interface DrawerLocker {
    public void setDrawerEnabled(boolean enabled);
}
