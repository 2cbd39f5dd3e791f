// Stand-in for the .NET Core SignalR Java client (not served on Maven Central): only the members this app calls.
package com.smartarmenia.dotnetcoresignalrclientjava;

/** A connection to a SignalR hub. */
public interface HubConnection {

    /** Starts connecting; progress is reported to the added {@link HubConnectionListener}s. */
    void connect();

    /** Closes the connection. */
    void disconnect();

    /** Calls the hub method {@code event} with the given arguments. */
    void invoke(String event, Object... parameters);

    void addListener(HubConnectionListener listener);

    void removeListener(HubConnectionListener listener);

    /** Calls {@code listener} for every invocation whose target is {@code eventName}. */
    void subscribeToEvent(String eventName, HubEventListener listener);

    void unSubscribeFromEvent(String eventName, HubEventListener listener);
}
