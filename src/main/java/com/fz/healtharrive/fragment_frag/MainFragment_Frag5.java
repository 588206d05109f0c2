/*
 * Shows one featured offline training course and a paged list of training courses, both fetched
 * through SXFacePresenter, with results returned through the SXFaceContract.View callbacks.
 * initView registers with EventBus and binds views, initListener wires the apply button and
 * pull-to-refresh/load-more, and initData sends the first two requests. The shared counter closeD
 * counts finished first-load callbacks and posts a sticky EventDialogBean once both have returned.
 * Sign-up has two entry points: the apply button (clickStatus 1) and a sticky EventTrainingBean
 * (clickStatus 2). For levels 3 to 6 both open the purchase screen directly; for any other level
 * they ask the presenter for a purchase check, whose result onCheckCourseSXSuccess routes using
 * clickStatus.
 */
package com.fz.healtharrive.fragment_frag;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.BuyTrainingCourseSXActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.adapter.recyclerview.FaceToFaceTeachingAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.EventTrainingBean;
import com.fz.healtharrive.bean.checkcoursesx.CheckCourseSXBean;
import com.fz.healtharrive.bean.sxface.SXFace;
import com.fz.healtharrive.bean.sxface.SXFaceData;
import com.fz.healtharrive.bean.sxhot.SXHot;
import com.fz.healtharrive.mvp.contract.SXFaceContract;
import com.fz.healtharrive.mvp.presenter.SXFacePresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.util.time.CalendarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 面授培训
 */
public class MainFragment_Frag5 extends BaseFragment<SXFacePresenter> implements SXFaceContract.View {

    private RelativeLayout relativeMainFaceToFaceTeaching;
    private ImageView imgMainFaceToFaceTeaching;
    private TextView tvMainFaceToFaceTeachingCount;
    private TextView tvMainFaceToFaceTeachingStartTime;
    private TextView tvNameMainFaceToFaceTeaching;
    private TextView tvTimwMainFaceToFaceTeaching;
    private TextView tvAddressMainFaceToFaceTeaching;
    private TextView tvNewPriceMainFaceToFaceTeaching;
    private TextView tvOldPriceMainFaceToFaceTeaching;
    private TextView tvApplyMainFaceToFaceTeaching;
    private RecyclerView recyclerMainFaceToFaceTeaching;
    private TextView tvNoDateMainFaceToFaceTeaching;
    /**
     * 3 means first load or refresh, and the next list result replaces the adapter. 2 means
     * load-more, and the next result is appended. onSXFaceSuccess sets it to 0 after any non-empty
     * page. Starting at 3 makes initData's first request build the adapter.
     */
    private int loadMode = 3;
    /**
     * One-based page number sent to getSXFace; per_page is the page size sent with it.
     */
    private int pageNo = 1;
    private int per_page = 10;
    /**
     * Record id of the featured course, used only to open course details when the check says it is
     * not bought. sx_class_id is the value sent to the purchase screen and to the check request.
     */
    private String id;
    private SmartRefreshLayout smartMainFaceToFaceTeaching;
    private FaceToFaceTeachingAdapter faceToFaceTeachingAdapter;
    /**
     * Reset to 0 in initData and incremented by every hot and list callback, including later
     * refresh and load-more results. Because it only grows afterwards, it equals 2 just once per
     * initData, so closeDialog runs once per initData.
     */
    private int closeD = 0;//dialog
    private String sx_class_id;
    private int surplus_num;//剩余名额
    /**
     * onCheckCourseSXSuccess reads this to choose which field set to send, so it must be assigned
     * before presenter.getCheckCourseSX is called.
     */
    private int clickStatus = 1;//点击状态 1->点击的是报名 2->点击的是 线下最近培训课程
    /**
     * This field and the following four, plus codeNum, are filled by getEventAddressRefresh and
     * read only in the clickStatus 2 paths.
     */
    private String message;//ID
    private String secondMessage;//时间开始
    private String thirdMessage;//时间结束
    private String fourthMessage;//地址
    private int codeNum;//剩余名额
    private String fiveMessage;//课程详情页的课程ID

    private String class_start_time;//开课时间
    private String class_end_time;//结课时间
    private String city;

    @Override
    public int initLayout() {
        return R.layout.fragment_main5;
    }

    @Override
    public void initView() {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        // Registration also delivers any pending sticky EventTrainingBean to
        // getEventAddressRefresh at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        relativeMainFaceToFaceTeaching = (RelativeLayout) view.findViewById(R.id.relativeMainFaceToFaceTeaching);
        imgMainFaceToFaceTeaching = (ImageView) view.findViewById(R.id.imgMainFaceToFaceTeaching);
        tvMainFaceToFaceTeachingCount = (TextView) view.findViewById(R.id.tvMainFaceToFaceTeachingCount);
        tvMainFaceToFaceTeachingStartTime = (TextView) view.findViewById(R.id.tvMainFaceToFaceTeachingStartTime);
        tvNameMainFaceToFaceTeaching = (TextView) view.findViewById(R.id.tvNameMainFaceToFaceTeaching);
        tvTimwMainFaceToFaceTeaching = (TextView) view.findViewById(R.id.tvTimwMainFaceToFaceTeaching);
        tvAddressMainFaceToFaceTeaching = (TextView) view.findViewById(R.id.tvAddressMainFaceToFaceTeaching);
        tvNewPriceMainFaceToFaceTeaching = (TextView) view.findViewById(R.id.tvNewPriceMainFaceToFaceTeaching);
        tvOldPriceMainFaceToFaceTeaching = (TextView) view.findViewById(R.id.tvOldPriceMainFaceToFaceTeaching);
        tvApplyMainFaceToFaceTeaching = (TextView) view.findViewById(R.id.tvApplyMainFaceToFaceTeaching);
        recyclerMainFaceToFaceTeaching = (RecyclerView) view.findViewById(R.id.recyclerMainFaceToFaceTeaching);
        tvNoDateMainFaceToFaceTeaching = (TextView) view.findViewById(R.id.tvNoDateMainFaceToFaceTeaching);
        smartMainFaceToFaceTeaching = (SmartRefreshLayout) view.findViewById(R.id.smartMainFaceToFaceTeaching);

        //禁止滑动到底部或顶部出现水波纹
        recyclerMainFaceToFaceTeaching.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMainFaceToFaceTeaching.setLayoutManager(manager);
        // OR-ing keeps the existing paint flags and adds strike-through for the old price.
        tvOldPriceMainFaceToFaceTeaching.getPaint().setFlags(tvOldPriceMainFaceToFaceTeaching.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
    }

    @Override
    public void initListener() {

        tvApplyMainFaceToFaceTeaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickStatus = 1;
                // The selected state is set to true only in onSXHotSuccess, for a course that is
                // not signed up with diff >= 0. Until the hot data arrives, or once the course is
                // signed up or ended, a click only sets clickStatus.
                if (tvApplyMainFaceToFaceTeaching.isSelected()) {
                    //判断购买等级
                    int userVipLevel = SpUtil.getInstance().getSpInt("level");
                    // These levels skip the server check and go straight to purchase, with the
                    // featured course's fields in the Bundle.
                    if (userVipLevel == 3 || userVipLevel == 4 || userVipLevel == 5 || userVipLevel == 6) {
                        Intent intent = new Intent(getActivity(), BuyTrainingCourseSXActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("SxCourseId", sx_class_id);//课程ID
                        bundle.putInt("SxCourseNum", surplus_num);//名额
                        bundle.putString("SxCourseStart", class_start_time);//开课时间
                        bundle.putString("SxCourseEnd", class_end_time);//结课时间
                        bundle.putString("SxCourseCity", city);//地址
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // The answer arrives in onCheckCourseSXSuccess, which sees clickStatus 1
                        // and uses the featured course's fields.
                        presenter.getCheckCourseSX(sx_class_id);
                    }
                }
            }
        });

        smartMainFaceToFaceTeaching.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多
                // pageNo moves forward before the request and steps back if the request fails.
                pageNo++;
                loadMode = 2;
                presenter.getSXFace(pageNo, per_page);
                // The load-more indicator is closed right after the request is sent, without
                // waiting for the response.
                smartMainFaceToFaceTeaching.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新
                // Page 1 with mode 3 makes the next successful result rebuild the adapter instead
                // of appending.
                pageNo = 1;
                loadMode = 3;
                presenter.getSXFace(pageNo, per_page);
                smartMainFaceToFaceTeaching.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {
        // The hot callback and the first list callback each add one, so reaching 2 means both
        // requests have answered, whether they succeeded or failed.
        closeD = 0;
        presenter.getSXHot();
        presenter.getSXFace(pageNo, per_page);
    }

    @Override
    public SXFacePresenter initPresenter() {
        return new SXFacePresenter();
    }

    /**
     * 热门数据
     */
    @Override
    public void onSXHotSuccess(CommonData data) {
        // When the code is not 200, nothing is shown and only the counter below advances.
        if (data.getCode() == 200) {
            SXHot sxHot = data.getObject(SXHot.class);
            if (sxHot != null) {
                id = sxHot.getId();
                sx_class_id = sxHot.getSx_class_id();
                //图片
                String cover_url = sxHot.getCover_url();
                if (cover_url != null) {
                    ImageUtil.getInstance().loadRound6ImageView(getActivity(), cover_url, imgMainFaceToFaceTeaching);
                }
                surplus_num = sxHot.getSurplus_num();
                if (surplus_num > 0) {
                    tvMainFaceToFaceTeachingCount.setVisibility(View.VISIBLE);
                    tvMainFaceToFaceTeachingCount.setText("仅剩" + surplus_num + "个名额");
                } else {
                    tvMainFaceToFaceTeachingCount.setVisibility(View.GONE);
                }
                // The format parses only the leading yyyy-MM-dd part; SimpleDateFormat.parse
                // ignores any trailing time text.
                String start_time = sxHot.getStart_time();
                String systemTime = CalendarUtil.getSystemTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                if (start_time != null && !"".equals(start_time) && systemTime != null && !"".equals(systemTime)) {
                    Date date = null;
                    Date date2 = null;
                    try {
                        date = simpleDateFormat.parse(start_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        date2 = simpleDateFormat.parse(systemTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GregorianCalendar d1 = new GregorianCalendar();
                    GregorianCalendar d2 = new GregorianCalendar();
                    d1.setTime(date);
                    d2.setTime(date2);
                    // diff is the system date minus the start date in whole days, truncated toward
                    // zero. A start three days before today gives 3 and the "还有 3天" label. A start
                    // two days after today gives -2, which takes the ended branch when not signed
                    // up.
                    int diff = (int) ((d2.getTimeInMillis() - d1.getTimeInMillis()) / (24 * 60 * 60 * 1000));
                    //判断是否报名和距离开课时间
                    int is_signup = sxHot.getIs_signup();
                    // 0 means not signed up, the only state in which the apply button can become
                    // selected.
                    if (is_signup == 0) {
                        if (diff>=0){
                            tvMainFaceToFaceTeachingStartTime.setVisibility(View.VISIBLE);
                            tvMainFaceToFaceTeachingStartTime.setText("距离开始还有: " + diff + "天");
                            tvApplyMainFaceToFaceTeaching.setSelected(true);//报名按钮点击
                        }else {
                            tvMainFaceToFaceTeachingStartTime.setVisibility(View.GONE);
                            tvApplyMainFaceToFaceTeaching.setSelected(false);
                            tvApplyMainFaceToFaceTeaching.setText("已结束");
                            tvApplyMainFaceToFaceTeaching.setTextColor(Color.parseColor("#666666"));
                        }
                    } else {
                        // For a signed-up user the label shows diff whatever its sign, and the
                        // button is disabled and greyed.
                        tvMainFaceToFaceTeachingStartTime.setVisibility(View.VISIBLE);
                        tvMainFaceToFaceTeachingStartTime.setText("距离开始还有: " + diff + "天");
                        tvApplyMainFaceToFaceTeaching.setSelected(false);
                        tvApplyMainFaceToFaceTeaching.setText("已报名");
                        tvApplyMainFaceToFaceTeaching.setTextColor(Color.parseColor("#666666"));
                    }

                }
                //课程标题
                String name = sxHot.getName();
                tvNameMainFaceToFaceTeaching.setText(name);
                //开课时间
                class_start_time = sxHot.getClass_start_time();
                class_end_time = sxHot.getClass_end_time();
                //有数据
                if (class_start_time != null && !"".equals(class_start_time) && class_end_time != null && !"".equals(class_end_time)) {
                    // Start shows its part before the first space. The end text must be at least
                    // 10 characters, or substring throws. For "yyyy-MM-dd HH:mm:ss" input,
                    // characters 5 to 9 give MM-dd.
                    String[] split = class_start_time.split(" ");
                    String s = class_end_time.substring(5, 10);//MM-dd
                    tvTimwMainFaceToFaceTeaching.setText(split[0] + " 至 " + s);
                }
                //地址
                city = sxHot.getCity();
                if (city != null && !"".equals(city)) {
                    tvAddressMainFaceToFaceTeaching.setText(city);
                } else {
                    tvAddressMainFaceToFaceTeaching.setText("暂未设置城市");
                }
                //现价
                String service_price = sxHot.getService_price();
                if (service_price != null && !"".equals(service_price)) {
                    tvNewPriceMainFaceToFaceTeaching.setText(service_price);
                } else {
                    // A missing price is shown as "0.0", but the raw value, possibly null, is
                    // still saved below.
                    tvNewPriceMainFaceToFaceTeaching.setText("0.0");
                }


                //存储sp
                SpUtil spUtil = SpUtil.getInstance();
                spUtil.saveString("SxCourseName", name);//名字
                spUtil.saveString("SxCoursePrice", service_price);//现价
                spUtil.saveString("SxCoursePic", cover_url);//图片
            }
        }
        // The counter also advances on non-200 replies, so the dialog still closes.
        closeD++;
        if (closeD == 2) {
            closeDialog();
        }
    }

    @Override
    public void onSXHotError(String error) {
        closeD++;
        if (closeD == 2) {
            closeDialog();
        }
    }

    /**
     * 面授培训课程
     */
    @Override
    public void onSXFaceSuccess(CommonData data) {
        if (data.getCode() == 200) {
            // The SXFace wrapper is used without a null check.
            List<SXFaceData> objects = (data.getObject(SXFace.class)).getData();
            if (objects != null && objects.size() > 0) {
                tvNoDateMainFaceToFaceTeaching.setVisibility(View.GONE);
                // The adapter is rebuilt on refresh or first load, or if it has never been built;
                // otherwise the page is appended.
                if (loadMode == 3 || faceToFaceTeachingAdapter == null) {
                    faceToFaceTeachingAdapter = new FaceToFaceTeachingAdapter(getActivity(), objects);
                    recyclerMainFaceToFaceTeaching.setAdapter(faceToFaceTeachingAdapter);
                } else {
                    faceToFaceTeachingAdapter.loadMore(objects);
                }
                // After this, an empty page in mode 0 or 2 leaves the no-data label hidden, so the
                // loaded list stays visible.
                loadMode = 0;
            } else {
                // An empty page during load-more does not step pageNo back, so the next load-more
                // asks for the page after it.
                if (loadMode == 3) {
                    tvNoDateMainFaceToFaceTeaching.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-200 reply shows the no-data label even when earlier pages are still listed;
            // pageNo steps back only for load-more.
            tvNoDateMainFaceToFaceTeaching.setVisibility(View.VISIBLE);
            if (loadMode == 2) {
                pageNo--;
            }
        }
        closeD++;
        if (closeD == 2) {
            closeDialog();
        }
    }

    @Override
    public void onSXFaceError(String error) {
        // A failed request is rolled back only in load-more mode; a failed refresh keeps pageNo at
        // 1.
        if (loadMode == 2) {
            pageNo--;
        }
        closeD++;
        if (closeD == 2) {
            closeDialog();
        }
    }


    /**
     * Builds a full-screen popup with a transparent background offering to open course details.
     * course_id is the featured record id for clickStatus 1, or the event's fiveMessage for
     * clickStatus 2.
     */
    private void initPopCheckCourseSX(String course_id) {
        View viewPop = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop_check_course_sx, null, false);
        ImageView imgPopCheckCourseSXCancel = viewPop.findViewById(R.id.imgPopCheckCourseSXCancel);
        TextView tvPopCheckCourseSXCancel = viewPop.findViewById(R.id.tvPopCheckCourseSXCancel);
        TextView tvPopCheckCourseSXOk = viewPop.findViewById(R.id.tvPopCheckCourseSXOk);
        PopupWindow popupWindowPop = new PopupWindow(getActivity());
        popupWindowPop.setContentView(viewPop);
        popupWindowPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowPop.setAnimationStyle(R.anim.anim_pop);//设置动画
        popupWindowPop.setTouchable(true);
        popupWindowPop.setFocusable(true);
        popupWindowPop.setOutsideTouchable(true);
        // Setting a background drawable together with focusable and outside-touchable lets back
        // and outside touches dismiss the popup.
        popupWindowPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The fragment's root view supplies the window token used to place the popup at the screen
        // centre.
        popupWindowPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        imgPopCheckCourseSXCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowPop.dismiss();
            }
        });
        tvPopCheckCourseSXCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowPop.dismiss();
            }
        });
        tvPopCheckCourseSXOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the details screen starts, so it is gone on
                // return.
                popupWindowPop.dismiss();
                //去课程详情页面
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("courseId", course_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCheckCourseSXSuccess(CommonData data) {
        if (data.getCode() == 200) {
            CheckCourseSXBean checkCourseSXBean = data.getObject(CheckCourseSXBean.class);
            // Bought courses open the purchase screen, filled from the featured course or from the
            // event fields depending on clickStatus. Unbought courses get the popup that leads to
            // course details. Non-200 replies do nothing.
            if (checkCourseSXBean.is_buy()) {
                if (clickStatus == 1) {
                    Intent intent = new Intent(getActivity(), BuyTrainingCourseSXActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("SxCourseId", sx_class_id);//课程ID
                    bundle.putString("SxCourseStart", class_start_time);//开课时间
                    bundle.putString("SxCourseEnd", class_end_time);//结课时间
                    bundle.putString("SxCourseCity", city);//地址
                    bundle.putInt("SxCourseNum", surplus_num);//名额
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BuyTrainingCourseSXActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("SxCourseId", message);//课程ID
                    bundle.putString("SxCourseStart", secondMessage);//开课时间
                    bundle.putString("SxCourseEnd", thirdMessage);//结课时间
                    bundle.putString("SxCourseCity", fourthMessage);//地址
                    bundle.putInt("SxCourseNum", codeNum);//名额
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                if (clickStatus == 1) {
                    initPopCheckCourseSX(id);
                } else {
                    initPopCheckCourseSX(fiveMessage);
                }
            }
        }
    }

    /**
     * A failed check is ignored, so the user sees no reaction to the click.
     */
    @Override
    public void onCheckCourseSXError(String error) {

    }

    //EventBus接收事件
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventAddressRefresh(EventTrainingBean eventTrainingBean) {
        message = eventTrainingBean.getMessage();
        secondMessage = eventTrainingBean.getSecondMessage();
        thirdMessage = eventTrainingBean.getThirdMessage();
        fourthMessage = eventTrainingBean.getFourthMessage();
        fiveMessage = eventTrainingBean.getFiveMessage();
        // The event's code is the remaining seat count sent as SxCourseNum in the clickStatus 2
        // paths.
        codeNum = eventTrainingBean.getCode();
        if (message != null && !"".equals(message)) {
            // Set before the check request so the callback uses the event fields rather than the
            // featured course.
            clickStatus = 2;
            //判断购买等级
            int userVipLevel = SpUtil.getInstance().getSpInt("level");
            if (userVipLevel == 3 || userVipLevel == 4 || userVipLevel == 5 || userVipLevel == 6) {
                Intent intent = new Intent(getActivity(), BuyTrainingCourseSXActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("SxCourseId", message);//课程ID
                bundle.putString("SxCourseStart", secondMessage);//开课时间
                bundle.putString("SxCourseEnd", thirdMessage);//结课时间
                bundle.putString("SxCourseCity", fourthMessage);//地址
                bundle.putInt("SxCourseNum", codeNum);//名额
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                presenter.getCheckCourseSX(message);
            }
            // The sticky event stays stored in EventBus, so clearing its fields makes any later
            // delivery fail the message check above and do nothing.
            eventTrainingBean.setMessage("");
            eventTrainingBean.setSecondMessage("");
            eventTrainingBean.setThirdMessage("");
            eventTrainingBean.setFourthMessage("");
            eventTrainingBean.setFiveMessage("");
            eventTrainingBean.setCode(-1);
        }
    }

    //销毁dialog
    public void closeDialog() {
        // Code 200 with a sticky post means a subscriber that registers later still receives the
        // close request.
        EventDialogBean eventDialogBean = new EventDialogBean();
        eventDialogBean.setCode(200);
        EventBus.getDefault().postSticky(eventDialogBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops sticky and normal events from reaching the destroyed fragment; the
        // guard avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
