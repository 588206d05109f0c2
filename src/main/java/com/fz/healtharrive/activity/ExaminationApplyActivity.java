/*
 * Collects an applicant's details for an exam registration and hands them to
 * UploadingExaminationApplyActivity, together with the ExaminationApplyListBean this screen was
 * started with. initData reads that bean from the launch Intent, shows the month and day digits of
 * its end time, shows its start time, and decides whether the city row is visible. Sex, city and
 * education are picked from full-screen PopupWindows. A city pick arrives as a CityArrBean event
 * from EventBus, which writes into the shared bean and closes the city popup. The next button
 * checks the fields in a fixed order and stops at the first missing one with a Toast. The EventBus
 * registration made in initView is removed in onDestroy.
 */
package com.fz.healtharrive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.adapter.recyclerview.CityPopAdapter;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.examinationapplylist.CityArrBean;
import com.fz.healtharrive.bean.examinationapplylist.ExaminationApplyListBean;
import com.fz.healtharrive.weight.MyTitleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExaminationApplyActivity extends BaseActivity {
    private LinearLayout linearExaminationApply;
    private MyTitleView myTitleExaminationApply;
    private TextView tvTimeExamination1, tvTimeExamination2, tvTimeExamination3, tvTimeExamination4;
    private EditText etNameExaminationApply;
    private TextView tvSexExaminationApply;
    private EditText etIdCardExaminationApply;
    private LinearLayout linearCityExaminationApply;
    private TextView tvCityExaminationApply;
    private LinearLayout linearEducationExaminationApply;
    private TextView tvEducationExaminationApply;
    private EditText etSchoolExaminationApply;
    private EditText etMajorExaminationApply;
    private TextView tvNextExaminationApply;
    private LinearLayout linearSexExaminationApply;
    private LinearLayout linearPhoneExaminationApply;
    private EditText etPhoneExaminationApply;
    private LinearLayout linearTimeExaminationApply;
    private TextView tvTimeExaminationApply;
    /**
     * The bean read from the launch Intent in initData. The city event handler writes the chosen
     * city into it, and it is passed on as a Serializable to the next screen.
     */
    private ExaminationApplyListBean examinationApplyListBean;
    /**
     * City options from the bean. When non-empty, they make the city row visible and fill the city
     * popup's list.
     */
    private List<CityArrBean> city_arr;
    /**
     * Non-null when the bean already carries a city name. The city row's click listener opens the
     * popup only while this is null, so a preset city cannot be changed here.
     */
    private String city_name;
    /**
     * Starts as the bean's city id in initData. It is overwritten with the parsed id of each
     * CityArrBean event received.
     */
    private int cityId;
    /**
     * Kept as a field so the EventBus handler can dismiss the city popup. It is null until
     * initPopCity first runs, and each later call replaces it with a new window.
     */
    private PopupWindow popupWindowCity;

    @Override
    public int initLayout() {
        return R.layout.activity_examination_apply;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, and no presenter calls are made anywhere in this activity.
        return null;
    }

    @Override
    public void initView() {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearExaminationApply = (LinearLayout) findViewById(R.id.linearExaminationApply);
        //修改 linearLayout的padding值
        int resourceId = this.getResources()
                .getIdentifier("status_bar_height", "dimen",
                        "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }

        linearExaminationApply.setPadding(0, statusBarHeight, 0, 0);


        myTitleExaminationApply = (MyTitleView) findViewById(R.id.myTitleExaminationApply);
        tvTimeExamination1 = (TextView) findViewById(R.id.tvTimeExamination1);
        tvTimeExamination2 = (TextView) findViewById(R.id.tvTimeExamination2);
        tvTimeExamination3 = (TextView) findViewById(R.id.tvTimeExamination3);
        tvTimeExamination4 = (TextView) findViewById(R.id.tvTimeExamination4);
        etNameExaminationApply = (EditText) findViewById(R.id.etNameExaminationApply);
        tvSexExaminationApply = (TextView) findViewById(R.id.tvSexExaminationApply);
        etIdCardExaminationApply = (EditText) findViewById(R.id.etIdCardExaminationApply);
        linearCityExaminationApply = (LinearLayout) findViewById(R.id.linearCityExaminationApply);
        tvCityExaminationApply = (TextView) findViewById(R.id.tvCityExaminationApply);
        linearEducationExaminationApply = (LinearLayout) findViewById(R.id.linearEducationExaminationApply);
        tvEducationExaminationApply = (TextView) findViewById(R.id.tvEducationExaminationApply);
        etSchoolExaminationApply = (EditText) findViewById(R.id.etSchoolExaminationApply);
        etMajorExaminationApply = (EditText) findViewById(R.id.etMajorExaminationApply);
        tvNextExaminationApply = (TextView) findViewById(R.id.tvNextExaminationApply);
        linearSexExaminationApply = (LinearLayout) findViewById(R.id.linearSexExaminationApply);
        linearPhoneExaminationApply = (LinearLayout) findViewById(R.id.linearPhoneExaminationApply);
        etPhoneExaminationApply = (EditText) findViewById(R.id.etPhoneExaminationApply);
        linearTimeExaminationApply = (LinearLayout) findViewById(R.id.linearTimeExaminationApply);
        tvTimeExaminationApply = (TextView) findViewById(R.id.tvTimeExaminationApply);


        myTitleExaminationApply.SetTxt("开始提交报名信息");


    }

    @Override
    public void initListener() {
        linearSexExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopSex();
            }
        });
        linearCityExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only when no city name came with the bean. The city row can be
                // visible with a preset name and then does nothing on tap.
                if (city_name == null) {
                    initPopCity();
                }
            }
        });
        linearEducationExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopEducation();
            }
        });
        tvNextExaminationApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: name, sex, ID card, then the branch on whether the
                // city row is shown. The first failure shows a Toast and returns, so later fields
                // are not checked.
                String name = etNameExaminationApply.getText().toString().trim();
                if (name == null || "".equals(name)) {
                    Toast.makeText(ExaminationApplyActivity.this, "请填写您的姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                String sex = tvSexExaminationApply.getText().toString().trim();
                // Sex counts as unchosen while the label still holds the exact placeholder text.
                // This relies on the layout's initial text matching this string until a popup item
                // replaces it.
                if (sex == null || sex.equals("请选择您的性别")) {
                    Toast.makeText(ExaminationApplyActivity.this, "请选择您的性别", Toast.LENGTH_SHORT).show();
                    return;
                }
                String idCard = etIdCardExaminationApply.getText().toString().trim();
                if (idCard == null || "".equals(idCard)) {
                    Toast.makeText(ExaminationApplyActivity.this, "请填写您的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //没有城市选择
                if (linearCityExaminationApply.getVisibility() == View.GONE) {
                    String phone = etPhoneExaminationApply.getText().toString().trim();
                    if (phone == null || "".equals(phone)) {
                        Toast.makeText(ExaminationApplyActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String education = tvEducationExaminationApply.getText().toString().trim();
                    // Education uses the same placeholder comparison as sex. Any of the eight
                    // popup labels passes.
                    if (education == null || education.equals("请选择学历")) {
                        Toast.makeText(ExaminationApplyActivity.this, "请选择学历", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String school = etSchoolExaminationApply.getText().toString().trim();
                    if (school == null || "".equals(school)) {
                        Toast.makeText(ExaminationApplyActivity.this, "请填写学校名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String major = etMajorExaminationApply.getText().toString().trim();
                    if (major == null || "".equals(major)) {
                        Toast.makeText(ExaminationApplyActivity.this, "请填写专业名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Every value goes out under fixed keys that the next screen must read back.
                    // finish() removes this form from the back stack after the hand-off.
                    Intent intent = new Intent(ExaminationApplyActivity.this, UploadingExaminationApplyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("examinationApplyListBean", examinationApplyListBean);
                    bundle.putString("examName", name);
                    bundle.putString("examSex", sex);
                    bundle.putString("examIdCard", idCard);
                    bundle.putString("examEducation", education);
                    bundle.putString("examSchool", school);
                    bundle.putString("examPhone", phone);
                    bundle.putString("examMajor", major);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                } else {
                    // With the city row visible, the label must differ from the placeholder. A
                    // preset city_name set in initData passes at once, while an unpicked city from
                    // city_arr fails here.
                    String city = tvCityExaminationApply.getText().toString().trim();
                    if (city == null || city.equals("请选择报考城市")) {
                        Toast.makeText(ExaminationApplyActivity.this, "请选择报考城市", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String phone = etPhoneExaminationApply.getText().toString().trim();
                    if (phone == null || "".equals(phone)) {
                        Toast.makeText(ExaminationApplyActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String education = tvEducationExaminationApply.getText().toString().trim();
                    if (education == null || education.equals("请选择学历")) {
                        Toast.makeText(ExaminationApplyActivity.this, "请选择学历", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String school = etSchoolExaminationApply.getText().toString().trim();
                    if (school == null || "".equals(school)) {
                        Toast.makeText(ExaminationApplyActivity.this, "请填写学校名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String major = etMajorExaminationApply.getText().toString().trim();
                    if (major == null || "".equals(major)) {
                        Toast.makeText(ExaminationApplyActivity.this, "请填写专业名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Same bundle as the no-city branch. The chosen city is not added as its own
                    // string; it travels inside the bean through setCity and setCity_name.
                    Intent intent = new Intent(ExaminationApplyActivity.this, UploadingExaminationApplyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("examinationApplyListBean", examinationApplyListBean);
                    bundle.putString("examName", name);
                    bundle.putString("examSex", sex);
                    bundle.putString("examIdCard", idCard);
                    bundle.putString("examEducation", education);
                    bundle.putString("examSchool", school);
                    bundle.putString("examPhone", phone);
                    bundle.putString("examMajor", major);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    //消息拦截下发
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventAddressRefresh(final CityArrBean cityArrBean) {
        // Because sticky is true, EventBus also delivers the most recent sticky CityArrBean when
        // this activity registers, not only events posted later. ThreadMode.POSTING runs this
        // handler on the poster's thread, and the view updates here need that to be the main
        // thread.
        String name = cityArrBean.getCity_name();
        // The city id arrives as text and is parsed with Integer.valueOf: for example, "12"
        // becomes 12. A non-numeric id throws NumberFormatException.
        cityId = Integer.valueOf(cityArrBean.getCity_id());
        // The id and name are written into the shared bean, so the next screen receives them
        // without separate extras.
        examinationApplyListBean.setCity(cityId);
        examinationApplyListBean.setCity_name(name);
        tvCityExaminationApply.setText(name);
        tvCityExaminationApply.setTextColor(Color.parseColor("#333333"));
        // This closes the popup stored by initPopCity, which is why that window is kept in a field
        // rather than a local variable.
        popupWindowCity.dismiss();
    }

    @Override
    public void initData() {
        // The launch Intent must carry the bean under the key "examinationApplyListBean". Every
        // later step reads from it.
        Bundle bundle = getIntent().getExtras();
        examinationApplyListBean = (ExaminationApplyListBean) bundle.getSerializable("examinationApplyListBean");
        // end_time is split at the first space, and the date part is split on "-". The second
        // piece is the month and the third is the day. Each box gets one digit, so a month "07"
        // fills boxes 1 and 2 with "0" and "7". A piece shorter than two characters makes
        // substring throw StringIndexOutOfBoundsException.
        String endTime = examinationApplyListBean.getEnd_time();
        String[] dateTime = endTime.split(" ");
        String[] date = dateTime[0].split("-");
        tvTimeExamination1.setText(date[1].substring(0, 1));
        tvTimeExamination2.setText(date[1].substring(1, 2));
        tvTimeExamination3.setText(date[2].substring(0, 1));
        tvTimeExamination4.setText(date[2].substring(1, 2));

        // A preset name is shown directly; without one, the row is hidden first. The city_arr
        // check below can show the row again.
        city_name = examinationApplyListBean.getCity_name();
        if (city_name != null) {
            tvCityExaminationApply.setText(city_name);
        } else {
            linearCityExaminationApply.setVisibility(View.GONE);
        }

        city_arr = examinationApplyListBean.getCity_arr();

        // Together with the check above, the row ends up visible when a name is preset or options
        // exist. For example, no name and 3 options gives a visible row with the placeholder that
        // opens the popup. A name with no options gives a visible row showing that name that
        // ignores taps.
        if (city_arr != null && city_arr.size() != 0) {
            linearCityExaminationApply.setVisibility(View.VISIBLE);
        }
        // The start time is shown exactly as the bean holds it, with no parsing.
        String time = examinationApplyListBean.getStart_time();
        tvTimeExaminationApply.setText(time);
        // Seeds cityId from the bean, so it has a value even if no city event ever arrives.
        cityId = examinationApplyListBean.getCity();


    }

    //弹出性别的弹窗
    private void initPopSex() {
        // Each tap inflates a new popup. It fills the screen with a transparent background, is
        // focusable, and closes on an outside touch. It is shown with bottom gravity relative to
        // the window of the view passed in.
        View viewPop = LayoutInflater.from(this).inflate(R.layout.item_pop_sex, null, false);
        LinearLayout linearSex = (LinearLayout) viewPop.findViewById(R.id.linearSex);
        TextView tvMan = (TextView) viewPop.findViewById(R.id.tvMan);
        TextView tvGirl = (TextView) viewPop.findViewById(R.id.tvGirl);
        final PopupWindow popupWindow = new PopupWindow(ExaminationApplyActivity.this);
        popupWindow.setContentView(viewPop);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(tvMan, Gravity.BOTTOM, 0, 0);
        //背景点击
        linearSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //男
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the placeholder with "男" or "女" is what lets the sex check pass. The
                // text colour changes from the placeholder style to #333333.
                tvSexExaminationApply.setText("男");

                tvSexExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        //女
        tvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSexExaminationApply.setText("女");
                tvSexExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
    }

    //弹出城市弹窗
    private void initPopCity() {
        // Built the same way as the sex popup. The RecyclerView gets an adapter only when city_arr
        // has entries; otherwise the list shows nothing and only the background tap closes the
        // window.
        View viewCity = LayoutInflater.from(this).inflate(R.layout.item_pop_city, null, false);
        LinearLayout linearPopCity = (LinearLayout) viewCity.findViewById(R.id.linearPopCity);
        RecyclerView recyclerPopCity = (RecyclerView) viewCity.findViewById(R.id.recyclerPopCity);
        recyclerPopCity.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerPopCity.setLayoutManager(linear);
        if (city_arr != null && city_arr.size() != 0) {
            CityPopAdapter cityPopAdapter = new CityPopAdapter(ExaminationApplyActivity.this, city_arr);
            recyclerPopCity.setAdapter(cityPopAdapter);
        }
        // Stored in the field rather than a local variable so that getEventAddressRefresh can
        // dismiss this exact window after a city is chosen.
        popupWindowCity = new PopupWindow(ExaminationApplyActivity.this);
        popupWindowCity.setContentView(viewCity);
        popupWindowCity.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowCity.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowCity.setAnimationStyle(R.anim.anim_pop);
        popupWindowCity.setTouchable(true);
        popupWindowCity.setFocusable(true);
        popupWindowCity.setOutsideTouchable(true);
        popupWindowCity.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowCity.showAtLocation(recyclerPopCity, Gravity.BOTTOM, 0, 0);
        //背景点击
        linearPopCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background tap closes the window without changing the city label, which then
                // still fails validation if it holds the placeholder.
                popupWindowCity.dismiss();
            }
        });
    }

    //弹出学历的弹窗
    private void initPopEducation() {
        // There are eight fixed education options. The chosen label text itself is what the next
        // button sends as "examEducation".
        View viewEducation = LayoutInflater.from(this).inflate(R.layout.item_pop_education, null, false);
        LinearLayout linearEducation = (LinearLayout) viewEducation.findViewById(R.id.linearEducation);
        TextView tvEducation1 = (TextView) viewEducation.findViewById(R.id.tvEducation1);
        TextView tvEducation2 = (TextView) viewEducation.findViewById(R.id.tvEducation2);
        TextView tvEducation3 = (TextView) viewEducation.findViewById(R.id.tvEducation3);
        TextView tvEducation4 = (TextView) viewEducation.findViewById(R.id.tvEducation4);
        TextView tvEducation5 = (TextView) viewEducation.findViewById(R.id.tvEducation5);
        TextView tvEducation6 = (TextView) viewEducation.findViewById(R.id.tvEducation6);
        TextView tvEducation7 = (TextView) viewEducation.findViewById(R.id.tvEducation7);
        TextView tvEducation8 = (TextView) viewEducation.findViewById(R.id.tvEducation8);
        final PopupWindow popupWindow = new PopupWindow(ExaminationApplyActivity.this);
        popupWindow.setContentView(viewEducation);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(tvEducation1, Gravity.BOTTOM, 0, 0);
        //背景点击
        linearEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //高中以下
        tvEducation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every option follows the same pattern: set the label, switch to the #333333
                // colour, and close the popup. Tapping another option later simply overwrites the
                // label.
                tvEducationExaminationApply.setText("高中以下");
                tvEducationExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        //高中
        tvEducation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEducationExaminationApply.setText("高中");
                tvEducationExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        //高职
        tvEducation3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEducationExaminationApply.setText("高职");
                tvEducationExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        //中专
        tvEducation4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEducationExaminationApply.setText("中专");
                tvEducationExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        //大专
        tvEducation5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEducationExaminationApply.setText("大专");
                tvEducationExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        //本科
        tvEducation6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEducationExaminationApply.setText("本科");
                tvEducationExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        //硕士研究生
        tvEducation7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEducationExaminationApply.setText("硕士研究生");
                tvEducationExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });
        //博士研究生
        tvEducation8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEducationExaminationApply.setText("博士研究生");
                tvEducationExaminationApply.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();
            }
        });

    }


    @Override
    public void onDestroy() {
        // Unregistering is guarded the same way as registering, and it stops sticky or later
        // CityArrBean events from reaching a destroyed activity.
        super.onDestroy();
        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
