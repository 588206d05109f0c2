// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not served by any registry): told the
// playback progress (percent), the buffered percent, the position and the length, in ms.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
