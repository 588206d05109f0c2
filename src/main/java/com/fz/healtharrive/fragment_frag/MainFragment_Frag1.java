/*
 * Builds the home tab: on load it fires seven presenter requests (banner, category grid, calendar
 * check, learning strip, section recommendations, student shares, system config), and each success
 * or error callback bumps the shared counter closeD so the seventh one posts a sticky
 * EventDialogBean. Taps on the banner open a detail screen chosen by purchase state and course
 * type, while taps on section headers post sticky EventMainClassBean events for another subscriber
 * to act on. A sticky calendar event either opens the calendar or offers a goods popup, based on
 * the earlier calendar check. When the config response reports a newer version code, an update
 * dialog downloads the APK on OkHttp threads through an RxJava emitter, resumes once with a Range
 * request on failure, then launches the installer and kills the process. EventBus registration
 * happens in initView and is undone in onDestroy.
 */
package com.fz.healtharrive.fragment_frag;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AuthenticationDetailsActivity;
import com.fz.healtharrive.activity.CalendarActivity;
import com.fz.healtharrive.activity.CommunityDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity;
import com.fz.healtharrive.activity.CourseDetailsActivity2;
import com.fz.healtharrive.activity.FreeJTKDNewActivity;
import com.fz.healtharrive.activity.MainGoodsDetailsActivity;
import com.fz.healtharrive.activity.MoreConsumptionActivity;
import com.fz.healtharrive.activity.OptimizationDetailsActivity;
import com.fz.healtharrive.adapter.AuthenticationAdapter;
import com.fz.healtharrive.adapter.FreeAdapter;
import com.fz.healtharrive.adapter.HomeRecommendAdapter;
import com.fz.healtharrive.adapter.OptimizationAdapter;
import com.fz.healtharrive.adapter.SpecialAdapter;
import com.fz.healtharrive.adapter.StudyDoingAdapter;
import com.fz.healtharrive.adapter.SubsidyAdapter;
import com.fz.healtharrive.adapter.TrainingAdapter;
import com.fz.healtharrive.adapter.recyclerview.RecyclerHomeStudentShare;
import com.fz.healtharrive.adapter.recyclerview.SkillTrainingAdapter;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.EventMainCalendarBean;
import com.fz.healtharrive.bean.EventMainClassBean;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarDataBean;
import com.fz.healtharrive.bean.homelearn.HomeLearnBean;
import com.fz.healtharrive.bean.homepagerecommendation.BTBean;
import com.fz.healtharrive.bean.homepagerecommendation.HomePageRecommendation;
import com.fz.healtharrive.bean.homepagerecommendation.JNSXBean;
import com.fz.healtharrive.bean.homepagerecommendation.JTKDBean;
import com.fz.healtharrive.bean.homepagerecommendation.RZBean;
import com.fz.healtharrive.bean.homepagerecommendation.SXBean;
import com.fz.healtharrive.bean.homepagerecommendation.YXBean;
import com.fz.healtharrive.bean.homepagerecommendation.ZTBean;
import com.fz.healtharrive.bean.homerecommend.HomeRecommend;
import com.fz.healtharrive.bean.homestudentshare.HomeStudentShare;
import com.fz.healtharrive.bean.homexbanner.HomeXBanner;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigBean;
import com.fz.healtharrive.mvp.contract.HomePageRecommendationContract;
import com.fz.healtharrive.mvp.presenter.HomePageRecommendationPresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.update.VersionUtil;
import com.fz.healtharrive.util.GridSpaceItemDecoration;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home page view for the HomePageRecommendationContract; the presenter from initPresenter delivers
 * every network result through the on...Success and on...Error callbacks below, which all run the
 * same completion counting.
 */
public class MainFragment_Frag1 extends BaseFragment<HomePageRecommendationPresenter> implements HomePageRecommendationContract.View {

    private XBanner xBannerMain;
    private RecyclerView recyclerMainClass, recyclerStudyDoing, recyclerFree, recyclerStudentShareDate, recyclerStudentShareDate2, recyclerSubsidy, recyclerOptimization, recyclerSpecial;
    private RecyclerView recyclerAuthentication, recyclerSkillTraining, recyclerTraining;
    private LinearLayout linearStudyDoing, linearStudyDoingNoDate, linearFree, linearFreeNoDate, linearSubsidy;
    private LinearLayout linearSubsidyNoDate, linearOptimization, linearSpecial, linearAuthentication, linearTraining;
    private LinearLayout linearUpgrade, linearOptimizationNoDate, linearSpecialNoDate, linearAuthenticationNoDate;
    private LinearLayout linearTrainingNoDate, linearStudentShare, linearStudentShareNoDate, linearStudentShareNoDate2, linearStudentShare2;
    private LinearLayout linearUpgradeConsultant, linearSkillTraining, linearSkillTrainingNoDate;
    private ImageView imgLevelStudentShare;
    /**
     * Kept from the banner response so the click listener can map a clicked position back to its
     * HomeXBanner; it stays null until onHomeXBannerSuccess assigns it, in the same order as the
     * image URLs handed to the banner.
     */
    private List<HomeXBanner> xBannerList;

    private int first = -1, position_play = -1, aCount = 0;
    /**
     * Filled by onCheckCalendarSuccess and read by getEventCalendar: true opens CalendarActivity,
     * false shows the purchase popup; it stays false until the calendar check answers with code
     * 200.
     */
    private boolean type;
    /**
     * Goods id from the calendar check; the popup's confirm button opens goods details only when
     * this is non-null and non-empty, otherwise it shows an out-of-stock toast.
     */
    private String goods_id;
    /**
     * Counts finished callbacks of the seven requests started in initData; each callback adds one
     * whatever its outcome, and only the exact value 7 triggers closeDialog, so a count that
     * passes 7 never triggers it again.
     */
    private int closeD = 0;

    @Override
    public int initLayout() {
        return R.layout.fragment_frag_main1;
    }

    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
        // Every section's views are looked up here; the response callbacks and listeners later use
        // these fields directly, so each id must exist in fragment_frag_main1.
        xBannerMain = view.findViewById(R.id.xBannerMain);
        recyclerMainClass = view.findViewById(R.id.recyclerMainClass);
        linearStudyDoing = view.findViewById(R.id.linearStudyDoing);
        recyclerStudyDoing = view.findViewById(R.id.recyclerStudyDoing);
        linearStudyDoingNoDate = view.findViewById(R.id.linearStudyDoingNoDate);
        linearFree = view.findViewById(R.id.linearFree);
        recyclerFree = view.findViewById(R.id.recyclerFree);
        linearFreeNoDate = view.findViewById(R.id.linearFreeNoDate);
        linearSubsidy = view.findViewById(R.id.linearSubsidy);
        recyclerSubsidy = view.findViewById(R.id.recyclerSubsidy);
        linearSubsidyNoDate = view.findViewById(R.id.linearSubsidyNoDate);
        linearOptimization = view.findViewById(R.id.linearOptimization);
        recyclerOptimization = view.findViewById(R.id.recyclerOptimization);
        linearSpecial = view.findViewById(R.id.linearSpecial);
        recyclerSpecial = view.findViewById(R.id.recyclerSpecial);
        linearAuthentication = view.findViewById(R.id.linearAuthentication);
        recyclerAuthentication = view.findViewById(R.id.recyclerAuthentication);
        linearTraining = view.findViewById(R.id.linearTraining);
        recyclerTraining = view.findViewById(R.id.recyclerTraining);
        linearUpgrade = view.findViewById(R.id.linearUpgrade);
        linearOptimizationNoDate = view.findViewById(R.id.linearOptimizationNoDate);
        linearSpecialNoDate = view.findViewById(R.id.linearSpecialNoDate);
        linearAuthenticationNoDate = view.findViewById(R.id.linearAuthenticationNoDate);
        linearTrainingNoDate = view.findViewById(R.id.linearTrainingNoDate);
        linearStudentShare = view.findViewById(R.id.linearStudentShare);
        linearStudentShare2 = view.findViewById(R.id.linearStudentShare2);
        linearStudentShareNoDate = view.findViewById(R.id.linearStudentShareNoDate);
        linearStudentShareNoDate2 = view.findViewById(R.id.linearStudentShareNoDate2);
        recyclerStudentShareDate = view.findViewById(R.id.recyclerStudentShareDate);
        recyclerStudentShareDate2 = view.findViewById(R.id.recyclerStudentShareDate2);
        linearUpgradeConsultant = view.findViewById(R.id.linearUpgradeConsultant);
        linearSkillTraining = view.findViewById(R.id.linearSkillTraining);
        recyclerSkillTraining = view.findViewById(R.id.recyclerSkillTraining);
        linearSkillTrainingNoDate = view.findViewById(R.id.linearSkillTrainingNoDate);

        //首页课程切换
        recyclerMainClass.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerMainClass.setNestedScrollingEnabled(false);
        // Category entries use a five-column grid, and the decoration is given the same span count
        // of 5 so its spacing matches the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerMainClass.setLayoutManager(gridLayoutManager);
        recyclerMainClass.addItemDecoration(new GridSpaceItemDecoration(5, 30, 0));
        //学而行之
        recyclerStudyDoing.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerStudyDoing.setNestedScrollingEnabled(false);
        // The learning strip and the free-course strip scroll sideways, each with its own
        // LinearLayoutManager, because a layout manager can serve only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerStudyDoing.setLayoutManager(linearLayoutManager);
        recyclerFree.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerFree.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        recyclerFree.setLayoutManager(linearLayoutManager2);
        //学员分享
        recyclerStudentShareDate.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerStudentShareDate.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        recyclerStudentShareDate.setLayoutManager(linearLayoutManager3);
        //学员分享
        recyclerStudentShareDate2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerStudentShareDate2.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getActivity());
        linearLayoutManager4.setOrientation(RecyclerView.VERTICAL);
        recyclerStudentShareDate2.setLayoutManager(linearLayoutManager4);
        //补贴培训
        recyclerSubsidy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerSubsidy.setNestedScrollingEnabled(false);
        // The subsidy, optimization, special, authentication, skill-training and training sections
        // all use the same two-column grid with identical decoration arguments.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2);
        recyclerSubsidy.setLayoutManager(gridLayoutManager2);
        recyclerSubsidy.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));
        //优选课程
        recyclerOptimization.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerOptimization.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 2);
        recyclerOptimization.setLayoutManager(gridLayoutManager3);
        recyclerOptimization.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));
        //专题课程
        recyclerSpecial.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerSpecial.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getContext(), 2);
        recyclerSpecial.setLayoutManager(gridLayoutManager4);
        recyclerSpecial.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));
        //认证课程
        recyclerAuthentication.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerAuthentication.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(getContext(), 2);
        recyclerAuthentication.setLayoutManager(gridLayoutManager5);
        recyclerAuthentication.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));
        recyclerSkillTraining.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerSkillTraining.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(getContext(), 2);
        recyclerSkillTraining.setLayoutManager(gridLayoutManager6);
        recyclerSkillTraining.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));
        recyclerTraining.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerTraining.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager7 = new GridLayoutManager(getContext(), 2);
        recyclerTraining.setLayoutManager(gridLayoutManager7);
        recyclerTraining.addItemDecoration(new GridSpaceItemDecoration(2, 0, 15));
    }

    @Override
    public void initListener() {
        // The position argument indexes xBannerList directly; this works because the image list
        // passed to setBannerData is built from xBannerList in the same order.
        xBannerMain.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                HomeXBanner homeXBanner = xBannerList.get(position);
                String course_id = homeXBanner.getCourse_id();
                // A banner without a course id acts only at position 5, where it opens goods
                // details with a fixed goods id; a tap on any other such banner does nothing.
                if (course_id == null || "".equals(course_id)) {

                    if (position == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", "eee37b9c063011ec890200163e0c1496");
                        Intent intent = new Intent(getActivity(), MainGoodsDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {

                    // Purchase state picks the screen: bought courses go to the study screens,
                    // unbought ones to the course detail screens. Both branches put the same
                    // course id under "courseId" and "id".
                    boolean is_buy = homeXBanner.is_buy();
                    Integer course_type_id = homeXBanner.getCourse_type_id();
                    if (is_buy) {

                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", course_id);
                        bundle.putString("id", course_id);
                        // The Integer type is unboxed for the switch. Types 1 and anything
                        // unlisted go to FreeJTKDNewActivity with an int courseType of 1 and
                        // jtkdType set to the type, so a purchased type 7 opens it with jtkdType
                        // 7. Types 2 to 5 put a string label under the same "courseType" key, so
                        // receivers must read the value type that matches, and type 6 does
                        // nothing.
                        switch (course_type_id) {

                            case 1:
                                bundle.putInt("courseType", 1);
                                bundle.putInt("jtkdType", course_type_id);
                                Intent intent1 = new Intent(getActivity(), FreeJTKDNewActivity.class);
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                                break;
                            case 2:
                                // Only the purchased type-2 path adds "Present" = 1; the type-3
                                // path sends the same activity without that extra.
                                bundle.putString("courseType", "优选课程");
                                bundle.putInt("Present", 1);
                                Intent intent2 = new Intent(getActivity(), OptimizationDetailsActivity.class);
                                intent2.putExtras(bundle);
                                startActivity(intent2);
                                break;
                            case 3:
                                bundle.putString("courseType", "专题课程");
                                Intent intent3 = new Intent(getActivity(), OptimizationDetailsActivity.class);
                                intent3.putExtras(bundle);
                                startActivity(intent3);
                                break;
                            case 4:
                                bundle.putString("courseType", "认证课程");
                                Intent intent4 = new Intent(getActivity(), AuthenticationDetailsActivity.class);
                                intent4.putExtras(bundle);
                                startActivity(intent4);
                                break;
                            case 5:
                                bundle.putString("courseType", "技能实训");
                                Intent intent5 = new Intent(getActivity(), AuthenticationDetailsActivity.class);
                                intent5.putExtras(bundle);
                                startActivity(intent5);
                                break;
                            case 6:
                                break;
                            default:
                                bundle.putInt("courseType", 1);
                                bundle.putInt("jtkdType", course_type_id);
                                Intent intent = new Intent(getActivity(), FreeJTKDNewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                        }
                    } else {
                        // For unbought courses, types 2, 3 and 5 open CourseDetailsActivity and
                        // type 4 opens CourseDetailsActivity2, carrying only the two id extras.
                        // Type 1 and unlisted types take the same FreeJTKDNewActivity path as
                        // purchased ones, and type 6 again does nothing.
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", course_id);
                        bundle.putString("id", course_id);
                        switch (course_type_id) {
                            case 1:
                                bundle.putInt("courseType", 1);
                                bundle.putInt("jtkdType", course_type_id);
                                Intent intent1 = new Intent(getActivity(), FreeJTKDNewActivity.class);
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                                break;
                            case 2:
                                Intent intent2 = new Intent(getActivity(), CourseDetailsActivity.class);
                                intent2.putExtras(bundle);
                                startActivity(intent2);
                                break;
                            case 3:
                                Intent intent3 = new Intent(getActivity(), CourseDetailsActivity.class);
                                intent3.putExtras(bundle);
                                startActivity(intent3);
                                break;
                            case 4:
                                Intent intent4 = new Intent(getActivity(), CourseDetailsActivity2.class);
                                intent4.putExtras(bundle);
                                startActivity(intent4);
                                break;
                            case 5:
                                Intent intent5 = new Intent(getActivity(), CourseDetailsActivity.class);
                                intent5.putExtras(bundle);
                                startActivity(intent5);
                                break;
                            case 6:
                                break;
                            default:
                                bundle.putInt("courseType", 1);
                                bundle.putInt("jtkdType", course_type_id);
                                Intent intent = new Intent(getActivity(), FreeJTKDNewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                        }
                    }

                }

            }
        });
        linearStudyDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Section headers never navigate here; they post a sticky EventMainClassBean, so a
        // subscriber that registers later still gets the latest one. Code 200 with no message is
        // used for the free section, and code 200 with a tag marks the others.
        linearFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean bean = new EventMainClassBean();
                bean.setCode(200);
                EventBus.getDefault().postSticky(bean);
            }
        });

        // Both student-share headers post the same code 201 event, so they lead to the same place.
        linearStudentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean bean = new EventMainClassBean();
                bean.setCode(201);
                EventBus.getDefault().postSticky(bean);
            }
        });

        linearStudentShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean bean = new EventMainClassBean();
                bean.setCode(201);
                EventBus.getDefault().postSticky(bean);
            }
        });

        // A listener on the RecyclerView itself opens community details with no extras attached.
        recyclerStudentShareDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommunityDetailsActivity.class);
                startActivity(intent);
            }
        });

        recyclerStudentShareDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommunityDetailsActivity.class);
                startActivity(intent);
            }
        });

        // The message tags "bt", "yx", "zt", "rz" and "sx" tell the receiver which category to
        // open for the subsidy, optimization, special, authentication and skill-training headers.
        linearSubsidy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean bean = new EventMainClassBean();
                bean.setCode(200);
                bean.setMessage("bt");
                EventBus.getDefault().postSticky(bean);
            }
        });

        linearOptimization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean bean = new EventMainClassBean();
                bean.setCode(200);
                bean.setMessage("yx");
                EventBus.getDefault().postSticky(bean);
            }
        });

        linearSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean bean = new EventMainClassBean();
                bean.setCode(200);
                bean.setMessage("zt");
                EventBus.getDefault().postSticky(bean);
            }
        });

        linearAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean bean = new EventMainClassBean();
                bean.setCode(200);
                bean.setMessage("rz");
                EventBus.getDefault().postSticky(bean);
            }
        });

        linearSkillTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMainClassBean bean = new EventMainClassBean();
                bean.setCode(200);
                bean.setMessage("sx");
                EventBus.getDefault().postSticky(bean);
            }
        });

        linearUpgradeConsultant.setOnClickListener(new View.OnClickListener() {
            //升级成为顾问
            @Override
            public void onClick(View view) {
                // The member level stored in SpUtil gates this upgrade: levels 1, 7 and 9 may open
                // MoreConsumptionActivity, and any other level, including 2, only gets the toast.
                int level = SpUtil.getInstance().getSpInt("level");
                if (level == 1 || level == 7 || level == 9) {
                    Intent intent = new Intent(getActivity(), MoreConsumptionActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您的会员等级已超过咨询顾问", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linearUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int level = SpUtil.getInstance().getSpInt("level");
                // This gate is one level wider than the consultant one because it also admits
                // level 2. A level-2 member can therefore upgrade here but not through
                // linearUpgradeConsultant.
                if (level == 1 || level == 2 || level == 7 || level == 9) {
                    Intent intent = new Intent(getActivity(), MoreConsumptionActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您的会员等级已超过健康导师", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sticky subscriber on the posting thread. EventBus keeps the last sticky event and redelivers
     * it when the fragment registers again, so the handler sets the code to -1 after acting, and a
     * redelivered event is then ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventCalendar(EventMainCalendarBean bean) {
        if (bean.getCode() == 200) {
            // Because type defaults to false, an event that arrives before the calendar check
            // response shows the popup rather than the calendar.
            if (type) {     //跳转到我的日历
                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(intent);
            } else {        //弹出产品

                initPopWindow();
            }
            bean.setCode(-1);
        }
    }

    @Override
    public void initData() {
        // Installed version code, kept for comparison against the server's version_code in
        // onSystemInfoSuccess.
        versionCode = VersionUtil.getVersionCode(getActivity());

        // The counter must be zeroed before the requests start so that a reload counts its own
        // seven callbacks from scratch.
        closeD = 0;
        presenter.getHomeXBanner(1);
        presenter.getHomeRecommend();
        presenter.getCheckCalendar();
        presenter.getHomeLearn();
        presenter.getHomePageRecommendation();
        presenter.getHomeStudentShare();
        // This request's response carries the JSON config that onSystemInfoSuccess parses for the
        // update dialog.
        presenter.getSystemInfo(9, "about_us");
    }

    /**
     * Shows a full-screen popup over the fragment root; the close icon and the "think again" text
     * only dismiss it, and the confirm text dismisses it and then acts on goods_id.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop_calendar, null, false);

        ImageView imgPopCalendarCancel = contentView.findViewById(R.id.imgPopCalendarCancel);
        TextView tvThinkCalendarPwd = contentView.findViewById(R.id.tvThinkCalendarPwd);
        TextView tvOKPopCalendarPwd = contentView.findViewById(R.id.tvOKPopCalendarPwd);

        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);                                     //Touchable允许弹出窗体响应触摸
        popupWindow.setFocusable(true);

        //---设置window的背景色
        popupWindow.setOutsideTouchable(true);                  //outsideTouchable设置之外且弹出菜单外可点击
        // A background drawable is required for the outside-touch setting to take effect; a
        // transparent one keeps the layout's own look.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);

        // Anchored to the fragment root view and centered, with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //---点击事件
        imgPopCalendarCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvThinkCalendarPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvOKPopCalendarPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                // goods_id is whatever the last calendar check returned; if that check failed or
                // has not answered yet, this falls to the out-of-stock toast.
                if (goods_id != null && !"".equals(goods_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", goods_id);
                    Intent intent = new Intent(getActivity(), MainGoodsDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "康到日历目前缺货", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public HomePageRecommendationPresenter initPresenter() {
        return new HomePageRecommendationPresenter();
    }

    @Override
    public void onHomeXBannerSuccess(CommonData data) {
        if (data.getCode() == 200) {

            // The list is kept in the field because the banner click listener reads it later by
            // position.
            xBannerList = data.getList(HomeXBanner.class);
            if (xBannerList == null || xBannerList.size() == 0) {
                xBannerMain.setVisibility(View.GONE);
            } else {
                final List<String> imgUrl = new ArrayList<>();
                xBannerMain.setVisibility(View.VISIBLE);
                // The banner's height is set to five-ninths of its current width; a width of 1080
                // gives a height of 1080 * 5 / 9 = 600.
                int windowsWidth = xBannerMain.getWidth();
                ViewGroup.LayoutParams layoutParams = xBannerMain.getLayoutParams();
                layoutParams.width = windowsWidth;
                layoutParams.height = windowsWidth * 5 / 9;
                xBannerMain.setLayoutParams(layoutParams);

                // URLs are copied in list order, which keeps banner position, imgUrl index and
                // xBannerList index aligned.
                for (int i = 0; i < xBannerList.size(); i++) {
                    imgUrl.add(xBannerList.get(i).getPic());
                }
                xBannerMain.setBannerData(imgUrl);
                xBannerMain.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // The banner supplies ImageView item views; the image is center-cropped
                        // and its loading is handed to ImageUtil with this fragment's activity.
                        ImageView mImageView = (ImageView) view;
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String url = imgUrl.get(position);
                        ImageUtil.getInstance().loadRound6ImageView(getActivity(), url, mImageView);
                    }
                });
            }
        }
        // The counter advances whether or not the code was 200, so a failed or empty answer still
        // counts toward the seven.
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomeXBannerError(String error) {
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomeRecommendSuccess(CommonData data) {
        if (data.getCode() == 200) {

            // An empty or missing list leaves the grid with whatever adapter it already had; this
            // section has no empty placeholder.
            List<HomeRecommend> list = data.getList(HomeRecommend.class);
            if (list != null && list.size() != 0) {
                HomeRecommendAdapter homeRecommendAdapter = new HomeRecommendAdapter(getActivity(), list);
                recyclerMainClass.setAdapter(homeRecommendAdapter);
            }
        }
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomeRecommendError(String error) {
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onCheckCalendarSuccess(CheckCalendarBean checkCalendarBean) {
        if (checkCalendarBean.getCode() == 200) {

            CheckCalendarDataBean checkCalendarDataBean = checkCalendarBean.getData();
            type = checkCalendarDataBean.isType();
            goods_id = checkCalendarDataBean.getGoods_id();
        }
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onCheckCalendarError(String error) {
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomeLearnSuccess(CommonData data) {
        if (data.getCode() == 200) {

            // A list with items shows the strip and hides the no-data view; an empty list or a
            // non-200 code does the reverse.
            List<HomeLearnBean> list = data.getList(HomeLearnBean.class);
            if (list != null && list.size() != 0) {
                recyclerStudyDoing.setVisibility(View.VISIBLE);
                linearStudyDoingNoDate.setVisibility(View.GONE);
                StudyDoingAdapter studyDoingAdapter = new StudyDoingAdapter(getActivity(), list);
                recyclerStudyDoing.setAdapter(studyDoingAdapter);
            } else {
                linearStudyDoingNoDate.setVisibility(View.VISIBLE);
                recyclerStudyDoing.setVisibility(View.GONE);
            }
        } else {
            linearStudyDoingNoDate.setVisibility(View.VISIBLE);
            recyclerStudyDoing.setVisibility(View.GONE);
        }
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomeLearnError(String error) {
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomePageRecommendationSuccess(CommonData data) {
        if (data.getCode() == 200) {

            // One response fills seven sections. jtkd goes to the free strip, btpx to subsidy, yx
            // to optimization, zt to special, rz to authentication, sx to training and jnsx to
            // skill training. Each section either gets a fresh adapter and becomes visible, or
            // shows its no-data view.
            HomePageRecommendation homePageRecommendation = data.getObject(HomePageRecommendation.class);

            List<JTKDBean> jtkdBeanList = homePageRecommendation.getJtkd();
            if (jtkdBeanList != null && jtkdBeanList.size() != 0) {
                recyclerFree.setVisibility(View.VISIBLE);
                linearFreeNoDate.setVisibility(View.GONE);
                FreeAdapter freeAdapter = new FreeAdapter(getActivity(), jtkdBeanList);
                recyclerFree.setAdapter(freeAdapter);
            } else {
                recyclerFree.setVisibility(View.GONE);
                linearFreeNoDate.setVisibility(View.VISIBLE);
            }

            List<BTBean> btBeanList = homePageRecommendation.getBtpx();
            if (btBeanList != null && btBeanList.size() != 0) {
                recyclerSubsidy.setVisibility(View.VISIBLE);
                linearSubsidyNoDate.setVisibility(View.GONE);
                SubsidyAdapter subsidyAdapter = new SubsidyAdapter(getActivity(), btBeanList);
                recyclerSubsidy.setAdapter(subsidyAdapter);
            } else {
                recyclerSubsidy.setVisibility(View.GONE);
                linearSubsidyNoDate.setVisibility(View.VISIBLE);
            }

            List<YXBean> yxBeanList = homePageRecommendation.getYx();
            if (yxBeanList != null && yxBeanList.size() != 0) {
                recyclerOptimization.setVisibility(View.VISIBLE);
                linearOptimizationNoDate.setVisibility(View.GONE);
                OptimizationAdapter optimizationAdapter = new OptimizationAdapter(getActivity(), yxBeanList);
                recyclerOptimization.setAdapter(optimizationAdapter);
            } else {
                recyclerOptimization.setVisibility(View.GONE);
                linearOptimizationNoDate.setVisibility(View.VISIBLE);
            }

            List<ZTBean> ztBeanList = homePageRecommendation.getZt();
            if (ztBeanList != null && ztBeanList.size() != 0) {
                recyclerSpecial.setVisibility(View.VISIBLE);
                linearSpecialNoDate.setVisibility(View.GONE);
                SpecialAdapter specialAdapter = new SpecialAdapter(getActivity(), ztBeanList);
                recyclerSpecial.setAdapter(specialAdapter);
            } else {
                recyclerSpecial.setVisibility(View.GONE);
                linearSpecialNoDate.setVisibility(View.VISIBLE);
            }

            List<RZBean> rzBeanList = homePageRecommendation.getRz();
            if (rzBeanList != null && rzBeanList.size() != 0) {
                recyclerAuthentication.setVisibility(View.VISIBLE);
                linearAuthenticationNoDate.setVisibility(View.GONE);
                AuthenticationAdapter authenticationAdapter = new AuthenticationAdapter(getActivity(), rzBeanList);
                recyclerAuthentication.setAdapter(authenticationAdapter);
            } else {
                recyclerAuthentication.setVisibility(View.GONE);
                linearAuthenticationNoDate.setVisibility(View.VISIBLE);
            }

            List<SXBean> sxBeanList = homePageRecommendation.getSx();
            if (sxBeanList != null && sxBeanList.size() != 0) {
                recyclerTraining.setVisibility(View.VISIBLE);
                linearTrainingNoDate.setVisibility(View.GONE);
                TrainingAdapter trainingAdapter = new TrainingAdapter(getActivity(), sxBeanList);
                recyclerTraining.setAdapter(trainingAdapter);
            } else {
                recyclerTraining.setVisibility(View.GONE);
                linearTrainingNoDate.setVisibility(View.VISIBLE);
            }

            List<JNSXBean> jnsxBeanList = homePageRecommendation.getJnsx();
            if (jnsxBeanList != null && jnsxBeanList.size() != 0) {
                recyclerSkillTraining.setVisibility(View.VISIBLE);
                linearSkillTrainingNoDate.setVisibility(View.GONE);
                SkillTrainingAdapter trainingAdapter = new SkillTrainingAdapter(getActivity(), jnsxBeanList);
                recyclerSkillTraining.setAdapter(trainingAdapter);
            } else {
                recyclerSkillTraining.setVisibility(View.GONE);
                linearSkillTrainingNoDate.setVisibility(View.VISIBLE);
            }
        }
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomePageRecommendationError(String error) {
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomeStudentShareSuccess(CommonData data) {
        if (data.getCode() == 200) {

            // The first list's adapter receives the whole list, and the second receives a copy
            // starting at index 2. With 5 items the second gets items 2, 3 and 4; with 2 or fewer
            // it shows its no-data view instead.
            List<HomeStudentShare> homeStudentShareList = data.getList(HomeStudentShare.class);
            if (homeStudentShareList != null && homeStudentShareList.size() != 0) {
                recyclerStudentShareDate.setVisibility(View.VISIBLE);
                linearStudentShareNoDate.setVisibility(View.GONE);
                RecyclerHomeStudentShare recyclerHomeStudentShare = new RecyclerHomeStudentShare(getActivity(), homeStudentShareList);
                recyclerStudentShareDate.setAdapter(recyclerHomeStudentShare);

                if (homeStudentShareList.size() > 2) {
                    recyclerStudentShareDate2.setVisibility(View.VISIBLE);
                    linearStudentShareNoDate2.setVisibility(View.GONE);

                    List<HomeStudentShare> homeStudentShareList2 = new ArrayList<>();
                    for (int i = 2; i < homeStudentShareList.size(); i++) {
                        homeStudentShareList2.add(homeStudentShareList.get(i));
                    }

                    RecyclerHomeStudentShare recyclerHomeStudentShare2 = new RecyclerHomeStudentShare(getActivity(), homeStudentShareList2);
                    recyclerStudentShareDate2.setAdapter(recyclerHomeStudentShare2);
                } else {
                    recyclerStudentShareDate2.setVisibility(View.GONE);
                    linearStudentShareNoDate2.setVisibility(View.VISIBLE);
                }
            } else {

                // An empty list and a non-200 code both hide the two lists and show both no-data
                // views.
                recyclerStudentShareDate.setVisibility(View.GONE);
                recyclerStudentShareDate2.setVisibility(View.GONE);
                linearStudentShareNoDate.setVisibility(View.VISIBLE);
                linearStudentShareNoDate2.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerStudentShareDate.setVisibility(View.GONE);
            recyclerStudentShareDate2.setVisibility(View.GONE);
            linearStudentShareNoDate.setVisibility(View.VISIBLE);
            linearStudentShareNoDate2.setVisibility(View.VISIBLE);
        }
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    @Override
    public void onHomeStudentShareError(String error) {
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    /*
    共七个请求接口，都返回后，才会关闭弹窗动画效果
     */
    public void closeDialog() {
        // The sticky event is picked up by whichever subscriber handles EventDialogBean. Being
        // sticky, it still reaches a subscriber that registers after the seventh callback.
        EventDialogBean bean = new EventDialogBean();
        bean.setCode(200);
        EventBus.getDefault().postSticky(bean);
    }

    /**
     * Filled in initData before any request is sent, so it is set by the time the config response
     * arrives.
     */
    private int versionCode;

    @Override
    public void onSystemInfoSuccess(CommonData data) {
        SpUtil s = SpUtil.getInstance();
        // The update check runs only when the stored flag "closeUpLoadDialog" is 3. It is reset to
        // 0 straight away, so a later load skips the dialog unless the flag is set to 3 again.
        int closeUpLoadDialog = s.getSpInt("closeUpLoadDialog");
        if (closeUpLoadDialog == 3) {
            //重置标记
            s.saveInt("closeUpLoadDialog", 0);

            if (data.getCode() == 200) {
                // The payload is a list whose first element is a JSON string, which Gson turns
                // into SystemConfigBean.
                List list = (List) data.getData();
                String string = (String) list.get(0);
                Gson gson = new Gson();
                SystemConfigBean bean = gson.fromJson(string, SystemConfigBean.class);
                if (bean != null) {

                    String versionUrl = bean.getUpload_url();
                    String VersionName = bean.getVersion();
                    String VersionCode = bean.getVersion_code();
                    String VersionIntro = bean.getContent();
                    Boolean Constraint = bean.isConstraint();

                    // version_code arrives as a string and is parsed before the comparison. A
                    // server value of "12" against an installed 11 shows the dialog, while an
                    // equal or lower value only counts the callback.
                    if (Integer.valueOf(VersionCode) > versionCode) {
                        String titleText = "发现新版本啦-V " + VersionName;
                        View dialogView;
                        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_update_dialog, null);

                        AlertDialog.Builder updateDialog = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);
                        updateDialog.setView(dialogView);

                        //---强制更新功能
                        if (Constraint) {
                            updateDialog.setCancelable(false);
                        } else {
                            updateDialog.setCancelable(true);
                        }
                        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                // Returning true for KEYCODE_BACK consumes both its down and up
                                // events, so back never closes the dialog.
                                if (i == KeyEvent.KEYCODE_BACK) {
                                    return true;
                                }
                                return false;
                            }
                        });

                        // The button, percentage text and progress bar go into fields because the
                        // download observer in down updates them long after this method returns.
                        upgrade = (Button) dialogView.findViewById(R.id.button);
                        TextView textView1 = (TextView) dialogView.findViewById(R.id.textView1);
                        TextView textView2 = (TextView) dialogView.findViewById(R.id.textView2);
                        TextView textView3 = (TextView) dialogView.findViewById(R.id.textView3);
                        textView4 = (TextView) dialogView.findViewById(R.id.textView4);
                        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
                        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
                        // The maximum of 100 matches the whole-percent values that the download
                        // emits.
                        progressBar.setMax(100);

                        textView1.setText(titleText);
                        textView3.setText(VersionIntro);

                        upgrade.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without write permission the tap only asks for both storage
                                // permissions with request code 1 and shows a toast; nothing
                                // retries after a grant, so the user must tap again.
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 1);
                                    Toast.makeText(getActivity(), "请打开应用存储权限", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The percentage text replaces the button before the download
                                    // starts, so a second tap cannot start another download.
                                    textView4.setVisibility(View.VISIBLE);
                                    upgrade.setVisibility(View.GONE);
                                    down(versionUrl);   //下载APK
                                    Toast.makeText(getActivity(), "更新期间，请勿关闭APP", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The close icon finishes the host activity itself, not just the
                                // dialog.
                                getActivity().finish();
                            }
                        });

                        updateDialog.show();

                        // The callback is counted after the dialog is shown, and every other
                        // branch below counts it too, so each path adds exactly one.
                        closeD++;
                        if (closeD == 7) {
                            closeDialog();
                        }
                    } else {
                        closeD++;
                        if (closeD == 7) {
                            closeDialog();
                        }
                    }
                } else {
                    closeD++;
                    if (closeD == 7) {
                        closeDialog();
                    }
                }
            } else {
                closeD++;
                if (closeD == 7) {
                    closeDialog();
                }
            }
        } else {
            closeD++;
            if (closeD == 7) {
                closeDialog();
            }
        }
    }

    @Override
    public void onSystemInfoError(String error) {
        closeD++;
        if (closeD == 7) {
            closeDialog();
        }
    }

    /**
     * Both storage permissions are requested together when the upgrade button finds write access
     * missing.
     */
    private String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ProgressBar progressBar;
    private Button upgrade;
    private TextView textView4;
    private Disposable downDisposable;
    /**
     * Bytes written so far. downApk and breakpoint both update it on OkHttp callback threads, and
     * breakpoint uses it as the resume offset.
     */
    private long downloadLength = 0;//已经下载好的大小
    /**
     * Total size taken from the first response; breakpoint uses it as the Range end and as the
     * percentage base.
     */
    private long contentLength = 0;//下载文件的总大小

    /**
     * 这里通过RxJava来实现线程切换并更新UI
     */
    private void down(String versionUrl) {

        // downApk only enqueues OkHttp calls, so the io scheduler just starts them. The progress
        // values come from OkHttp's callback threads and observeOn moves them to the main thread
        // for the UI.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                downApk(versionUrl, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so that onDestroy can dispose it and stop progress from reaching
                        // views that are gone.
                        downDisposable = d;
                    }

                    @Override
                    public void onNext(Integer progress) {
                        // Each value is a whole percent. If the app has left the foreground, the
                        // user is warned and the host activity is finished.
                        progressBar.setProgress(progress);
                        textView4.setText(progress + "%");
                        //应用不在前台时结束页面
                        if (!isAppOnForeground()) {
                            Toast.makeText(getActivity(), "APP更新时，请勿关闭APP", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when breakpoint gives up through tryOnError; the upgrade button
                        // is re-enabled for another attempt.
                        Toast.makeText(getActivity(), "网络异常！请重新下载！", Toast.LENGTH_SHORT).show();
                        upgrade.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        Toast.makeText(getActivity(), "服务器异常！请重新下载！", Toast.LENGTH_SHORT).show();
                        upgrade.setEnabled(true);
                    }
                });
    }

    /**
     * 返回的是当前下载的进度
     * 为什么这里要用ObservableEmitter，就是为了将当前的进度返回
     */
    private void downApk(String url, ObservableEmitter<Integer> emitter) {

        // A failed call or a bad response does not end the download; it hands over to breakpoint,
        // which makes one resume attempt, and any failure there ends the stream with an error.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                breakpoint(url, emitter);//异常时断点续连
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    breakpoint(url, emitter);//返回失败时断点续连
                    return;
                }
                InputStream inputStream = null;
                byte[] buffer = new byte[2048];
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    // createFile deletes any older copy first, so this full download always starts
                    // writing at byte 0.
                    File file = createFile();
                    fileOutputStream = new FileOutputStream(file);
                    // OkHttp reports -1 when the length is unknown. The value is also saved to the
                    // field so that breakpoint can build its Range header.
                    long total = response.body().contentLength();
                    contentLength = total;
                    long current = 0;
                    int length = 0;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, length);
                        current = current + length;
                        // The percentage is the share of total bytes read so far: 512000 of
                        // 2048000 bytes emits 25.
                        emitter.onNext((int) (current * 1.0f / total * 100));
                        downloadLength = current;//记录当前下载进度
                    }
                    fileOutputStream.flush();
                    // Once the stream is read to the end, the file goes straight to installApk; no
                    // onComplete is emitted on this path.
                    installApk(getActivity(), file);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An error mid-stream, including a null file from createFile, resumes from
                    // downloadLength, which counts only the bytes already written.
                    breakpoint(url, emitter);//异常时断点续连
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 断点续传方法，通过RandomAccessFile实现；再失败时报错，由用户重新下载
     */
    private void breakpoint(String url, ObservableEmitter<Integer> emitter) {

        // Asks for only the missing bytes. With 1000 bytes already saved of 5000 the header reads
        // "bytes=1000-5000"; when contentLength is 0 or -1 it becomes the open-ended
        // "bytes=1000-".
        Request request = new Request.Builder().url(url).addHeader("RANGE", "bytes=" + downloadLength + "-" + (contentLength > 0 ? contentLength : "")).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // tryOnError does not throw when the subscriber is already disposed, for example
                // after onDestroy.
                emitter.tryOnError(e);//下载异常
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    emitter.tryOnError(new IOException("HTTP " + response.code()));//返回失败时
                    return;
                }
                InputStream inputStream = null;
                byte[] buffer = new byte[2048];
                RandomAccessFile savedFile = null;
                try {
                    inputStream = response.body().byteStream();    //获取字节流进行读写
                    String path = Environment.getExternalStorageDirectory().getPath();
                    // This is the same path createFile used, so the resumed bytes are appended to
                    // the partial file and not to a fresh one.
                    File file = new File(path, "updateDemo.apk");
                    // Mode "rwd" writes file content through to storage on every write.
                    savedFile = new RandomAccessFile(file, "rwd");      //可以随机读写的文件
                    // The file pointer moves past the bytes already saved, so the ranged body
                    // lands right after them.
                    savedFile.seek(downloadLength);//跳过已下载的字节

                    long total = contentLength;
                    long current = downloadLength;
                    int length = 0;
                    //inputStream.read(buffer) != -1这里的原理，当读完数据后这个值返回-1
                    while ((length = inputStream.read(buffer)) != -1) {
                        savedFile.write(buffer, 0, length);
                        current = current + length;
                        // current starts at downloadLength, so the percentage continues from where
                        // the first attempt stopped; 3000 of 5000 bytes emits 60.
                        emitter.onNext((int) (current * 1.0f / total * 100));//返回当前下载进度的百分比！
                        downloadLength = current;//记录当前下载进度
                    }
                    installApk(getActivity(), file);                 //下载完成，安装新的APP！
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.tryOnError(e);//下载异常
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (savedFile != null)
                            savedFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 安装apk方法
     */
    public void installApk(Context context, File file) {
        // A detached fragment has no context, so the method returns without installing.
        if (context == null)
            return;
        // This runs on an OkHttp callback thread, which is why the toast is posted to the UI
        // thread. Finishing the activity does not stop the install steps that follow.
        if (!isAppOnForeground()) {
            //下载的回调线程上不能弹Toast
            getActivity().runOnUiThread(() -> Toast.makeText(context, "APP更新时，请勿关闭APP", Toast.LENGTH_SHORT).show());
            getActivity().finish();
        }
        Uri uri;
        // The authority is the package name plus ".fileProvider", which has to match the provider
        // entry in the manifest or getUriForFile throws.
        uri = FileProvider.getUriForFile(context, getActivity().getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from any context, including a non-activity one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N onward a content URI with a temporary read grant is used; older versions
        // get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Killing the process right after launching the installer ends the app, and this download,
        // at that point.
        context.startActivity(intent);
        //杀死当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 创建更新APK安装文件方法
     * 删除原先下载的与现在重复的APK
     */
    private File createFile() {
        // Always the same file name in the external storage root; breakpoint relies on that shared
        // path to resume into it.
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path, "updateDemo.apk");
        if (file.exists()) {
            file.delete();
        }
        try {
            // Returns null if the file cannot be created; the caller's FileOutputStream then
            // throws, and that sends the download into breakpoint.
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isAppOnForeground() {
        // Scans the running processes for one whose name equals this package and whose importance
        // is IMPORTANCE_FOREGROUND; a null process list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getActivity().getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-play starts in onResume and stops in onStop, so it only runs while the
        // fragment is visible.
        xBannerMain.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        xBannerMain.stopAutoPlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops further progress and error delivery to this fragment's views once it is
        // destroyed.
        if (downDisposable != null) {
            //离开时停止下载进度的回调
            downDisposable.dispose();
        }
        // Unregistering mirrors the guarded registration in initView, so sticky events are no
        // longer delivered to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().unregister(this);
        }
    }
}
