/*
 * An ImageView whose drawing is clipped to a rounded rectangle the size of the view. The radius is
 * converted from dp once, at construction. Each onDraw rebuilds the path from the current size,
 * clips to it and lets the ImageView draw inside the clip.
 */
package com.fz.healtharrive.util.radiusimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：把绘制裁成圆角矩形，四个角的半径都是 6dp。Glide and setImage* work on it as on any
 * ImageView.
 */
public class RadiusImageView extends AppCompatImageView {
    private static final float RADIUS_DP = 6;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RadiusImageView(Context context) {
        super(context);
        init(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // On a screen with density 3, 6dp becomes 18px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from limiting whatever is drawn on this
        // canvas after super.onDraw.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
