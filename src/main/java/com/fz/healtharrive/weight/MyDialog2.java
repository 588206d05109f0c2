package com.fz.healtharrive.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.fz.healtharrive.R;

/**
 * 加载中弹窗（只有转圈，没有文字、没有底色）。
 */
public class MyDialog2 extends Dialog {

    public MyDialog2(@NonNull Context context) {
        super(context);
    }

    /**
     * Only builds the dialog; callers show() and dismiss() it themselves. Touches outside do not
     * close it, the back key does.
     */
    public static MyDialog2 showDialog(Context context) {
        MyDialog2 myDialog2 = new MyDialog2(context);
        myDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog2.setContentView(R.layout.dialog_my2);
        if (myDialog2.getWindow() != null) {
            myDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        myDialog2.setCanceledOnTouchOutside(false);
        return myDialog2;
    }
}
