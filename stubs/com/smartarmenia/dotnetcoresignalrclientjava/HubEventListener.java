// Stand-in for the .NET Core SignalR Java client (not served on Maven Central): only the members this app calls.
package com.smartarmenia.dotnetcoresignalrclientjava;

/** Receives the invocations of one subscribed target. */
public interface HubEventListener {

    void onEventMessage(HubMessage message);
}
