// Stand-in for the OneSignal push SDK: one push subscription state.
package com.onesignal;

public class OSSubscriptionState {
    private final boolean subscribed;
    private final String userId;

    public OSSubscriptionState(boolean subscribed, String userId) {
        this.subscribed = subscribed;
        this.userId = userId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "{subscribed=" + subscribed + ", userId=" + userId + "}";
    }
}
