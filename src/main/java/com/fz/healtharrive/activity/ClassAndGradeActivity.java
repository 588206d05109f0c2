/*
 * Lists the user's classes from the bought-course list, ten per page, with pull-to-refresh and
 * load-more. The adapter calls getClassQRCode for a tapped course; a second presenter, attached in
 * initView and detached in onDestroy, fetches the class teacher's QR code. A non-empty code is
 * shown in an overlay, and otherwise a toast says the course has no class. loadType and page are
 * shared between the listeners and the reply callbacks, so they decide whether a reply replaces
 * the list or is appended to it.
 */
package com.fz.healtharrive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.ClassAndGradeAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedBean;
import com.fz.healtharrive.bean.coursepurchased.CoursePurChasedData;
import com.fz.healtharrive.bean.courseteacherqrcode.CourseTeacherQRCodeBean;
import com.fz.healtharrive.mvp.contract.CoursePurChasedContract;
import com.fz.healtharrive.mvp.contract.CourseTeacherQRCodeContract;
import com.fz.healtharrive.mvp.presenter.CoursePurChasedPresenter;
import com.fz.healtharrive.mvp.presenter.CourseTeacherQRCodePresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的班级
 * Each bought course has its class. The list comes from the bought courses; tapping one asks
 * my/class/detail for the class teacher's WeChat QR code, as PayFinishActivity does after a
 * purchase, and shows it over the list.
 */
public class ClassAndGradeActivity extends BaseActivity<CoursePurChasedPresenter> implements CoursePurChasedContract.View, CourseTeacherQRCodeContract.View {

    private LinearLayout linearClassAndGrade;
    private MyTitleView myTitleClassAndGrade;
    private SmartRefreshLayout smartClassAndGrade;
    private RecyclerView recyclerClassAndGrade;
    private TextView tvNoDateClassAndGrade;
    private LinearLayout linearQRCodeClassAndGrade;
    private TextView tvNameQRCodeClassAndGrade;
    private ImageView imgQRCodeClassAndGrade;
    private TextView tvCloseQRCodeClassAndGrade;
    /**
     * Kept between replies so load-more pages can be appended with loadMore instead of rebuilding
     * the list.
     */
    private ClassAndGradeAdapter classAndGradeAdapter;
    /**
     * 班主任二维码，和列表各用一个presenter
     */
    private CourseTeacherQRCodePresenter courseTeacherQRCodePresenter;
    //3刷新 1加载更多
    private int loadType = 3;
    /**
     * Page last asked for; refresh resets it to 1, load-more increments it, and a failed load-more
     * takes it back.
     */
    private int page = 1;
    private int per_page = 10;

    @Override
    public int initLayout() {
        return R.layout.activity_class_and_grade;
    }

    @Override
    public void initView() {
        linearClassAndGrade = findViewById(R.id.linearClassAndGrade);
        int statusBarHeight = 0;
        // The status bar height is looked up by name from the platform dimen; the padding stays 0
        // if it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearClassAndGrade.setPadding(0, statusBarHeight, 0, 0);
        myTitleClassAndGrade = findViewById(R.id.myTitleClassAndGrade);
        myTitleClassAndGrade.SetTxt("我的班级");
        smartClassAndGrade = findViewById(R.id.smartClassAndGrade);
        recyclerClassAndGrade = findViewById(R.id.recyclerClassAndGrade);
        tvNoDateClassAndGrade = findViewById(R.id.tvNoDateClassAndGrade);
        linearQRCodeClassAndGrade = findViewById(R.id.linearQRCodeClassAndGrade);
        tvNameQRCodeClassAndGrade = findViewById(R.id.tvNameQRCodeClassAndGrade);
        imgQRCodeClassAndGrade = findViewById(R.id.imgQRCodeClassAndGrade);
        tvCloseQRCodeClassAndGrade = findViewById(R.id.tvCloseQRCodeClassAndGrade);
        recyclerClassAndGrade.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerClassAndGrade.setLayoutManager(linearLayoutManager);
        courseTeacherQRCodePresenter = new CourseTeacherQRCodePresenter();
        // Attaching before any tap makes the QR callbacks arrive at this activity.
        courseTeacherQRCodePresenter.attachView(this);
    }

    @Override
    public void initListener() {
        smartClassAndGrade.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadType = 1;
                // The page is advanced before the request; onCoursePurChasedError undoes this if
                // the load fails.
                page++;
                presenter.getCoursePurChased(page, per_page);
                // Stops the footer spinner at once, before the reply arrives; the reply then
                // updates the list on its own.
                smartClassAndGrade.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadType = 3;
                // A refresh restarts from page 1, and loadType 3 makes the reply replace the
                // adapter.
                page = 1;
                presenter.getCoursePurChased(page, per_page);
                smartClassAndGrade.finishRefresh();
            }
        });
        //关闭二维码
        tvCloseQRCodeClassAndGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the overlay; the next tap reloads the name and the image.
                linearQRCodeClassAndGrade.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        presenter.getCoursePurChased(page, per_page);
    }

    @Override
    public CoursePurChasedPresenter initPresenter() {
        return new CoursePurChasedPresenter();
    }

    /**
     * 查询班级（班主任微信二维码），由列表项调用
     */
    public void getClassQRCode(String courseId, int courseTypeId, String courseName) {
        // The course name is set before the request; the overlay itself only becomes visible on a
        // successful reply.
        tvNameQRCodeClassAndGrade.setText(courseName);
        courseTeacherQRCodePresenter.getCourseTeacherQRCode(courseId, courseTypeId);
    }

    @Override
    public void onCoursePurChasedSuccess(CommonData commonData) {
        if (commonData.getCode() == 200) {
            CoursePurChasedBean coursePurChasedBean = commonData.getObject(CoursePurChasedBean.class);
            List<CoursePurChasedData> data = coursePurChasedBean == null ? null : coursePurChasedBean.getData();
            if (data != null && data.size() != 0) {
                recyclerClassAndGrade.setVisibility(View.VISIBLE);
                tvNoDateClassAndGrade.setVisibility(View.GONE);
                // A new adapter is also built on load-more if none exists yet, for example when
                // the first load came back empty.
                if (loadType == 3 || classAndGradeAdapter == null) {
                    classAndGradeAdapter = new ClassAndGradeAdapter(this, data);
                    recyclerClassAndGrade.setAdapter(classAndGradeAdapter);
                } else {
                    classAndGradeAdapter.loadMore(data);
                }
                return;
            }
        }
        // An empty load-more page keeps the list.
        if (loadType == 3) {
            recyclerClassAndGrade.setVisibility(View.GONE);
            tvNoDateClassAndGrade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCoursePurChasedError(String msg) {
        // Only load-more changed page, so only it is rolled back; for example, a failed page 3
        // returns page to 2, and the next load-more asks for 3 again.
        if (loadType == 1) {
            page--;
        }
    }

    @Override
    public void onCourseTeacherQRCodeSuccess(CommonData commonData) {
        // A non-200 code, a missing bean and an empty qrcode all end in the 该课程暂无班级 toast below.
        if (commonData.getCode() == 200) {
            CourseTeacherQRCodeBean courseTeacherQRCodeBean = commonData.getObject(CourseTeacherQRCodeBean.class);
            if (courseTeacherQRCodeBean != null) {
                String qrcode = courseTeacherQRCodeBean.getQrcode();
                if (qrcode != null && !"".equals(qrcode)) {
                    linearQRCodeClassAndGrade.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(this, qrcode, imgQRCodeClassAndGrade);
                    return;
                }
            }
        }
        Toast.makeText(this, "该课程暂无班级", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCourseTeacherQRCodeError(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the hand-made presenter, which the base activity is not given.
        courseTeacherQRCodePresenter.detachView();
    }
}
