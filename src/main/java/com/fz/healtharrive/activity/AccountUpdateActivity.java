/*
 * Shows a customer-service contact that can be copied to the clipboard. initData asks the
 * presenter for config entry (10, "kefu"); a 200 reply with a non-empty list stores its first item
 * in contact and labels it as also being the WeChat ID. The copy button puts contact on the
 * clipboard, or shows a toast when no contact has arrived. A failed request ends the same way,
 * since the error callback does nothing.
 */
package com.fz.healtharrive.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.systemconfiginfo.SystemConfigInfoBean;
import com.fz.healtharrive.mvp.contract.SystemConfigInfoContract;
import com.fz.healtharrive.mvp.presenter.SystemConfigInfoPresenter;

import java.util.List;

public class AccountUpdateActivity extends BaseActivity<SystemConfigInfoPresenter> implements SystemConfigInfoContract.View {

    private LinearLayout linearAccountNumberUpdate;
    private ImageView imgBackAccountNumberUpdate;
    private TextView tvPhoneAccountUpdate;
    private TextView tvCopyAccountUpdate;
    private String contact;

    @Override
    public int initLayout() {
        return R.layout.activity_account_update;
    }

    @Override
    public void initView() {
        linearAccountNumberUpdate = (LinearLayout) findViewById(R.id.linearAccountNumberUpdate);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (statusBarId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        //动态的设置隐藏布局的高度
        linearAccountNumberUpdate.setPadding(0, statusHeight, 0, 0);
        imgBackAccountNumberUpdate = (ImageView) findViewById(R.id.imgBackAccountNumberUpdate);
        tvPhoneAccountUpdate = (TextView) findViewById(R.id.tvPhoneAccountUpdate);
        tvCopyAccountUpdate = (TextView) findViewById(R.id.tvCopyAccountUpdate);
    }

    @Override
    public void initListener() {
        //设置返回上一级
        imgBackAccountNumberUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置复制按钮
        tvCopyAccountUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contact is null until a successful reply, so this check also covers a pending or
                // failed request.
                if (contact != null && !"".equals(contact)) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(contact);
                    Toast.makeText(AccountUpdateActivity.this, "复制成功-" + contact, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AccountUpdateActivity.this, "暂无客服联系方式", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        //获取客服联系方式
        int status = 10;
        String serviceWX = "kefu";
        presenter.getSystemConfigInfo(status, serviceWX);
    }

    @Override
    public SystemConfigInfoPresenter initPresenter() {
        return new SystemConfigInfoPresenter();
    }

    @Override
    public void onSystemConfigInfoSuccess(SystemConfigInfoBean systemConfigInfoBean) {
        // Both the null check and the empty-list check leave contact unset, e.g. data [] keeps the
        // copy button on its no-contact toast.
        if (systemConfigInfoBean.getCode() == 200) {
            List<String> data = systemConfigInfoBean.getData();
            if (data != null) {
                if (data.size() != 0) {
                    contact = data.get(0);
                    tvPhoneAccountUpdate.setText(contact + "（微信同号）");
                }
            }
        }
    }

    @Override
    public void onSystemConfigInfoError(String error) {

    }

}
