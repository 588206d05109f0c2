/*
 * Hosts the app's main screen: five tab fragments share one container, and a radio group chooses
 * which fragment is placed in it. Sticky EventBus events from elsewhere switch the tab and pass a
 * follow-up event on to the target fragment. Another event closes the loading dialog that each tab
 * change opens. On startup a presenter checks whether a login password is set and may show a
 * one-time popup. Back needs a second press within two seconds to leave, and activity results are
 * passed to every fragment, including nested ones.
 */
package com.fz.healtharrive.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.EventBean;
import com.fz.healtharrive.bean.EventCourseBean;
import com.fz.healtharrive.bean.EventDialogBean;
import com.fz.healtharrive.bean.EventGoodsBean;
import com.fz.healtharrive.bean.EventMainClassBean;
import com.fz.healtharrive.bean.checkloginpwd.CheckLoginPwdBean;
import com.fz.healtharrive.fragment.BuyFragment;
import com.fz.healtharrive.fragment.CommunityFragment;
import com.fz.healtharrive.fragment.MainFragment;
import com.fz.healtharrive.fragment.MeFragment;
import com.fz.healtharrive.fragment.StudyFragment;
import com.fz.healtharrive.mvp.contract.CheckLoginPwdContract;
import com.fz.healtharrive.mvp.presenter.CheckLoginPwdPresenter;
import com.fz.healtharrive.net.App;
import com.fz.healtharrive.net.SpUtil;
import com.fz.healtharrive.service.KeepLifeService;
import com.fz.healtharrive.service.MusicService;
import com.fz.healtharrive.weight.MyDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowActivity extends BaseActivity<CheckLoginPwdPresenter> implements CheckLoginPwdContract.View {

    private RelativeLayout relativeShow;
    private FrameLayout viewpager;
    private RadioGroup rgTab;
    private RadioButton rbMain;
    private RadioButton rbStudy;
    private RadioButton rbBuy;
    private RadioButton rbCommunity;
    private RadioButton rbMe;
    /**
     * Index 0 to 4 matches rbMain, rbStudy, rbBuy, rbCommunity, rbMe. The instances are created
     * once and re-used for every replace.
     */
    private Fragment[] fragments;
    /**
     * Window in milliseconds within which a second back press exits; mBackPressed starts at 0, so
     * the first press always shows the toast.
     */
    private static final int TIME_EXIT = 2000;
    private long mBackPressed;
    /**
     * Counts down 4000 ms in 1000 ms ticks and dismisses the dialog when done; the ticks
     * themselves do nothing.
     */
    private CountTime countTime;
    private MyDialog myDialog;

    @Override
    public void initView() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 200);

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        relativeShow = (RelativeLayout) findViewById(R.id.relativeShow);

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        relativeShow.setPadding(0, height, 0, 0);

        viewpager = (FrameLayout) findViewById(R.id.viewpager);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rbMain = (RadioButton) findViewById(R.id.rbMain);
        rbStudy = (RadioButton) findViewById(R.id.rbStudy);
        rbBuy = (RadioButton) findViewById(R.id.rbBuy);
        rbCommunity = (RadioButton) findViewById(R.id.rbCommunity);
        rbMe = (RadioButton) findViewById(R.id.rbMe);
        // initFragment calls rgTab.check, so it must run after rgTab is found above.
        initFragment();
        initButton(rbMain);
        initButton(rbStudy);
        initButton(rbBuy);
        initButton(rbCommunity);
        initButton(rbMe);

        countTime = new CountTime(4000, 1000);

        // The dialog is created here but only shown in initData, which therefore relies on
        // initView having run first.
        myDialog = MyDialog.showDialog(ShowActivity.this);

    }

    @Override
    public void initListener() {

        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab change builds a new loading dialog, replaces myDialog with it and
                // shows it; it stays up until an EventDialogBean with code 200 arrives.
                myDialog = MyDialog.showDialog(ShowActivity.this);
                myDialog.show();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                // An id outside the five tabs adds no operation, so an empty transaction is
                // committed.
                switch (checkedId) {

                    case R.id.rbMain:
                        fragmentTransaction.replace(R.id.viewpager, fragments[0]);

                        break;

                    case R.id.rbStudy:
                        fragmentTransaction.replace(R.id.viewpager, fragments[1]);
                        break;

                    case R.id.rbBuy:
                        fragmentTransaction.replace(R.id.viewpager, fragments[2]);
                        break;

                    case R.id.rbCommunity:
                        fragmentTransaction.replace(R.id.viewpager, fragments[3]);
                        break;

                    case R.id.rbMe:
                        fragmentTransaction.replace(R.id.viewpager, fragments[4]);
                        break;
                }

                fragmentTransaction.commit();
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventSearch(EventMainClassBean eventBean) {
        int code = eventBean.getCode();
        int aCode = eventBean.getaCode();
        if (code == 200) {
            // If Study is already checked, setChecked(true) below fires no change, so the fragment
            // is replaced by hand. Otherwise the tab listener does the replace and shows the
            // loading dialog.
            if (rbStudy.isChecked()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.viewpager, fragments[1]);
                fragmentTransaction.commit();
            }
            rbStudy.setChecked(true);

            // The message must not be null when the code is 200. It becomes a course code for the
            // study page: "bt" 1, "rz" 2, "sx" 3, "zt" 4, "yx" 5; any other text posts nothing.
            String string = eventBean.getMessage();
            if (string.equals("yx")) {
                EventCourseBean eventCourseBean = new EventCourseBean();
                eventCourseBean.setCode(5);
                EventBus.getDefault().postSticky(eventCourseBean);
            }
            if (string.equals("zt")) {
                EventCourseBean eventCourseBean = new EventCourseBean();
                eventCourseBean.setCode(4);
                EventBus.getDefault().postSticky(eventCourseBean);
            }
            if (string.equals("rz")) {
                EventCourseBean eventCourseBean = new EventCourseBean();
                eventCourseBean.setCode(2);
                EventBus.getDefault().postSticky(eventCourseBean);
            }
            if (string.equals("sx")) {
                EventCourseBean eventCourseBean = new EventCourseBean();
                eventCourseBean.setCode(3);
                EventBus.getDefault().postSticky(eventCourseBean);
            }
            if (string.equals("bt")) {
                EventCourseBean eventCourseBean = new EventCourseBean();
                eventCourseBean.setCode(1);
                EventBus.getDefault().postSticky(eventCourseBean);
            }
            eventBean.setMessage("");
            eventBean.setCode(-1);
        } else if (code == 201) {
            // The fragment is replaced directly. setChecked then fires the tab listener if
            // Community was not already checked, which replaces it again and shows the loading
            // dialog.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.viewpager, fragments[3]);
            fragmentTransaction.commit();
            rbCommunity.setChecked(true);

            eventBean.setCode(-1);

        } else if (code == 202) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.viewpager, fragments[0]);
            fragmentTransaction.commit();
            rbMain.setChecked(true);
            eventBean.setCode(-1);

            // aCode 200 sends the main page an EventBean with code 2; any other aCode sends an
            // EventGoodsBean with code 4.
            if (aCode == 200) {
                EventBean eventBeans = new EventBean();
                eventBeans.setCode(2);
                EventBus.getDefault().postSticky(eventBeans);
            } else {
                EventGoodsBean eventGoodsBean = new EventGoodsBean();
                eventGoodsBean.setCode(4);
                EventBus.getDefault().postSticky(eventGoodsBean);
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventDialog(EventDialogBean dialogBean) {
        // Only code 200 closes the dialog. If none exists yet, one is created and dismissed, so
        // myDialog is non-null from then on.
        if (dialogBean.getCode() == 200) {
            if (myDialog != null) {
                myDialog.dismiss();
            } else {
                myDialog = MyDialog.showDialog(ShowActivity.this);
                myDialog.dismiss();
            }
        }
    }

    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            myDialog.dismiss();
        }
    }

    @Override
    public void initData() {
        // Shows the loading dialog from initView and stores 3 under "closeUpLoadDialog". The
        // login-password check then answers through onCheckLoginPwdSuccess or
        // onCheckLoginPwdError.
        myDialog.show();
        App.init().initialize();
        SpUtil.getInstance().saveInt("closeUpLoadDialog", 3);

        presenter.getCheckLoginPwd();

        //开启保活服务
        Intent intent = new Intent(ShowActivity.this, KeepLifeService.class);
        startService(intent);

        MusicService musicService = new MusicService();
        musicService.stop();

    }

    @Override
    public CheckLoginPwdPresenter initPresenter() {
        return new CheckLoginPwdPresenter();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_show;
    }


    /**
     * Shrinks the button's top drawable to two thirds, e.g. 72 by 72 becomes 48 by 48, and removes
     * the other three drawables. The button must have a top drawable, or drawables[1] is null.
     */
    public void initButton(RadioButton radioButton) {
        Drawable[] drawables = radioButton.getCompoundDrawables();
        Rect rect = new Rect(0, 0, drawables[1].getMinimumWidth() * 2 / 3, drawables[1].getIntrinsicHeight() * 2 / 3);
        drawables[1].setBounds(rect);
        radioButton.setCompoundDrawables(null, drawables[1], null, null);
    }

    /**
     * All five fragments are created once. Main is shown at once, and rgTab.check marks its tab so
     * the radio group matches the container.
     */
    private void initFragment() {
        fragments = new Fragment[5];
        MainFragment mainFragment = new MainFragment();
        StudyFragment studyFragment = new StudyFragment();
        BuyFragment buyFragment = new BuyFragment();
        CommunityFragment communityFragment = new CommunityFragment();
        MeFragment meFragment = new MeFragment();
        fragments[0] = mainFragment;
        fragments[1] = studyFragment;
        fragments[2] = buyFragment;
        fragments[3] = communityFragment;
        fragments[4] = meFragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.viewpager, fragments[0]);
        fragmentTransaction.commit();
        rgTab.check(R.id.rbMain);
    }


    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000; a second at 11500 satisfies 10000 + 2000 >
        // 11500 and exits, while one at 12500 only shows the toast again and restarts the window.
        if (mBackPressed + TIME_EXIT > System.currentTimeMillis()) {
            super.onBackPressed();

        } else {

            Toast.makeText(this, "再点击一次返回退出程序", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        for (int index = 0; index < fm.getFragments().size(); index++) {
            Fragment mFragment = fm.getFragments().get(index);
            if (mFragment != null) {
                callActivityResult(mFragment, requestCode, resultCode, data);
            }
        }
    }


    private void callActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment mFragment : childFragment) {
                if (mFragment != null) {
                    callActivityResult(mFragment, requestCode, resultCode, data);
                }
            }
        }
    }


    @Override
    public void onCheckLoginPwdSuccess(CheckLoginPwdBean checkLoginPwdBean) {

        Boolean isSetLoginPwd = checkLoginPwdBean.getData().get(0);
        Boolean spBoolean = SpUtil.getInstance().getSpBoolean("userConfirmHidePop");
        if (!isSetLoginPwd && !spBoolean) {
            initPopWindow();
        }
    }

    @Override
    public void onCheckLoginPwdError(String error) {

    }

    private void initPopWindow() {

        View popWindowView = LayoutInflater.from(ShowActivity.this).inflate(R.layout.item_pop_set_login_pwd, null, false);
        ImageView imgCancel = popWindowView.findViewById(R.id.imgPopSetLoginPwdCancel);
        TextView tvThink = popWindowView.findViewById(R.id.tvThinkSetLoginPwd);
        TextView tvOk = popWindowView.findViewById(R.id.tvOKPopSetLoginPwd);
        PopupWindow popupWindow = new PopupWindow(ShowActivity.this);
        popupWindow.setContentView(popWindowView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(relativeShow, Gravity.CENTER, 0, 0);

        // Each of the three buttons saves "userConfirmHidePop" as true, so after any of them the
        // popup never appears again; only the OK button also opens SetLoginPwdActivity.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SpUtil.getInstance().saveBoolean("userConfirmHidePop", true);
            }
        });

        tvThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SpUtil.getInstance().saveBoolean("userConfirmHidePop", true);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowActivity.this, SetLoginPwdActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
                SpUtil.getInstance().saveBoolean("userConfirmHidePop", true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
