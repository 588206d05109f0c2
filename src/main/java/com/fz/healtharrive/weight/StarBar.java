/*
 * Draws five stars side by side and fills each from the left as far as the mark given to
 * setStarMark. Each star is first painted grey from a path that buildStar rebuilds, then its lit
 * fraction is painted orange inside a clip rectangle. The star size follows the view's height, and
 * the gaps share out the remaining width.
 */
package com.fz.healtharrive.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 评分星星：5 颗星，按分数点亮（3.5 分点亮三颗半），只显示，不能点。
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float starMark;

    public StarBar(Context context) {
        super(context);
        init();
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fullPaint.setColor(Color.parseColor("#F1A501"));
    }

    /**
     * 设置分数（0 到 5），超出的部分不显示
     */
    public void setStarMark(float mark) {
        starMark = mark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认每颗星 14dp 见方，星与星之间隔 4dp
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (14 * density);
        // Example: density 2 gives 28-pixel stars and a width of 5 × 28 + 4 × 8 = 172. resolveSize
        // keeps these values only where the parent's spec allows them.
        int width = resolveSize((int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * 4 * density), widthMeasureSpec);
        int height = resolveSize(starSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        // With the 172 × 28 example, gap is (172 - 140) / 4 = 8.
        float gap = (getWidth() - STAR_COUNT * size) / (STAR_COUNT - 1);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            canvas.drawPath(starPath, emptyPaint);
            // The lit part of this star: all of it, part of it or none.
            float lit = Math.max(0, Math.min(1, starMark - i));
            // A mark of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and 0 for star 4. Marks above
            // 5 or below 0 are clamped the same way.
            if (lit > 0) {
                // save and restoreToCount undo the clip so that the next star is not cut by it.
                int save = canvas.save();
                canvas.clipRect(left, 0, left + size * lit, size);
                canvas.drawPath(starPath, fullPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    // 以 (left, 0) 为左上角、边长 size 的五角星
    private void buildStar(float left, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees because y grows
            // downwards. Even k are tips on the outer radius, and odd k are inner corners at 0.4
            // of that radius.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
