// Stand-in for GSYVideoPlayer's OrientationUtils (not served by any registry): turns the activity
// to landscape and back for the player's fullscreen. backToProtVideo turns it back to portrait and
// takes the player out of fullscreen. No sensor is followed here; setEnable keeps whether the
// rotation may follow it.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final StandardGSYVideoPlayer videoPlayer;
    private boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Stops following the device's rotation (the activity is going away). */
    public void releaseListener() {
        enable = false;
    }

    /** The fullscreen button's turn: portrait goes to landscape, landscape back to portrait. */
    public void resolveByClick() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Back to portrait, the player out of fullscreen. */
    public void backToProtVideo() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (videoPlayer != null) {
            videoPlayer.quitFullscreen();
        }
    }
}
