// Stand-in for Umeng share's UMImage (not served by any registry): an image to share, here the
// thumbnail of a shared web page.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
