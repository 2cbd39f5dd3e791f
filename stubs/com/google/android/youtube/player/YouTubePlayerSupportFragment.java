// Stand-in for the YouTube Android Player API (a jar that no Maven registry serves, whose player
// runs inside the YouTube app), as an androidx fragment: only the members this app uses.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

/**
 * An empty fragment in the player's place. No YouTube app is here to play videos, so once the
 * fragment starts, the listener given to initialize hears that the service is missing.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
            listener = null;
        }
    }
}
