/*
 * Glide-backed image loader that the Matisse picker calls to draw grid thumbnails and full-size
 * previews.
 */
package com.fz.healtharrive.util.pictureadd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

public class MyGlideEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Thumbnails are decoded as static bitmaps, scaled to a resize-by-resize square and
        // center-cropped to fill the grid cell.
        Glide.with(context)
                .asBitmap()
                .placeholder(placeholder)
                .load(uri)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Same as loadThumbnail: asBitmap shows a GIF in the grid as a still frame rather than
        // animating it.
        Glide.with(context)
                .asBitmap()
                .placeholder(placeholder)
                .load(uri)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Previews keep the requested width and height and load at high priority ahead of
        // lower-priority Glide requests.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif decodes the file as an animated GIF, matching supportAnimatedGif returning true.
        Glide.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

}
