// Stand-in for GSYVideoPlayer's GSYSampleCallBack (not served by any registry): the player's
// callback, with empty default steps that the app overrides. objects holds the title and then
// the player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** The media is ready and playback starts. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The player has left fullscreen. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
