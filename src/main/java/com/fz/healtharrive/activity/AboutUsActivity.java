/*
 * Shows the app's about page. It pads the header below the status bar, reads the installed version
 * code, and asks the presenter for a server config entry. A successful reply fills the version
 * label, the service phone and the update fields (URL, version name, notes, forced flag, server
 * version code); a failed one sets configFailed. Tapping the update row compares the two version
 * codes and shows a normal update dialog, a forced update dialog, or a toast. The dialogs' confirm
 * buttons open upload_url through an ACTION_VIEW intent, and the unknown-sources settings screen
 * reports back through onActivityResult.
 */
package com.fz.healtharrive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.CommonData;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigBean;
import com.fz.healtharrive.mvp.contract.AboutUsContract;
import com.fz.healtharrive.mvp.presenter.AboutUsPresenter;
import com.fz.healtharrive.update.CommonDialog;
import com.fz.healtharrive.update.OnMyNegativeListener;
import com.fz.healtharrive.update.OnMyPositiveListener;
import com.fz.healtharrive.update.StringUtils;
import com.fz.healtharrive.update.VersionUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 关于我们activity
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsContract.View {

    private LinearLayout linearAboutUs;
    private ImageView imgBackAboutUs;
    private LinearLayout linearChecked;
    private TextView tvAboutUsVersions;
    private LinearLayout linearService;
    private TextView tvAboutUsPhone;

    /**
     * Installed version code, compared with serverVersionCode on each tap of the
     * update row.
     */
    private int versionCode;
    /**
     * Stays 0 until a reply with code 200 arrives, so taps before then fall to the toast branches;
     * e.g. installed 5 and server 6 shows a dialog, while server 5 or 0 does not.
     */
    private int serverVersionCode;

    /**
     * Read only when a dialog's confirm button is pressed, so it holds the URL from the latest
     * successful reply.
     */
    private String upload_url;
    private String version;
    private String content;
    /**
     * Read only when serverVersionCode > versionCode. That needs a successful reply, and the reply
     * sets this field before serverVersionCode.
     */
    private Boolean constraint;
    /**
     * Set when the config request fails, so the update row does not claim the app is up to date.
     */
    private boolean configFailed;
    /**
     * Request code passed to the unknown-sources settings screen and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_APP_INSTALL = 2;

    @Override
    public int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        linearAboutUs = (LinearLayout) findViewById(R.id.linearAboutUs);
        // getIdentifier returns 0 when the system dimension is absent, which leaves the top
        // padding at 0.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (statusBarId > 0){
            // 根据资源ID获取响应的尺寸值
            statusHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        //动态的设置隐藏布局的高度
        linearAboutUs.setPadding(0,statusHeight,0,0);
        imgBackAboutUs = (ImageView) findViewById(R.id.imgBackAboutUs);
        linearChecked = (LinearLayout) findViewById(R.id.linearChecked);
        tvAboutUsVersions = (TextView) findViewById(R.id.tvAboutUsVersions);
        linearService = (LinearLayout) findViewById(R.id.linearService);
        tvAboutUsPhone = (TextView) findViewById(R.id.tvAboutUsPhone);
    }

    @Override
    public void initListener() {
        //设置返回上一级
        imgBackAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置版本更新
        linearChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strictly greater: an equal or lower server code counts as up to date.
                if (serverVersionCode > versionCode) {
                    //是否强制更新
                    if (constraint){
                        showUpdateDialogTrue(AboutUsActivity.this,content, version);
                    }else {
                        showUpdateDialog(AboutUsActivity.this,content, version);
                    }
                } else if (configFailed) {
                    Toast.makeText(AboutUsActivity.this, "检查更新失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AboutUsActivity.this, "您已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void initData() {
        versionCode = VersionUtil.getVersionCode(this);
        // The reply comes back later in onServicePhoneSuccess or onServicePhoneError; until then
        // the update row has no server data to compare.
        presenter.getServicePhone(9, "about_us");
    }

    @Override
    public AboutUsPresenter initPresenter() {
        return new AboutUsPresenter();
    }


    @Override
    public void onServicePhoneSuccess(CommonData commonData) {
        // A reply with any other code changes no field, so configFailed stays false and taps
        // report the app as up to date.
        if (commonData.getCode() == 200) {
            // The payload is a list of strings whose first element is itself JSON, which Gson
            // parses into SystemConfigBean.
            List<String> datas = (List<String>) commonData.getData();
            String s = datas.get(0);
            Gson gson = new Gson();
            SystemConfigBean systemConfigBean = gson.fromJson(s, SystemConfigBean.class);
            if (systemConfigBean != null) {
                //App_url
                upload_url = systemConfigBean.getUpload_url();
                //版本名
                version = systemConfigBean.getVersion();
                //版本号
                String version_code = systemConfigBean.getVersion_code();
                //更新弹窗内容
                content = systemConfigBean.getContent();
                //强制更新(true false)
                constraint = systemConfigBean.isConstraint();

                // The version code arrives as a string and is parsed here, e.g. "12" becomes 12.
                serverVersionCode = Integer.valueOf(version_code);
                //版本名
                tvAboutUsVersions.setText("v " + version);
                //客服
                String phone = systemConfigBean.getPhone();
                tvAboutUsPhone.setText(phone);
            }
        }
    }

    @Override
    public void onServicePhoneError(String error) {
        configFailed = true;
    }

    /**
     * 返回更新弹窗
     */
    public void showUpdateDialog(Context act, String updateLog, String newVersion) {
        // The title appends the server version name to a fixed prefix, e.g. version "2.1" gives
        // "发现新版本啦-V 2.1"; the notes from the reply form the body.
        CommonDialog commonDialog = new CommonDialog(act, "发现新版本啦-V " + newVersion,
                updateLog, "更新", "暂不更新", new OnMyPositiveListener() {
            @Override
            public void onClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openBrowserUpdate(upload_url);
                } else {
                    openBrowserUpdate(upload_url);
                }
            }
        }, new OnMyNegativeListener() {
            @Override
            public void onClick() {
                super.onClick();
            }
        });
        commonDialog.show();
    }

    /**
     * 强制更新弹框
     */
    public void showUpdateDialogTrue(Context act, String updateLog, String newVersion) {
        CommonDialog commonDialog = new CommonDialog(act, "发现新版本啦-V " + newVersion,
                updateLog, "更新", "暂不更新", new OnMyPositiveListener() {
            @Override
            public void onClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openBrowserUpdate(upload_url);
                } else {
                    openBrowserUpdate(upload_url);
                }
            }
        }, new OnMyNegativeListener() {
            @Override
            public void onClick() {
                super.onClick();

            }
        });
        // Unlike showUpdateDialog, this dialog ignores touches outside it, and setCancelGone(true)
        // is applied after show().
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
        commonDialog.setCancelGone(true);
    }

    /**
     * 显示未知应用来源权限弹框
     */
    private void showRequestPermissionDialog() {
        // Offers to open the unknown-sources settings; the confirm button acts only on Android 8.0
        // (API 26) and above, where that settings screen exists.
        CommonDialog commonDialog = new CommonDialog(this, "您还没有允许应用安装未知应用权限", "是否前往设置",
                "是", "否", new OnMyPositiveListener() {
            @Override
            public void onClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startInstallPermissionSettingActivity(AboutUsActivity.this);

                }
            }
        }, new OnMyNegativeListener() {
            @Override
            public void onClick() {
                super.onClick();
            }
        });

        commonDialog.show();
    }


    /**
     * 是否给予应用未知应用来源权限（适用于8.0及以上设备）
     */
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }

        // canRequestPackageInstalls exists only from API 26, so callers need to check SDK_INT
        // before calling this method.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        // ACTION_MANAGE_UNKNOWN_APP_SOURCES exists from API 26, and the only caller checks
        // SDK_INT >= O.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The result returns through onActivityResult with REQUEST_CODE_APP_INSTALL.
        startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }


    //进入浏览器
    private void openBrowserUpdate(String url) {
        // An ACTION_VIEW intent with the parsed URI lets the system choose an app for the address;
        // startActivity throws ActivityNotFoundException if no app can handle it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the install-permission request goes further, and then the fixed
        // download address is opened, not upload_url.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_APP_INSTALL) {
                if (!StringUtils.isEmpty("https://app-download.example/App/app-release.apk")) {
                    openBrowserUpdate("https://app-download.example/App/app-release.apk");
                }
            }
        }
    }



}
