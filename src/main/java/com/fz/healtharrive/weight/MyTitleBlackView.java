/*
 * Title bar view that inflates its own layout and makes its back image finish the activity that
 * hosts it. Each constructor inflates first, then wires the tap.
 */
package com.fz.healtharrive.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fz.healtharrive.R;

/**
 * Title bar with only a black back button and no title, built from view_title_black.
 */
public class MyTitleBlackView extends RelativeLayout {
    private ImageView imgBackViewBlack;
    public MyTitleBlackView(Context context) {
        super(context);
        init(context);
        // init must run first, because initListener uses the view it looks up.
        initListener(context);
    }

    public MyTitleBlackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initListener(context);
    }

    public MyTitleBlackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initListener(context);
    }

    public void init(Context context){
        // Passing this as the root attaches the layout's children to this RelativeLayout and
        // returns this, so the lookup below searches those new children.
        View view= View.inflate(context, R.layout.view_title_black,this);
        imgBackViewBlack=view.findViewById(R.id.imgBackViewBlack);
    }

    private void initListener(final Context context) {
        // The tap casts the constructor's context to Activity, so this view must be built with an
        // Activity context or the cast fails on click.
        imgBackViewBlack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });

    }
}
