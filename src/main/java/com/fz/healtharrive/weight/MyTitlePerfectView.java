package com.fz.healtharrive.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fz.healtharrive.R;

/**
 * Title bar of the 完善信息 steps: a back button and the fixed title, built from
 * view_title_perfect.
 */
public class MyTitlePerfectView extends RelativeLayout {
    private ImageView imgBackViewPerfect;
    public MyTitlePerfectView(Context context) {
        super(context);
        init(context);
        // init must run first, because initListener uses the view it looks up.
        initListener(context);
    }

    public MyTitlePerfectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initListener(context);
    }

    public MyTitlePerfectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initListener(context);
    }

    public void init(Context context){
        View view= View.inflate(context, R.layout.view_title_perfect,this);
        imgBackViewPerfect=view.findViewById(R.id.imgBackViewPerfect);
    }

    private void initListener(final Context context) {
        // A back tap finishes the constructor's context as an Activity, so it must be one. In step
        // 2 that returns to step 1.
        imgBackViewPerfect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });

    }
}
