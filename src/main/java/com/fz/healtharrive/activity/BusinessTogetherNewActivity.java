/*
 * Shows the user's invite code from the intent and asks the QR presenter for a QR code of the
 * invite page address built from that code. onQRCodeSuccess loads the first image address in the
 * reply into the image view through ImageUtil. If the code is missing or empty, no text is set and
 * no request is made.
 */
package com.fz.healtharrive.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.bean.qrcode.QRCodeBean;
import com.fz.healtharrive.mvp.contract.QRCodeContract;
import com.fz.healtharrive.mvp.presenter.QRCodePresenter;
import com.fz.healtharrive.net.ImageUtil;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;

import java.util.List;

/**
 * 共创事业
 * Shows the user's invite code and its QR code. The QR code encodes the invite page with the
 * code; the server turns the link into a picture and answers its address as data[0].
 */
public class BusinessTogetherNewActivity extends BaseActivity<QRCodePresenter> implements QRCodeContract.View {

    private LinearLayout linearBusinessTogether;
    private MyTitleView myTitleBusinessTogether;
    private TextView tvInviteCodeBusinessTogether;
    private ImageView imgQRCodeBusinessTogether;

    @Override
    public int initLayout() {
        return R.layout.activity_business_together_new;
    }

    @Override
    public void initView() {
        linearBusinessTogether = findViewById(R.id.linearBusinessTogether);
        // Same status bar padding as the other screens: the platform dimen is looked up by name,
        // and the padding stays 0 if it is not found.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        linearBusinessTogether.setPadding(0, statusBarHeight, 0, 0);
        myTitleBusinessTogether = findViewById(R.id.myTitleBusinessTogether);
        myTitleBusinessTogether.SetTxt("共创事业");
        tvInviteCodeBusinessTogether = findViewById(R.id.tvInviteCodeBusinessTogether);
        imgQRCodeBusinessTogether = findViewById(R.id.imgQRCodeBusinessTogether);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // MeFragment sends null until its user info has answered; then nothing is requested.
        String inviteCode = bundle == null ? null : bundle.getString("inviteCode");
        // Both null and "" skip the request, so a missing code leaves the layout's default text
        // and an empty image.
        if (inviteCode != null && !"".equals(inviteCode)) {
            tvInviteCodeBusinessTogether.setText("邀请码：" + inviteCode);
            //邀请注册页
            String url = NetUtil.url("http://203.0.113.10/register/index.html#/?inviteCode=" + inviteCode);
            presenter.getQRCode(url);
        }
    }

    @Override
    public QRCodePresenter initPresenter() {
        return new QRCodePresenter();
    }

    @Override
    public void onQRCodeSuccess(QRCodeBean bean) {
        // Any code other than 200 leaves the image view untouched.
        if (bean.getCode() == 200) {
            List<String> data = bean.getData();
            // Only data[0] is shown; any further entries are ignored, and a null or empty list
            // leaves the image blank.
            if (data != null && data.size() != 0) {
                ImageUtil.getInstance().loadImageView(this, data.get(0), imgQRCodeBusinessTogether);
            }
        }
    }

    @Override
    public void onQRCodeError(String errorText) {

    }
}
