/*
 * Builds a YouTube player fragment, starts its initialization with an id read from a string
 * resource, and puts it in place of the caller's current fragment inside the parent container. A
 * listener loads the video of the given VideoPrediction once the player is ready, with the
 * fullscreen button hidden. The player fragment is returned to the caller.
 */
package com.zalrotia.stats24.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.VideoPrediction;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.BaseContainerFragment;

public class YoutubeVideoPlayerTrigger {

    View view;


    /**
     * The given fragment's parent must be a BaseContainerFragment, or the cast throws
     * ClassCastException.
     */
    public static YouTubePlayerSupportFragment show(Fragment fragment, VideoPrediction videoObjFinal) {


        final YouTubePlayerSupportFragment youTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();

        YouTubePlayer.OnInitializedListener listener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                //when initialization succeeds, hide the fullscreen button and play the video
                youTubePlayer.setShowFullscreenButton(false);
                youTubePlayer.loadVideo(videoObjFinal.getVideoID());
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };

        // Initialization completes asynchronously, so the listener can fire after the fragment has
        // already been swapped in.
        youTubePlayerSupportFragment.initialize(
                MainApplication.getAppActivity().getString(R.string.youtube_player_id), listener);
        ((BaseContainerFragment)fragment.getParentFragment()).replaceFragment(youTubePlayerSupportFragment,true);
        return youTubePlayerSupportFragment;
    }


}
