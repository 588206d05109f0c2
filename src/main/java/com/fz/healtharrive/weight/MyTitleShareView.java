/*
 * A title bar with a back button, a title and a share button, built by inflating view_title_share
 * into this layout. Each constructor runs init and then initListener, because the listeners need
 * the views that init looks up. Back finishes the hosting Activity, and share hands off to
 * whatever ShareClick was last set.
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

public class MyTitleShareView extends RelativeLayout {
    private ImageView imgBackView;
    private TextView tvTitleView;
    private ImageView imgTitleShare;
    private ShareClick shareClick;
    public MyTitleShareView(Context context) {
        super(context);
        init(context);
        initListener(context);
    }

    public MyTitleShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initListener(context);
    }

    public MyTitleShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initListener(context);
    }

    public void init(Context context){
        // Because this is passed as the root, the inflated children are attached here and the
        // returned view is this layout, so both lookup styles below search the same tree.
        View view= View.inflate(context, R.layout.view_title_share,this);
        imgBackView=view.findViewById(R.id.imgBackView);
        tvTitleView=view.findViewById(R.id.tvTitleView);
        imgTitleShare=findViewById(R.id.imgTitleShare);
    }

    private void initListener(final Context context) {
        imgBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });

        imgTitleShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setShareClick is called, or after it is given null, a tap on share does
                // nothing.
                if (shareClick != null) {
                    shareClick.onShareClick();
                }
            }
        });
    }
    public void SetTxt(String Txt){
        // Null or empty text is ignored, so the title keeps its previous value.
        if (!TextUtils.isEmpty(Txt)){
            tvTitleView.setText(Txt);
        }
    }


    public void setShareClick(ShareClick shareClick) {
        this.shareClick = shareClick;
    }


    public interface ShareClick {
        void onShareClick();
    }
}
