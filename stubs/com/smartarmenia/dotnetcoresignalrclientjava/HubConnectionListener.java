// Stand-in for the .NET Core SignalR Java client (not served on Maven Central): only the members this app calls.
package com.smartarmenia.dotnetcoresignalrclientjava;

/** Receives the state changes of a {@link HubConnection} and every invocation it receives. */
public interface HubConnectionListener {

    void onConnected();

    void onDisconnected();

    void onMessage(HubMessage message);

    void onError(Exception exception);
}
