/*
 * Lists the user's purchased courses page by page, with pull-to-refresh and load-more. The refresh
 * layout listener sets refreshMode and page and asks the presenter for that page. The presenter
 * replies through onCoursePurChasedSuccess or onCoursePurChasedError, which read the same two
 * fields to decide whether to rebuild the adapter, pass the page to it or roll the page number
 * back. A button in the empty-state area posts a sticky event carrying code 200.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.RecyclerBuyClassAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventMainClassBean;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedBean;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedData;
import com.fz.healtharrive.mvp.contract.CoursePurChasedContract;
import com.fz.healtharrive.mvp.presenter.CoursePurChasedPresenter;
import com.fz.healtharrive.weight.MyTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//已购课程的布局
public class AlreadyBoughtActivity extends BaseActivity<CoursePurChasedPresenter> implements CoursePurChasedContract.View {
    private LinearLayout linearAlreadyBought;
    private MyTitleView myTitleAlreadyBought;
    private SmartRefreshLayout smartAlreadyBought;
    private RecyclerView recyclerAlreadyBought;
    private LinearLayout linearAlreadyBoughtNoDate;
    private TextView tvBuyCourseLook;
    //3: 刷新, 0: 加载更多
    private int refreshMode = 3;
    /**
     * One-based number of the most recently requested page; refresh resets it to 1 and each
     * load-more adds one.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int per_page = 50;
    /**
     * Null until the first non-empty page arrives.
     */
    private RecyclerBuyClassAdapter recyclerBuyClassAdapter;

    @Override
    public int initLayout() {
        //导入布局
        return R.layout.activity_already_bought;
    }

    @Override
    public void initView() {
        linearAlreadyBought = (LinearLayout) findViewById(R.id.linearAlreadyBought);
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the dimension is missing, which leaves the top padding at
        // zero.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        linearAlreadyBought.setPadding(0, statusBarHeight, 0, 0);
        smartAlreadyBought = (SmartRefreshLayout) findViewById(R.id.smartAlreadyBought);
        recyclerAlreadyBought = (RecyclerView) findViewById(R.id.recyclerAlreadyBought);
        linearAlreadyBoughtNoDate = (LinearLayout) findViewById(R.id.linearAlreadyBoughtNoDate);
        tvBuyCourseLook = (TextView) findViewById(R.id.tvBuyCourseLook);
        myTitleAlreadyBought = (MyTitleView) findViewById(R.id.myTitleAlreadyBought);
        myTitleAlreadyBought.SetTxt("已购课程");
        recyclerAlreadyBought.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAlreadyBought.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        //设置刷新相关参数
        smartAlreadyBought.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshMode = 0;
                page = page + 1;
                //加载更多
                presenter.getCoursePurChased(page, per_page);
                // Ends the footer animation as soon as the request is queued; the list changes
                // later, when the presenter calls back.
                smartAlreadyBought.finishLoadMore(); //完成加载更多
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshMode = 3;
                page = 1;
                //刷新数据
                presenter.getCoursePurChased(page, per_page);
                // As with load-more, the header closes at once and the data is applied in the
                // success callback.
                smartAlreadyBought.finishRefresh();  //刷新完成
            }
        });

        //发送主页课程事件
        tvBuyCourseLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMainClassBean eventMainClassBean = new EventMainClassBean();
                eventMainClassBean.setCode(200);
                // Sent sticky, so a subscriber that registers later still receives it; this screen
                // stays open after posting.
                EventBus.getDefault().postSticky(eventMainClassBean);
            }
        });
    }

    @Override
    public void initData() {
        //获取已购课程
        presenter.getCoursePurChased(page, per_page);
    }

    @Override
    public CoursePurChasedPresenter initPresenter() {
        return new CoursePurChasedPresenter();
    }

    @Override
    public void onCoursePurChasedSuccess(CommonData commonData) {

        if (commonData.getCode() == 200) {  //请求成功
            CoursePurChasedBean coursePurChasedBean = commonData.getObject(CoursePurChasedBean.class);
            List<CoursePurChasedData> coursePurChasedData = coursePurChasedBean.getData();
            if (coursePurChasedData != null && coursePurChasedData.size() != 0) {
                linearAlreadyBoughtNoDate.setVisibility(View.GONE);
                // A refresh, or a load-more that arrives before any adapter exists, builds a new
                // adapter for the whole list. Only a load-more with an adapter already attached
                // hands the page to loadMore. For example, the first response (mode 3, page 1)
                // creates the adapter, and a pull-up then sets mode 0 and page 2 and passes page
                // 2's items to loadMore.
                if (refreshMode == 3 || recyclerBuyClassAdapter == null) {
                    recyclerBuyClassAdapter = new RecyclerBuyClassAdapter(this, coursePurChasedData);
                    recyclerAlreadyBought.setAdapter(recyclerBuyClassAdapter);
                } else if (refreshMode == 0) {
                    recyclerBuyClassAdapter.loadMore(coursePurChasedData);
                }
            } else {
                // An empty page during load-more keeps the current list and shows no empty layout.
                // An empty refresh shows the empty layout while the existing adapter stays
                // attached, and with no adapter yet the empty layout is shown in every mode.
                if (recyclerBuyClassAdapter != null) {
                    if (refreshMode == 3) {
                        linearAlreadyBoughtNoDate.setVisibility(View.VISIBLE);
                    }
                } else {
                    linearAlreadyBoughtNoDate.setVisibility(View.VISIBLE);
                }
            }
        } else {
            linearAlreadyBoughtNoDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCoursePurChasedError(String msg) {
        // Undoes the increment made by onLoadMore so the next load-more asks for the same page
        // again: a failed request for page 3 sets page back to 2, and the next attempt requests 3.
        // A failed refresh leaves page at 1.
        if (refreshMode == 0 && page > 1) {
            page = page - 1;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
