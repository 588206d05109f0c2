/*
 * Shows a screen with two navigation buttons and an optional QR-code image, based on a course id
 * and course type read from SpUtil. initData reads both values, asks CourseTeacherQRCodePresenter
 * for the QR code and shows the study button only when both values are usable. The presenter
 * answers through onCourseTeacherQRCodeSuccess, which loads the image when the response carries a
 * non-empty qrcode. The study button picks its target screen and extras from courseTypeId. Both
 * navigation buttons close this screen after starting the next one.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.courseteacherqrcode.CourseTeacherQRCodeBean;
import com.fz.healtharrive.mvp.contract.CourseTeacherQRCodeContract;
import com.fz.healtharrive.mvp.presenter.CourseTeacherQRCodePresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

public class PayFinishActivity extends BaseActivity<CourseTeacherQRCodePresenter> implements CourseTeacherQRCodeContract.View {


    private LinearLayout linearPayFinish;
    private ImageView imgBackPayFinish;
    private TextView tvPayFinishLookOrder;
    private TextView tvPayFinishWeChat;
    private ImageView imgPayFinishWeChat;
    /**
     * Filled in initData from SpUtil; the study-button listener reads these values when it is
     * tapped, not when it is attached.
     */
    private String courseId;
    private int courseTypeId;
    private TextView tvPayFinishStudyCourse;

    @Override
    public int initLayout() {
        return R.layout.activity_pay_finish;
    }

    @Override
    public void initView() {
        linearPayFinish = findViewById(R.id.linearPayFinish);
        // getIdentifier returns 0 when the system dimension is missing, so the padding then stays
        // 0 instead of failing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearPayFinish.setPadding(0, statusBarHeight, 0, 0);
        imgBackPayFinish = findViewById(R.id.imgBackPayFinish);
        tvPayFinishLookOrder = findViewById(R.id.tvPayFinishLookOrder);
        tvPayFinishWeChat = findViewById(R.id.tvPayFinishWeChat);
        imgPayFinishWeChat = findViewById(R.id.imgPayFinishWeChat);
        tvPayFinishStudyCourse = findViewById(R.id.tvPayFinishStudyCourse);
    }

    @Override
    public void initListener() {
        imgBackPayFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPayFinishStudyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);
                // Each type id maps to a target screen; ids 4, 5 and 24 all open
                // AuthenticationDetailsActivity and differ only in the courseType label.
                switch (courseTypeId) {
                    case 1: {//免费
                        // courseType is an int here and in the default branch but a String in the
                        // other branches, so the receiving screen must read it with the matching
                        // getter.
                        bundle.putInt("courseType", 1);
                        bundle.putInt("jtkdType", courseTypeId);
                        Intent intent = new Intent(PayFinishActivity.this, FreeJTKDNewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    case 2: {//优选
                        bundle.putString("courseType", "优选课程");
                        // Only the type-2 path adds the Present flag.
                        bundle.putInt("Present", 1);
                        Intent intent = new Intent(PayFinishActivity.this, OptimizationDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    case 3: {//专题
                        bundle.putString("courseType", "专题课程");
                        Intent intent = new Intent(PayFinishActivity.this, OptimizationDetailsActivity.class);
                        // Only the type-3 path adds courseDayCount, and it is passed as the string
                        // "0", not as an int.
                        bundle.putString("courseDayCount", "0");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    case 4: {//认证
                        bundle.putString("courseType", "认证课程");
                        Intent intent = new Intent(PayFinishActivity.this, AuthenticationDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    case 5: {//技能实训
                        bundle.putString("courseType", "技能实训");
                        Intent intent = new Intent(PayFinishActivity.this, AuthenticationDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    case 24: {//补贴培训
                        bundle.putString("courseType", "补贴培训");
                        Intent intent = new Intent(PayFinishActivity.this, AuthenticationDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    // Unknown type ids, for example 7, are handled exactly like type 1:
                    // FreeJTKDNewActivity with jtkdType set to the raw id.
                    default: {
                        bundle.putInt("courseType", 1);
                        bundle.putInt("jtkdType", courseTypeId);
                        Intent intent = new Intent(PayFinishActivity.this, FreeJTKDNewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                }
                // Runs after every branch, so this screen is removed from the back stack whichever
                // screen was opened.
                finish();
            }
        });
        tvPayFinishLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayFinishActivity.this, MeOrderListActivity.class);
                startActivity(intent);
                // Closing here as well means Back from the order list does not return to this
                // screen.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        SpUtil spUtil = SpUtil.getInstance();
        courseId = spUtil.getSpString("courseId");
        courseTypeId = spUtil.getSpInt("course_type_id");
        // The QR-code request is sent even when courseId is empty or the type is -1; only the
        // study button depends on the check below.
        presenter.getCourseTeacherQRCode(courseId, courseTypeId);
        // A type of -1 is treated as "no course type", so courseId "" or type -1 both hide the
        // study button.
        if (courseId != null && !"".equals(courseId)
                && courseTypeId != -1) {
            tvPayFinishStudyCourse.setVisibility(View.VISIBLE);
        } else {
            tvPayFinishStudyCourse.setVisibility(View.GONE);
        }
    }

    @Override
    public CourseTeacherQRCodePresenter initPresenter() {
        return new CourseTeacherQRCodePresenter();
    }

    @Override
    public void onCourseTeacherQRCodeSuccess(CommonData commonData) {
        // Responses with any code other than 200 are ignored and leave the QR views as the layout
        // defines them.
        if (commonData.getCode() == 200) {
            CourseTeacherQRCodeBean courseTeacherQRCodeBean = commonData.getObject(CourseTeacherQRCodeBean.class);
            // A null bean also leaves the QR views untouched; they are only hidden when a bean
            // arrives with an empty or null qrcode.
            if (courseTeacherQRCodeBean != null) {
                String qrcode = courseTeacherQRCodeBean.getQrcode();
                if (qrcode != null && !"".equals(qrcode)) {
                    tvPayFinishWeChat.setVisibility(View.VISIBLE);
                    imgPayFinishWeChat.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().loadImageView(PayFinishActivity.this
                            , qrcode, imgPayFinishWeChat);
                } else {
                    tvPayFinishWeChat.setVisibility(View.GONE);
                    imgPayFinishWeChat.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCourseTeacherQRCodeError(String message) {

    }
}
