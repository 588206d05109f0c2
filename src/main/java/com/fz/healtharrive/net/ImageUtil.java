/*
 * Lazily created singleton that hands a URL and a target ImageView to Glide. Each public method
 * picks a transform: none, center-crop, circle, or center-crop plus rounded corners of 6 or 12 dp.
 * Both rounded variants go through loadRound.
 */
package com.fz.healtharrive.net;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载：Glide
 */
public class ImageUtil {

    private static ImageUtil imageUtil;

    public static synchronized ImageUtil getInstance() {
        if (imageUtil == null) {
            imageUtil = new ImageUtil();
        }
        return imageUtil;
    }

    public void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 锁屏封面：铺满
     */
    public void loadImageView2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public void loadCircleImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    public void loadRound6ImageView(Context context, String url, ImageView imageView) {
        loadRound(context, url, imageView, 6);
    }

    public void loadRound12ImageView(Context context, String url, ImageView imageView) {
        loadRound(context, url, imageView, 12);
    }

    private void loadRound(Context context, String url, ImageView imageView, int dp) {
        // Converts dp to pixels; for example, 6 dp at density 3.0 gives 18 px. The cast truncates,
        // so a very small product can reach 0.
        int radius = (int) (dp * context.getResources().getDisplayMetrics().density);
        // Crops first and then rounds, so the corners are cut on the cropped image. Math.max keeps
        // the radius at least 1 px.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))))
                .into(imageView);
    }
}
