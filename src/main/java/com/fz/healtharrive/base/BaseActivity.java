/*
 * Base activity for screens that use a presenter. onCreate sets up the window and status bar,
 * inflates the layout from initLayout, creates and attaches the presenter, then calls initView,
 * initListener and initData in that order. onDestroy detaches the presenter. onResume and onPause
 * check whether this app's process is among the running processes and relaunch the app from its
 * launch intent when it is not.
 */
package com.fz.healtharrive.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fz.healtharrive.net.App;
import com.fz.healtharrive.util.StatusBarUtil;

import java.util.List;

/**
 * 基类 - Activity类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView{
    /**
     * Null when initPresenter returns null, and then attach and detach are both skipped.
     */
    public P presenter;
    /**
     * Set to true in onResume and not reset anywhere in this class.
     */
    public boolean isForeground = false;// 用来判断应用前后台切换
    /**
     * BACKGROUND, SHOW and KILL are the three codes isBackground can return.
     */
    private int BACKGROUND = 1;
    private int SHOW = 2;
    private int KILL = 3;

    /**
    * 视图界面控件初始化方法
    *
    * @return void
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出顶起来
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置透明状态栏
        // The layout must be set before initView runs, since views can only be found once it is
        // inflated.
        setContentView(initLayout());
        //顶部系统栏处理
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);//内容放在插入区域内
        StatusBarUtil.setTranslucentStatus(this);//透明状态栏
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // Fallback when setStatusBarDarkTheme returns false: 0x55000000 is black with partial
            // alpha in ARGB.
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);// 内容填充作为底层
        // The presenter is attached before initView, initListener and initData, so those hooks can
        // already use it.
        this.presenter = initPresenter();
        if (this.presenter != null){
            presenter.attachView(this);//绑定
        }
        initView();
        initListener();
        initData();
    }

    /**
     * 视图界面布局资源id：实现自定义
     *
     * @return int
     */
    public abstract int initLayout();

    /**
     * 视图界面控件初始化：实现自定义
     *
     * @return void
     */
    public abstract void initView();

    /**
     * 视图界面监听初始化：实现自定义
     *
     * @return void
     */
    public abstract void initListener();

    /**
     * 视图界面数据初始化：实现自定义
     *
     * @return void
     */
    public abstract void initData();

    /**
     * 视图界面初始化presenter：实现自定义
     *
     * @return P
     */
    public abstract P initPresenter();

    /**
     * 无论是否为根Activity都将任务移到后台
     *
     * @return boolean
     */
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Ignores the argument and always passes true, so the task goes to the back even when this
        // activity is not its root.
        return super.moveTaskToBack(true);
    }

    /**
     * 应用重新进入前台并恢复前台执行
     *
     * @return void
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isForeground) {
            isForeground = true;
        }
        // KILL means this package's process was not in the running list, so the app is started
        // again from its launch intent.
        if (isBackground() == KILL) { // 重新打开
            startApp();
        }
    }

    /**
     * 应用进入后台并停止前台执行
     *
     * @return void
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isBackground() == KILL) { // 重新打开
            startApp();
        }
    }

    /**
     * 获取应用属性：前后台切换
     *
     * @return boolean
     */
    public boolean isAppOnForeground() {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取应用属性：是否在后台
     *
     * @return int
     */
    public int isBackground() {
        ActivityManager activityManager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The first process whose name equals the package name decides the result: foreground
        // importance gives SHOW, and anything else gives BACKGROUND.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            //如果是当前应用的进程
            if (appProcess.processName.equals(getPackageName())) {
                //该进程的重要性不是前台，说明在后台
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return BACKGROUND;
                } else {
                    return SHOW;
                }
            }
        }
        // Reached only when no running process has this package's name.
        return KILL;
    }

    /**
     * 重启APP
     *
     * @return void
     */
    private void startApp() {
        PackageManager pm = App.context.getPackageManager();
        if (null == pm) {
            Log.d("===", "null == packageManager");
            return;
        }
        // Resolves the package's launcher activity. CLEAR_TOP removes activities above it if it is
        // already in the task, and nothing starts when no launch intent exists.
        Intent launchIntent = pm.getLaunchIntentForPackage(App.context.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            App.context.startActivity(launchIntent);
        }
    }

    /**
     * 解绑presenter
     *
     * @return void
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when no presenter was created.
        if (this.presenter != null){
            presenter.detachView();
        }
    }
}
