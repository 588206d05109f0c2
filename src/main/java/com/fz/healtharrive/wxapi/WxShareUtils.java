/*
 * Builds a web-page share request with title, description and thumbnail and sends it to WeChat,
 * either to a friend chat or to the timeline.
 */
package com.fz.healtharrive.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {


    /**
     * 分享网页到微信
     * @param context
     * @param appId 微信应用 AppID
     * @param bitmapSrc 缩略图
     * @param shareTag 为 1 时分享到朋友圈，否则分享给好友
     * @param desc 内容描述
     */
    public static void shareWeb(Context context, final String appId, String url, String title, String desc, Bitmap bitmapSrc, Integer shareTag) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,appId);
        // Without WeChat installed, a toast is shown and no request is sent.
        if(!wxapi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(bitmapSrc);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // shareTag is unboxed here, so it must not be null; any value other than 1 sends to a
        // friend chat.
        if (1 == shareTag){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxapi.sendReq(req);
    }






}
