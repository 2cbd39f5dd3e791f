// Stand-in for the OneSignal push SDK: the device state; with no push server there is no user id.
package com.onesignal;

public class OSDeviceState {
    public String getUserId() {
        return null;
    }
}
