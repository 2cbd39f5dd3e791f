// Stand-in for the YouTube Android Player API (a jar that no Maven registry serves, whose player
// runs inside the YouTube app): only the members this app uses.
package com.google.android.youtube.player;

/** A player that the YouTube app's service hands to an initialized provider. */
public interface YouTubePlayer {

    void setShowFullscreenButton(boolean show);

    void loadVideo(String videoId);

    /** A view or fragment that can hold a player. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told once whether a provider got its player. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
