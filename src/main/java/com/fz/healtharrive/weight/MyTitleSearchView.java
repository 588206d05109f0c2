package com.fz.healtharrive.weight;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.SearchActivity;

/**
 * Title bar of the home, study and community tabs: a search box that only opens the search
 * screen, built from view_title_search. It has no back button.
 */
public class MyTitleSearchView extends RelativeLayout {
    private LinearLayout linearTitleSearch;
    public MyTitleSearchView(Context context) {
        super(context);
        init(context);
        // init must run first, because initListener uses the view it looks up.
        initListener(context);
    }

    public MyTitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initListener(context);
    }

    public MyTitleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initListener(context);
    }

    public void init(Context context){
        View view= View.inflate(context, R.layout.view_title_search,this);
        linearTitleSearch=view.findViewById(R.id.linearTitleSearch);
    }

    private void initListener(final Context context) {
        // 点击搜索框进入搜索页，输入在搜索页里进行
        linearTitleSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
