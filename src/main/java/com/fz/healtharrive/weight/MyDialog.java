package com.fz.healtharrive.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.fz.healtharrive.R;

/**
 * 加载中弹窗（转圈加“加载中...”）。
 */
public class MyDialog extends Dialog {

    public MyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only builds the dialog; callers show() and dismiss() it themselves. Touches outside do not
     * close it, the back key does.
     */
    public static MyDialog showDialog(Context context) {
        MyDialog myDialog = new MyDialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_my);
        if (myDialog.getWindow() != null) {
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        myDialog.setCanceledOnTouchOutside(false);
        return myDialog;
    }
}
