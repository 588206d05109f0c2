/*
 * A title bar with a back button and a title, inflated from view_title_my into this layout. Each
 * constructor calls init before initListener so the back button exists before its listener is set.
 * A tap on back finishes the hosting Activity.
 */
package com.fz.healtharrive.weight;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;

public class MyTitleView extends RelativeLayout {
    private ImageView imgBackView;
    private TextView tvTitleView;
    public MyTitleView(Context context) {
        super(context);
        init(context);
        initListener(context);
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initListener(context);
    }

    public MyTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initListener(context);
    }

    public void init(Context context){
        // Passing this as the root attaches the layout's children here, and the returned view is
        // this layout.
        View view= View.inflate(context, R.layout.view_title_my,this);
        imgBackView=view.findViewById(R.id.imgBackView);
        tvTitleView=view.findViewById(R.id.tvTitleView);
    }

    private void initListener(final Context context) {
        imgBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });

    }
    public void SetTxt(String Txt){
        // Null or empty text leaves the current title unchanged.
        if (!TextUtils.isEmpty(Txt)){
            tvTitleView.setText(Txt);
        }
    }
}
