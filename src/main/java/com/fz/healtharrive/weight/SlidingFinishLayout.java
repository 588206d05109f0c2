/*
 * Lets the user drag the content to the right to close the screen. onInterceptTouchEvent takes the
 * gesture away from child views once it is a clear rightward swipe, and onTouchEvent then moves
 * the content with scrollBy. On release a Scroller animates the content either off the screen or
 * back, and computeScroll plays that animation frame by frame. Both touch methods share downX,
 * downY and tempX. isFinish carries the release decision to computeScroll, which calls the
 * listener only when the slide-out ends.
 */
package com.fz.healtharrive.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 右滑关闭的布局（锁屏页的根布局）：内容跟着手指向右移，松手时过了一半宽度就滑出并通知关闭，否则弹回。
 */
public class SlidingFinishLayout extends RelativeLayout {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private int downX, downY, tempX;
    private boolean isSliding;
    private boolean isFinish;
    private OnSlidingFinishListener onSlidingFinishListener;

    public SlidingFinishLayout(Context context) {
        this(context, null);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A swipe counts only after the finger has moved more than this many pixels, so taps on
        // child views still work.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener onSlidingFinishListener) {
        this.onSlidingFinishListener = onSlidingFinishListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well as in onTouchEvent because once a child takes the down
                // event, onTouchEvent never receives it. The first intercepted move therefore
                // measures from these values.
                downX = tempX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 明显向右横滑时由本布局接管，子 View（按钮）收不到这次手势
                int moveX = (int) ev.getRawX();
                if (moveX - downX > mTouchSlop && Math.abs((int) ev.getRawY() - downY) < mTouchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = tempX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                // Scroll offsets run opposite to the content. A finger moving right from 500 to
                // 530 gives deltaX -30, so scrollX drops by 30 and the content shifts 30 pixels
                // right.
                int deltaX = tempX - moveX;
                tempX = moveX;
                if (moveX - downX > mTouchSlop && Math.abs((int) event.getRawY() - downY) < mTouchSlop) {
                    isSliding = true;
                }
                // 只跟随向右的位移，左边不越过起点
                if (moveX - downX >= 0 && isSliding) {
                    scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSliding = false;
                // Example: a width of 1080 gives a threshold of -540, so a drag to scrollX -600
                // slides out and a drag to -400 springs back.
                if (getScrollX() <= -getWidth() / 2) {
                    isFinish = true;
                    scrollRight();
                } else {
                    scrollOrigin();
                    isFinish = false;
                }
                break;
        }
        return true;
    }

    // 滑出屏幕右边
    private void scrollRight() {
        int delta = getWidth() + getScrollX();
        // Example: with width 1080 and scrollX -600, delta is 480, so the content moves by -479 to
        // -1079 over 480 ms; the duration grows with the distance left.
        mScroller.startScroll(getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
        postInvalidate();
    }

    // 弹回起点
    private void scrollOrigin() {
        int delta = getScrollX();
        mScroller.startScroll(getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true one last time when the animation reaches its end, and
        // isFinished is then true, so the listener below runs once per slide-out.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            // The listener is told once the slide-out animation has ended.
            if (mScroller.isFinished() && isFinish && onSlidingFinishListener != null) {
                onSlidingFinishListener.onSlidingFinish();
            }
        }
    }

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }
}
