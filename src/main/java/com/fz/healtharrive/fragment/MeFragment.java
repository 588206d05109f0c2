/*
 * Builds the user's "me" page: profile header, membership level, direct and leader contacts,
 * revenue figures and a grid of entries that each open another screen. initData resets the closeD
 * counter and starts four presenter requests: user info, VIP info, revenue statistics and the
 * calendar check. Each matching success or error callback updates its views and adds one to
 * closeD, and the fourth answer posts a sticky EventDialogBean through closeDialog. The user info
 * and revenue answers share userLevel and expect_revenue, so the partner bonus label appears
 * whichever of the two arrives second. A sticky EventRefreshBean with code 201 starts a fresh user
 * info request; the EventBus subscription is taken in initView and dropped in onDestroy.
 */
package com.fz.healtharrive.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.AccountUserActivity;
import com.fz.healtharrive.activity.AddMemberActivity;
import com.fz.healtharrive.activity.AlreadyBoughtActivity;
import com.fz.healtharrive.activity.BalanceTransferActivity;
import com.fz.healtharrive.activity.BusinessTogetherNewActivity;
import com.fz.healtharrive.activity.CalendarActivity;
import com.fz.healtharrive.activity.CertificateActivity;
import com.fz.healtharrive.activity.ClassAndGradeActivity;
import com.fz.healtharrive.activity.DiscountCouponActivity;
import com.fz.healtharrive.activity.DynamicConditionActivity;
import com.fz.healtharrive.activity.ExaminationActivity;
import com.fz.healtharrive.activity.MeAssistActivity;
import com.fz.healtharrive.activity.MeHealthBeansH5Activity;
import com.fz.healtharrive.activity.MeInformationActivity;
import com.fz.healtharrive.activity.MeOrderListActivity;
import com.fz.healtharrive.activity.MeSetActivity;
import com.fz.healtharrive.activity.MessageActivity;
import com.fz.healtharrive.activity.MoreConsumptionActivity;
import com.fz.healtharrive.activity.OptimizationActivity;
import com.fz.healtharrive.activity.PracticalTrainingActivity;
import com.fz.healtharrive.activity.ShippingAddressActivity;
import com.fz.healtharrive.activity.StudentActivity;
import com.fz.healtharrive.activity.SubsidyActivity;
import com.fz.healtharrive.activity.TeamActivity;
import com.fz.healtharrive.activity.TransferActivity;
import com.fz.healtharrive.base.BaseFragment;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.EventRefreshBean;
import com.fz.healtharrive.bean.checkcalendar.CheckCalendarBean;
import com.fz.healtharrive.bean.me.RevenueStatisticsBean;
import com.fz.healtharrive.bean.userinfo.UserDataBean;
import com.fz.healtharrive.bean.userinfo.UserInfoBean;
import com.fz.healtharrive.bean.userinfo.UserInfoJtkdCategory;
import com.fz.healtharrive.bean.userinfo.UserInfoLabels;
import com.fz.healtharrive.bean.uservipinfo.UserVIPInfoBean;
import com.fz.healtharrive.mvp.contract.MeContract;
import com.fz.healtharrive.mvp.presenter.MePresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MeContract.View so the MePresenter built by initPresenter can hand each request's
 * answer back through the on...Success and on...Error pairs below.
 */
public class MeFragment extends BaseFragment<MePresenter> implements MeContract.View{

    private ImageView imgSet,imgMessageMe,imgMeHead;
    private ImageView imgMeLevel;
    private TextView tvMeName;
    private TextView tvMePhone;
    private TextView tvRegisterMember;
    private LinearLayout linearDirect;
    private LinearLayout linearLeader;
    private TextView tvDirectName;
    private TextView tvDirectPhone;
    private TextView tvLeaderName;
    private TextView tvLeaderPhone;
    /**
     * tvMoreConsumption's text is set per level in onUserInfoSuccess, but a click on it always
     * opens MoreConsumptionActivity whatever the text says.
     */
    private TextView tvUserLevelTime,tvMoreConsumption;
    /**
     * linearIsMember is hidden for levels 0 and 9 and shown for every other level by
     * onUserInfoSuccess.
     */
    private LinearLayout linearNoMember,linearIsMember;
    /**
     * Entry rows of the member grid; initListener gives each one a click that starts its own
     * activity with no extras.
     */
    private LinearLayout linearBeanIs,linearDiscountCouponIs,linearMeBuyIs,linearPracticalTrainingIs,linearOptimizationIs,linearExaminationIs
            ,linearCertificateIs,linearStudentIs,linearTeamIs,linearTransferIs,linearDynamicConditionIs,linearMeOrderIs
            ,linearShippingAddressIs;
    private LinearLayout linearMeInformation;
    private LinearLayout linearAccountUser;
    /**
     * Revenue figures filled by onRevenueStatisticsSuccess; tvMeExpectRevenue changes only for a
     * level 8 user whose expected bonus is positive.
     */
    private TextView tvMeExpectRevenue,tvMeWithdrawable,tvMeCumulative,tvMeTodayRevenue;
    /**
     * Visibility is set by both onUserInfoSuccess and onUserVIPInfoSuccess, so whichever answer is
     * handled last decides whether the tag shows.
     */
    private TextView tvMeIsPartner;
    private ImageView imgBusinessTogether;
    /**
     * Extra entry rows wired the same way as the grid; the calendar row also holds the badge
     * toggled by onCheckCalendarSuccess.
     */
    private LinearLayout linearAddMemberIs,linearClassAndGradeIs,linearMeAssistIs,linearCalendarIs,linearBalanceTransferIs,linearSubsidyIs;
    private ImageView imgCalendarIs;
    private TextView tvCalendarIs;

    /**
     * Kept as the raw string from the revenue answer and parsed as a float only inside
     * showExpectRevenue.
     */
    private String expect_revenue;//预期奖金
    /**
     * Taken from user_info in onUserInfoSuccess and passed on to BusinessTogetherNewActivity; it
     * is null until such an answer arrives and keeps its old value when user_info is null.
     */
    private String invite_code;


    @Override
    public void initView() {
        // Guarded because EventBus throws if the same subscriber registers twice; registering here
        // also delivers at once the last sticky EventRefreshBean, if one was posted earlier, to
        // getEventData.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every view field is looked up in view here, so initView has to run before initListener
        // or any callback touches these fields, or they are still null.
        imgSet=view.findViewById(R.id.imgSet);
        imgMessageMe=view.findViewById(R.id.imgMessageMe);
        imgMeHead=view.findViewById(R.id.imgMeHead);
        tvMeName=view.findViewById(R.id.tvMeName);
        imgMeLevel=view.findViewById(R.id.imgMeLevel);
        tvMeIsPartner=view.findViewById(R.id.tvMeIsPartner);
        tvMePhone=view.findViewById(R.id.tvMePhone);
        tvRegisterMember=view.findViewById(R.id.tvRegisterMember);
        tvMeExpectRevenue=view.findViewById(R.id.tvMeExpectRevenue);
        tvMeWithdrawable=view.findViewById(R.id.tvMeWithdrawable);
        tvMeCumulative=view.findViewById(R.id.tvMeCumulative);
        tvMeTodayRevenue=view.findViewById(R.id.tvMeTodayRevenue);
        linearDirect=view.findViewById(R.id.linearDirect);
        linearLeader=view.findViewById(R.id.linearLeader);
        tvDirectName=view.findViewById(R.id.tvDirectName);
        tvDirectPhone=view.findViewById(R.id.tvDirectPhone);
        tvLeaderName=view.findViewById(R.id.tvLeaderName);
        tvLeaderPhone=view.findViewById(R.id.tvLeaderPhone);
        tvUserLevelTime=view.findViewById(R.id.tvUserLevelTime);
        linearNoMember=view.findViewById(R.id.linearNoMember);
        linearIsMember=view.findViewById(R.id.linearIsMember);
        linearBeanIs=view.findViewById(R.id.linearBeanIs);
        linearDiscountCouponIs=view.findViewById(R.id.linearDiscountCouponIs);
        linearMeBuyIs=view.findViewById(R.id.linearMeBuyIs);
        linearPracticalTrainingIs=view.findViewById(R.id.linearPracticalTrainingIs);
        linearOptimizationIs=view.findViewById(R.id.linearOptimizationIs);
        linearExaminationIs=view.findViewById(R.id.linearExaminationIs);
        linearCertificateIs=view.findViewById(R.id.linearCertificateIs);
        linearStudentIs=view.findViewById(R.id.linearStudentIs);
        linearTeamIs=view.findViewById(R.id.linearTeamIs);
        linearTransferIs=view.findViewById(R.id.linearTransferIs);
        linearDynamicConditionIs=view.findViewById(R.id.linearDynamicConditionIs);
        linearMeOrderIs=view.findViewById(R.id.linearMeOrderIs);
        linearShippingAddressIs=view.findViewById(R.id.linearShippingAddressIs);
        linearMeInformation=view.findViewById(R.id.linearMeInformation);
        tvMoreConsumption=view.findViewById(R.id.tvMoreConsumption);
        linearAccountUser=view.findViewById(R.id.linearAccountUser);
        imgBusinessTogether=view.findViewById(R.id.imgBusinessTogether);
        linearAddMemberIs=view.findViewById(R.id.linearAddMemberIs);
        linearClassAndGradeIs=view.findViewById(R.id.linearClassAndGradeIs);
        linearMeAssistIs=view.findViewById(R.id.linearMeAssistIs);
        linearCalendarIs=view.findViewById(R.id.linearCalendarIs);
        imgCalendarIs=view.findViewById(R.id.imgCalendarIs);
        tvCalendarIs=view.findViewById(R.id.tvCalendarIs);
        linearBalanceTransferIs=view.findViewById(R.id.linearBalanceTransferIs);
        linearSubsidyIs=view.findViewById(R.id.linearSubsidyIs);
    }

    @Override
    public void initListener() {

        // The listeners below start a fixed activity by explicit Intent with no extras; the
        // business-together image at the end is the one that adds data.
        imgSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MeSetActivity.class);
                startActivity(intent);
            }
        });
        linearMeInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MeInformationActivity.class);
                startActivity(intent);
            }
        });
        imgMessageMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });
        tvMoreConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MoreConsumptionActivity.class);
                startActivity(intent);
            }
        });
        linearAccountUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AccountUserActivity.class);
                startActivity(intent);
            }
        });
        tvRegisterMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        linearDiscountCouponIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), DiscountCouponActivity.class);
                startActivity(intent);
            }
        });
        linearMeBuyIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AlreadyBoughtActivity.class);
                startActivity(intent);
            }
        });
        linearPracticalTrainingIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), PracticalTrainingActivity.class);
                startActivity(intent);
            }
        });
        linearOptimizationIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), OptimizationActivity.class);
                startActivity(intent);
            }
        });
        linearExaminationIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ExaminationActivity.class);
                startActivity(intent);
            }
        });
        linearCertificateIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CertificateActivity.class);
                startActivity(intent);
            }
        });
        linearStudentIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), StudentActivity.class);
                startActivity(intent);
            }
        });
        linearTeamIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), TeamActivity.class);
                startActivity(intent);
            }
        });
        linearTransferIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), TransferActivity.class);
                startActivity(intent);
            }
        });
        linearDynamicConditionIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), DynamicConditionActivity.class);
                startActivity(intent);
            }
        });
        linearMeOrderIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MeOrderListActivity.class);
                startActivity(intent);
            }
        });
        linearShippingAddressIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ShippingAddressActivity.class);
                startActivity(intent);
            }
        });
        linearBeanIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MeHealthBeansH5Activity.class);
                startActivity(intent);
            }
        });
        linearAddMemberIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AddMemberActivity.class);
                startActivity(intent);
            }
        });
        linearClassAndGradeIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ClassAndGradeActivity.class);
                startActivity(intent);
            }
        });
        linearMeAssistIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MeAssistActivity.class);
                startActivity(intent);
            }
        });
        linearCalendarIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CalendarActivity.class);
                startActivity(intent);
            }
        });

        linearBalanceTransferIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), BalanceTransferActivity.class);
                startActivity(intent);
            }
        });
        linearSubsidyIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SubsidyActivity.class);
                startActivity(intent);
            }
        });

        imgBusinessTogether.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转共创事业
                Intent intent=new Intent(getActivity(), BusinessTogetherNewActivity.class);
                // invite_code is read at click time, so a tap before user info has arrived passes
                // null under the inviteCode key.
                Bundle bundle = new Bundle();
                bundle.putString("inviteCode", invite_code);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * POSTING runs this handler on the thread that posted the event, so getUserInfo is started
     * there; sticky=true also hands over the last posted EventRefreshBean on registration.
     */
    @Subscribe(threadMode = ThreadMode.POSTING,sticky = true)
    public void getEventData(EventRefreshBean eventRefreshBean){
        // Only code 201 asks for a reload; the code is then set to -1 on the event object itself,
        // so the same sticky instance delivered again, for instance on a later register, does not
        // reload a second time.
        if(eventRefreshBean.getCode()==201){
            // The answer to this extra request also adds one to closeD, counting toward the same
            // total of 4.
            presenter.getUserInfo();
            eventRefreshBean.setCode(-1);
        }
    }

    @Override
    public void initData() {
        // Reset so the four answers started below count from zero each time initData runs.
        closeD=0;
        // The four answers may arrive in any order; each callback, success or error, adds one to
        // closeD, so the total of 4 is reached once all four have reported.
        presenter.getUserInfo();
        presenter.getUserVIPInfo();
        presenter.getRevenueStatistics();
        presenter.getCheckCalendar();
    }

    @Override
    public MePresenter initPresenter() {
        return new MePresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me;
    }

    // the loading dialog is closed once all four requests have answered
    private int closeD=0;
    // level from the latest user info answer, -1 until one arrives
    private int userLevel=-1;
    @Override
    public void onUserInfoSuccess(CommonData commonData) {
        // A non-200 answer skips every view and preference update but still counts toward closeD.
        if (commonData.getCode()==200){
            UserDataBean userDataBean = commonData.getObject(UserDataBean.class);
            int level = userDataBean.getLevel();
            userLevel = level;
            // Levels 0 and 9 count as non-members: the member block is hidden and the switch below
            // sets the text that invites opening a membership.
            if(level==0||level==9){
                linearIsMember.setVisibility(View.GONE);
            }else {
                linearIsMember.setVisibility(View.VISIBLE);
            }

            SpUtil.getInstance().saveInt("level",level);

            Resources resources = getActivity().getResources();
            // Hidden first so a level with no badge (0, 9, or any value without a case) ends with
            // none; cases 1, 2, 3, 4, 7 and 8 show it again with their own image.
            imgMeLevel.setVisibility(View.GONE);
            String end_time = userDataBean.getEnd_time();

            // A level with no case here, such as 5 or 6, leaves tvUserLevelTime and
            // tvMoreConsumption with their previous text.
            switch (level) {
                case 0:
                    tvUserLevelTime.setText("升级会员，享受更多超值福利");
                    tvMoreConsumption.setText("开通会员");
                    break;
                case 1://VIP
                    imgMeLevel.setVisibility(View.VISIBLE);
                    Drawable drawableVIP = resources.getDrawable(R.mipmap.health_member_vip);
                    imgMeLevel.setImageDrawable(drawableVIP);
                    tvUserLevelTime.setText("您已开通“VIP”");
                    tvMoreConsumption.setText("升级会员");
                    break;
                case 2://咨询顾问
                    imgMeLevel.setVisibility(View.VISIBLE);
                    Drawable drawable2 = resources.getDrawable(R.mipmap.health_member_consultant);
                    imgMeLevel.setImageDrawable(drawable2);
                    // For the timed levels the expiry line is written only when end_time is
                    // present, otherwise both labels keep their earlier text; split(" ")[0] keeps
                    // the text before the first space, so "X Y" gives "X", and a string with no
                    // space is kept whole.
                    if (end_time != null) {
                        String[] s = end_time.split(" ");
                        tvUserLevelTime.setText("您已开通“咨询顾问”" + s[0] + "到期");
                        tvMoreConsumption.setText("升级会员");
                    }
                    break;
                case 3://健康导师
                    imgMeLevel.setVisibility(View.VISIBLE);
                    Drawable drawableHDS = resources.getDrawable(R.mipmap.health_member_health_supervisor);
                    imgMeLevel.setImageDrawable(drawableHDS);
                    if (end_time != null) {
                        String[] s = end_time.split(" ");
                        tvUserLevelTime.setText("您已开通“健康导师”" + s[0] + "到期");
                        tvMoreConsumption.setText("升级会员");
                    }
                    break;
                case 4://学习中心
                    imgMeLevel.setVisibility(View.VISIBLE);
                    Drawable drawableXX = resources.getDrawable(R.mipmap.health_member_learning_center);
                    imgMeLevel.setImageDrawable(drawableXX);
                    if (end_time != null) {
                        String[] s = end_time.split(" ");
                        tvUserLevelTime.setText("您已开通“学习中心”" + s[0] + "到期");
                        tvMoreConsumption.setText("升级会员");
                    }
                    break;
                case 7://优选会员
                    imgMeLevel.setVisibility(View.VISIBLE);
                    Drawable drawableYXHY = resources.getDrawable(R.mipmap.health_member_optimization);
                    imgMeLevel.setImageDrawable(drawableYXHY);
                    if (end_time != null) {
                        String[] s = end_time.split(" ");
                        tvUserLevelTime.setText("您已开通“优选会员”" + s[0] + "到期");
                        tvMoreConsumption.setText("升级会员");
                    }
                    break;
                case 8://合伙人
                    imgMeLevel.setVisibility(View.VISIBLE);
                    Drawable drawablePartner = resources.getDrawable(R.mipmap.health_member_partner);
                    imgMeLevel.setImageDrawable(drawablePartner);
                    // expect_revenue is filled by onRevenueStatisticsSuccess. It is only present
                    // here if that answer arrived before this one. Otherwise the expected bonus
                    // label is updated by onRevenueStatisticsSuccess when it arrives.
                    showExpectRevenue();
                    if (end_time != null) {
                        String[] s = end_time.split(" ");
                        tvUserLevelTime.setText("您已开通“合伙人”" + s[0] + "到期");
                        tvMoreConsumption.setText("升级会员");
                    }
                    break;
                case 9:
                    tvUserLevelTime.setText("升级会员，享受更多超值福利");
                    tvMoreConsumption.setText("开通会员");
                    break;
            }

            String pic = userDataBean.getPic();
            // The avatar loads only for a non-null pic; otherwise imgMeHead keeps whatever it
            // showed before.
            if(pic!=null){
                ImageUtil.getInstance().loadCircleImageView(getActivity(),pic,imgMeHead);
            }
            String name = userDataBean.getName();
            tvMeName.setText(name);
            UserInfoBean user_info = userDataBean.getUser_info();
            // With no user_info the partner tag is left as onUserVIPInfoSuccess or the layout set
            // it.
            if (user_info != null) {
                if (user_info.getIs_partner() == 1) {
                    tvMeIsPartner.setVisibility(View.VISIBLE);
                } else {
                    tvMeIsPartner.setVisibility(View.GONE);

                }

            }
            String phone = userDataBean.getPhone();
            tvMePhone.setText(phone);

            boolean bind_wechat = userDataBean.isBind_app_wechat();

            // Profile fields are copied into SpUtil on every successful answer, overwriting the
            // previous values; pic is written even when it is null.
            SpUtil spUtil = SpUtil.getInstance();
            spUtil.saveString("name", name);
            spUtil.saveString("phone", phone);
            spUtil.saveString("pic", pic);
            spUtil.saveBoolean("bind_wechat", bind_wechat);
            spUtil.saveInt("level", level);

            String region = userDataBean.getRegion();
            spUtil.saveString("region", region);

            // Names are joined with a trailing comma, so labels "a" and "b" save "a,b,"; a null or
            // empty list, or a null user_info, saves an empty string, and a null name adds "null,"
            // through Java string concatenation.
            String label = "";
            List<UserInfoLabels> labels = user_info != null ? user_info.getLabels() : null;
            if (labels != null && labels.size() != 0) {
                for (int i = 0; i < labels.size(); i++) {
                    UserInfoLabels userInfoLabels = labels.get(i);
                    String name1 = userInfoLabels.getName();
                    label += name1 + ",";
                }
            }
            spUtil.saveString("label", label);

            // Category names are joined the same way as the labels and saved under the
            // jtkdCategory key.
            String jtkd_category = "";
            List<UserInfoJtkdCategory> jtkd_category_ids = user_info != null ? user_info.getJtkd_category_ids() : null;
            if (jtkd_category_ids != null && jtkd_category_ids.size() != 0) {
                for (int i = 0; i < jtkd_category_ids.size(); i++) {
                    UserInfoJtkdCategory jtkdCategory = jtkd_category_ids.get(i);
                    String name1 = jtkdCategory.getName();
                    jtkd_category += name1 + ",";
                }
            }
            spUtil.saveString("jtkdCategory", jtkd_category);

            if (user_info != null) {
                invite_code = user_info.getInvite_code();
            }

        }
        // Counted after all level-specific work; the == 4 test fires on one value only, so a fifth
        // answer in the same round does not post again.
        closeD += 1;
        if(closeD==4){
            closeDialog();
        }
    }

    @Override
    public void onUserInfoError(String msg) {
        // A failed request still counts, so an error does not stop the total from reaching 4.
        closeD += 1;
        if(closeD==4){
            closeDialog();
        }
    }

    @Override
    public void onUserVIPInfoSuccess(CommonData commonData) {
        if (commonData.getCode()==200){
            UserVIPInfoBean userVIPInfoBean = commonData.getObject(UserVIPInfoBean.class);
            String direct_name = userVIPInfoBean.getDirect_name();
            String direct_phone = userVIPInfoBean.getDirect_phone();
            String leader_name = userVIPInfoBean.getLeader_name();
            String leader_phone = userVIPInfoBean.getLeader_phone();
            int is_partner = userVIPInfoBean.getIs_partner();
            // Direct and leader rows are only ever made visible here, never hidden; a null or
            // empty name leaves the row as it was.
            if(direct_name!=null&&!"".equals(direct_name)){
                linearDirect.setVisibility(View.VISIBLE);
                tvDirectName.setText(direct_name);
                tvDirectPhone.setText(direct_phone);

            }

            if(leader_name!=null&&!"".equals(leader_name)){
                linearLeader.setVisibility(View.VISIBLE);
                tvLeaderName.setText(leader_name);
                tvLeaderPhone.setText(leader_phone);
            }
            tvMeIsPartner.setVisibility(View.VISIBLE);
            // is_partner 1 shows the tag and any other value hides it, overriding what
            // onUserInfoSuccess set if that answer came first.
            if(is_partner==1){
                tvMeIsPartner.setVisibility(View.VISIBLE);
            }else {
                tvMeIsPartner.setVisibility(View.GONE);
            }
        }
        closeD += 1;
        if(closeD==4){
            closeDialog();
        }
    }

    @Override
    public void onUserVIPInfoError(String msg) {
        closeD += 1;
        if(closeD==4){
            closeDialog();
        }
    }

    /**
     * A partner's (level 8) expected bonus label, shown once expect_revenue is known.
     */
    private void showExpectRevenue() {
        // Null or empty skips; Float.valueOf throws NumberFormatException for text that is not a
        // number, and zero or negative values leave the label untouched. Example: "12.5" sets the
        // text "12.5预期奖金" on the yellow rounded background.
        if(this.expect_revenue!=null&&!"".equals(expect_revenue)){
            if(Float.valueOf(expect_revenue)>0){
                tvMeExpectRevenue.setText(this.expect_revenue + "预期奖金");
                tvMeExpectRevenue.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.round_yellow_topleft_bottomright_8));
            }
        }
    }

    @Override
    public void onRevenueStatisticsSuccess(CommonData commonData) {
        if (commonData.getCode()==200){
            RevenueStatisticsBean revenueStatisticsBean = commonData.getObject(RevenueStatisticsBean.class);
            // Stored even when the user is not level 8, so a later user info answer with level 8
            // can still show it.
            expect_revenue = revenueStatisticsBean.getExpect_revenue();
            // Trace: user info with level 8 arrives first, userLevel is 8 and the label is shown
            // here; revenue arrives first, userLevel is still -1, this is skipped and case 8 in
            // onUserInfoSuccess shows the stored value.
            if(userLevel==8){
                showExpectRevenue();
            }
            String withdrawable = revenueStatisticsBean.getWithdrawable();//可提现金额
            String cumulative = revenueStatisticsBean.getCumulative();//累计收多少收益
            String today_revenue = revenueStatisticsBean.getToday_revenue();//今日收益
            // The three figures are shown exactly as the strings received, with no parsing or
            // formatting.
            tvMeWithdrawable.setText(withdrawable);
            tvMeCumulative.setText(cumulative);
            tvMeTodayRevenue.setText(today_revenue);
        }
        closeD += 1;
        if(closeD==4){
            closeDialog();
        }
    }

    @Override
    public void onRevenueStatisticsError(String msg) {
        closeD += 1;
        if(closeD==4){
            closeDialog();
        }
    }

    @Override
    public void onCheckCalendarSuccess(CheckCalendarBean checkCalendarBean) {
        if (checkCalendarBean.getCode()==200){
            // type true shows the calendar badge and false hides it, while a non-200 answer leaves
            // it unchanged; getData() is used directly, so a 200 answer needs a data object.
            boolean type = checkCalendarBean.getData().isType();
            if(type){
                imgCalendarIs.setVisibility(View.VISIBLE);
                tvCalendarIs.setVisibility(View.VISIBLE);
            }else {
                imgCalendarIs.setVisibility(View.GONE);
                tvCalendarIs.setVisibility(View.GONE);
            }
        }
        closeD += 1;
        if(closeD==4){
            closeDialog();
        }
    }

    @Override
    public void onCheckCalendarError(String msg) {
        closeD += 1;
        if(closeD==4){
            closeDialog();
        }
    }

    public void closeDialog(){
        // Posted sticky with code 200, so a subscriber that registers after the fourth answer
        // still receives it; this class posts the event but has no handler for it.
        EventDialogBean ed=new EventDialogBean();
        ed.setCode(200);
        EventBus.getDefault().postSticky(ed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the bus no longer holds or calls this fragment
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
