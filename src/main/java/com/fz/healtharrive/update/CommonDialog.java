/*
 * A Dialog with title, message and two buttons, built in onCreate from values given to the
 * constructor. Each button calls its listener and then dismisses the dialog. setCancelGone can be
 * called at any time: it stores the choice and applies it immediately when the views exist,
 * otherwise onCreate applies it.
 */
package com.fz.healtharrive.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fz.healtharrive.R;

/**
 * 通用确认弹窗：标题、内容、确定和取消两个按钮。Either button runs its listener and then closes
 * the dialog.
 */
public class CommonDialog extends Dialog {
    private final String title;
    private final String msg;
    private final String posText;
    private final String negText;
    private final OnMyPositiveListener positiveListener;
    private final OnMyNegativeListener negativeListener;
    /**
     * Kept as a field, unlike the other views, so setCancelGone can reach it after onCreate.
     */
    private TextView tvCommonDialogNegative;
    // setCancelGone may be called before or after show(); the value is applied once the views exist
    private boolean cancelGone;

    /**
     * Both listeners are called without a null check when their button is tapped, so each must be
     * non-null.
     */
    public CommonDialog(@NonNull Context context, String title, String msg, String posText, String negText,
                        OnMyPositiveListener positiveListener, OnMyNegativeListener negativeListener) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.posText = posText;
        this.negText = negText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own background show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView tvCommonDialogTitle = findViewById(R.id.tvCommonDialogTitle);
        TextView tvCommonDialogMessage = findViewById(R.id.tvCommonDialogMessage);
        TextView tvCommonDialogPositive = findViewById(R.id.tvCommonDialogPositive);
        tvCommonDialogNegative = findViewById(R.id.tvCommonDialogNegative);
        tvCommonDialogTitle.setText(title);
        tvCommonDialogMessage.setText(msg);
        tvCommonDialogPositive.setText(posText);
        tvCommonDialogNegative.setText(negText);
        // Applies any setCancelGone call made before the views existed.
        tvCommonDialogNegative.setVisibility(cancelGone ? View.GONE : View.VISIBLE);

        tvCommonDialogPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog open.
                positiveListener.onClick();
                dismiss();
            }
        });
        tvCommonDialogNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only while the button is visible; hiding it with setCancelGone leaves only
                // the positive path.
                negativeListener.onClick();
                dismiss();
            }
        });
    }

    /**
     * 隐藏取消按钮（强制更新时用）
     */
    public void setCancelGone(boolean gone) {
        // Stored so that onCreate applies the value if the view has not been created yet.
        cancelGone = gone;
        // Null until onCreate runs, which happens on the first show().
        if (tvCommonDialogNegative != null) {
            tvCommonDialogNegative.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }
}
