/*
 * Fetches one exam order's certificate shipment and fills the status, carrier, waybill and address
 * views with it. initView binds the views and pads the root below the status bar. initData then
 * reads examinationOrderId from the intent, sends a GET for that order through the shared OkHttp
 * client and returns at once. The reply arrives on an OkHttp thread, and its callback only reads
 * the body; parsing and every view update are posted to the main-thread handler, so views are
 * touched only there. Without an order id no request is made and the layout keeps its defaults.
 */
package com.fz.healtharrive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;
import com.fz.healtharrive.base.BaseActivity;
import com.fz.healtharrive.base.BasePresenter;
import com.fz.healtharrive.bean.examinationchecklogistics.ExaminationCheckLogisticsAddress;
import com.fz.healtharrive.bean.examinationchecklogistics.ExaminationCheckLogisticsBean;
import com.fz.healtharrive.bean.examinationchecklogistics.ExaminationCheckLogisticsData;
import com.fz.healtharrive.net.NetUtil;
import com.fz.healtharrive.weight.MyTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 考试-查物流
 * Opened from the exam apply list for an order whose certificate is on its way
 * (examinationOrderId). Shows the certificate's shipment: state, carrier, waybill number and the
 * receiving address.
 */
public class ExaminationCheckLogisticsActivity extends BaseActivity {

    private LinearLayout linearExaminationCheckLogistics;
    private MyTitleView myTitleExaminationCheckLogistics;
    private TextView tvStatusExaminationCheckLogistics, tvLogisticsExaminationCheckLogistics, tvWaybillNoExaminationCheckLogistics;
    private TextView tvNameExaminationCheckLogistics, tvPhoneExaminationCheckLogistics, tvAddressExaminationCheckLogistics;
    /**
     * Created on the main thread with the activity; the OkHttp callback posts the UI work to it.
     */
    private Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.activity_examination_check_logistics;
    }

    @Override
    public void initView() {
        linearExaminationCheckLogistics = findViewById(R.id.linearExaminationCheckLogistics);
        // Stays 0 when the platform dimen is missing, since getIdentifier then returns 0, so the
        // padding adds nothing.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Top padding equal to the status bar height keeps the title bar from sitting underneath
        // it.
        linearExaminationCheckLogistics.setPadding(0, statusBarHeight, 0, 0);
        myTitleExaminationCheckLogistics = findViewById(R.id.myTitleExaminationCheckLogistics);
        myTitleExaminationCheckLogistics.SetTxt("查物流");
        tvStatusExaminationCheckLogistics = findViewById(R.id.tvStatusExaminationCheckLogistics);
        tvLogisticsExaminationCheckLogistics = findViewById(R.id.tvLogisticsExaminationCheckLogistics);
        tvWaybillNoExaminationCheckLogistics = findViewById(R.id.tvWaybillNoExaminationCheckLogistics);
        tvNameExaminationCheckLogistics = findViewById(R.id.tvNameExaminationCheckLogistics);
        tvPhoneExaminationCheckLogistics = findViewById(R.id.tvPhoneExaminationCheckLogistics);
        tvAddressExaminationCheckLogistics = findViewById(R.id.tvAddressExaminationCheckLogistics);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras and a missing key both give null, and null skips the request below.
        String examinationOrderId = bundle == null ? null : bundle.getString("examinationOrderId");
        if (examinationOrderId != null) {
            // The order id is appended as the last path segment; for example, id 57 gives
            // .../logistics/57.
            String url = "https://sys.example/api/signup/order/logistics/" + examinationOrderId;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = NetUtil.getInstance().getHttpClient().newCall(request);
            // enqueue runs the call on OkHttp's own threads, so neither callback below may touch
            // views directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failure covers connection and timeout errors. Posting to the handler puts
                    // the toast on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ExaminationCheckLogisticsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here, off the main thread, because string() blocks until
                    // the whole body has arrived. It can be read only once, so the text is kept in
                    // a final local for the posted task.
                    final String string = response.body().string();
                    Log.d("ddd", "onResponse: " + string);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ExaminationCheckLogisticsBean examinationCheckLogisticsBean;
                            // A body that is not JSON, such as an HTML error page, is only logged
                            // and leaves the screen unchanged.
                            try {
                                examinationCheckLogisticsBean = new Gson().fromJson(string, ExaminationCheckLogisticsBean.class);
                            } catch (JsonSyntaxException e) {
                                Log.d("ddd", "onResponse: unparsable body", e);
                                return;
                            }
                            // Any code other than 200 is dropped silently: the views keep their
                            // layout text and no message is shown.
                            if (examinationCheckLogisticsBean != null && examinationCheckLogisticsBean.getCode() == 200) {
                                ExaminationCheckLogisticsData data = examinationCheckLogisticsBean.getData();
                                //物流状态，同考试订单：2证书寄出 3已完成
                                switch (data.getStatus()) {
                                    case 2:
                                        tvStatusExaminationCheckLogistics.setText("证书寄出");
                                        break;
                                    case 3:
                                        tvStatusExaminationCheckLogistics.setText("已完成");
                                        break;
                                }
                                tvLogisticsExaminationCheckLogistics.setText(data.getLogistics());
                                tvWaybillNoExaminationCheckLogistics.setText(data.getWaybill_no());
                                //收货地址
                                ExaminationCheckLogisticsAddress address = data.getAddress();
                                // The name, phone and address views are filled only when the reply
                                // carries an address; otherwise they keep their earlier text.
                                if (address != null) {
                                    tvNameExaminationCheckLogistics.setText(address.getName());
                                    tvPhoneExaminationCheckLogistics.setText(address.getPhone());
                                    tvAddressExaminationCheckLogistics.setText(address.getAddress());
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen makes its request itself, so it supplies no presenter.
        return null;
    }
}
