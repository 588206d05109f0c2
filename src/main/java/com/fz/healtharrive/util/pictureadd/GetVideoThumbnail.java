/*
 * Extracts one frame from a local video file as a Bitmap to serve as its thumbnail.
 */
package com.fz.healtharrive.util.pictureadd;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.HashMap;

/**根据视频路径获取视频缩略帧*/
public class GetVideoThumbnail {

    public static Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An empty header map is passed, and getFrameAtTime() with no time lets the retriever
            // pick a representative frame. On a bad path or unreadable file the exception is
            // printed and null is returned.
            retriever.setDataSource(filePath, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally so the retriever is released on every path.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.v("bitmap","bitmap="+bitmap);

        return bitmap;
    }
}
