/*
 * Constants for the WeChat app ID and secret; both entry activities create their API with APP_ID.
 */
package com.fz.healtharrive.wxapi;

public class WxUtil {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

}
