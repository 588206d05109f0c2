/*
 * Receives WeChat payment results. onCreate hands the launching intent to the SDK, which calls
 * back onReq or onResp on this activity. A pay response is mapped by its error code either to the
 * payment-finished screen or to a toast. The activity finishes in every onResp branch, so it does
 * not stay on screen after a response.
 */
package com.fz.healtharrive.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fz.healtharrive.R;
import com.fz.healtharrive.activity.PayFinishActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    String TAG = "wx===";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_x_pay_entry);

        api = WXAPIFactory.createWXAPI(this,WxUtil.APP_ID);
        // Must run after api is created; the SDK parses the intent and dispatches to onReq or
        // onResp here.
        api.handleIntent(getIntent(),this);
    }



    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: "+baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if(baseResp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
            // In the WeChat SDK, 0 is success, -1 a general error and -2 a user cancel; any other
            // code gets the same message as -1.
            switch (baseResp.errCode){
                case 0:
                  startActivity(new Intent(this,PayFinishActivity.class));
                  finish();
                break;
                case -1:
                    Toast.makeText(this, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    finish();
                break;
                case -2:
                    Toast.makeText(this, "您已取消支付", Toast.LENGTH_SHORT).show();
                    finish();
                break;
                default:
                    Toast.makeText(this, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    finish();
                break;
            }
        } else {
            // Responses other than payment results just close the screen.
            finish();
        }
    }
}
