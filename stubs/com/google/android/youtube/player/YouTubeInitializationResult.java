// Stand-in for the YouTube Android Player API (a jar that no Maven registry serves): only the
// result this stand-in gives.
package com.google.android.youtube.player;

/** Why a provider got no player. */
public enum YouTubeInitializationResult {
    /** The YouTube app, whose service plays the videos, is not on this device. */
    SERVICE_MISSING
}
