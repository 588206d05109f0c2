/*
 * A title bar with a back button and a title, inflated from view_title_yellow_my and using that
 * layout's own view IDs. Each constructor runs init before initListener, since the listener is set
 * on the button that init finds. Tapping back finishes the hosting Activity.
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

public class MyTitleYellowView extends RelativeLayout {
    private ImageView imgBackViewYellow;
    private TextView tvTitleViewYellow;
    public MyTitleYellowView(Context context) {
        super(context);
        init(context);
        initListener(context);
    }

    public MyTitleYellowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initListener(context);
    }

    public MyTitleYellowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initListener(context);
    }

    public void init(Context context){
        // This layout is given as the root, so the inflated children are added to it and the
        // lookups below search this layout.
        View view= View.inflate(context, R.layout.view_title_yellow_my,this);
        imgBackViewYellow=view.findViewById(R.id.imgBackViewYellow);
        tvTitleViewYellow=view.findViewById(R.id.tvTitleViewYellow);
    }

    private void initListener(final Context context) {
        imgBackViewYellow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });

    }
    public void SetTxt(String Txt){
        // A null or empty string is skipped, so the previous title stays visible.
        if (!TextUtils.isEmpty(Txt)){
            tvTitleViewYellow.setText(Txt);
        }
    }
}
