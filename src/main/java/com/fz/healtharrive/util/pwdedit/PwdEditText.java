/*
 * An EditText that hides its own text and draws six boxes, with one dot for each entered
 * character. init limits input to six numeric characters and removes the cursor, the background
 * and long press. onDraw reads the current text length on every pass, and onSelectionChanged holds
 * the selection at the end, so digits are only added or deleted there.
 */
package com.fz.healtharrive.util.pwdedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6 位支付密码输入框：6 个方格，每输入一位在对应方格画一个圆点。
 * getText() is still the typed digits, so callers read and watch it like any EditText.
 */
public class PwdEditText extends AppCompatEditText {
    private static final int PWD_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PwdEditText(Context context) {
        super(context);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 只收 6 位数字，不显示光标和原本的文字
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        // The numeric password variation brings up a number keypad and treats the content as
        // hidden.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        // With long press off, no select or paste menu appears.
        setLongClickable(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is not drawn: only the boxes and one dot per typed digit.
        float boxWidth = (float) getWidth() / PWD_LENGTH;
        float height = getHeight();
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < PWD_LENGTH; i++) {
            // Each box is inset 1px on every side, so the 2px stroke stays inside the view and
            // neighbouring boxes keep a gap; with a width of 600, box 0 spans 1 to 99.
            rect.set(i * boxWidth + 1, 1, (i + 1) * boxWidth - 1, height - 1);
            canvas.drawRect(rect, borderPaint);
            if (i < length) {
                // The dot radius is an eighth of the box's shorter side: 100x80 boxes give a 10px
                // dot.
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(boxWidth, height) / 8, dotPaint);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标固定在末尾，只能从最后一位开始删
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // setSelection calls back into this method with the end position, which then passes
            // the check and reaches super.
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
