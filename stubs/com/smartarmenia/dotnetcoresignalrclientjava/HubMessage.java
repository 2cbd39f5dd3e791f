// Stand-in for the .NET Core SignalR Java client (not served on Maven Central): only the members this app calls.
package com.smartarmenia.dotnetcoresignalrclientjava;

import com.google.gson.JsonElement;

/** One invocation received from the hub: the target method name and its arguments. */
public class HubMessage {

    private final String target;
    private final JsonElement[] arguments;

    public HubMessage(String target, JsonElement[] arguments) {
        this.target = target;
        this.arguments = arguments != null ? arguments : new JsonElement[0];
    }

    public String getTarget() {
        return target;
    }

    public JsonElement[] getArguments() {
        return arguments;
    }
}
