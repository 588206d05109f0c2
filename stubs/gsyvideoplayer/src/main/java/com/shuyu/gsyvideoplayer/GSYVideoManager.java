// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry): the one playback
// engine the players share. It knows the player that last started playing (the current player);
// the static onPause / onResume / releaseAllVideos act on it, and the instance that
// StandardGSYVideoPlayer.getGSYVideoManager() returns reads and resumes it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer currentPlayer;
    /** Set when onPause paused a playing player, so that onResume carries on with it. */
    private boolean pausedByOnPause;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * Makes player the current one; it is called by the player when it starts playing. One engine
     * plays one media: a different player that was current is released.
     */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
        pausedByOnPause = false;
    }

    /** Pauses the current player if it is playing. */
    public static void onPause() {
        StandardGSYVideoPlayer player = INSTANCE.currentPlayer;
        if (player != null && player.isPlaying()) {
            player.pause();
            INSTANCE.pausedByOnPause = true;
        }
    }

    /** Carries on with the current player if onPause paused it. */
    public static void onResume() {
        StandardGSYVideoPlayer player = INSTANCE.currentPlayer;
        if (player != null && INSTANCE.pausedByOnPause) {
            player.resume();
        }
        INSTANCE.pausedByOnPause = false;
    }

    /** Stops the current player, back to the start of its media, and forgets it. */
    public static void releaseAllVideos() {
        if (INSTANCE.currentPlayer != null) {
            INSTANCE.currentPlayer.release();
        }
        INSTANCE.currentPlayer = null;
        INSTANCE.pausedByOnPause = false;
    }

    public boolean isPlaying() {
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    /** Plays the current player on from where it was paused. */
    public void start() {
        if (currentPlayer != null) {
            currentPlayer.resume();
        }
        pausedByOnPause = false;
    }

    public long getCurrentPosition() {
        return currentPlayer == null ? 0 : currentPlayer.getCurrentPositionWhenPlaying();
    }
}
