package com.fz.healtharrive.util.share;

/**
 * 分享链接：H5 页面的地址前面加上网页主机。
 */
public class ShareUtil {
    // 网页主机，与 StudentActivity 等加载的 H5 页面同一个
    private static final String H5_HOST = "http://203.0.113.10/";

    /**
     * path is the page and its hash route, e.g. "basicAudio/index.html#/?id=5&course_type_id=1",
     * which becomes "http://203.0.113.10/basicAudio/index.html#/?id=5&course_type_id=1".
     */
    public static String getUrl(String path) {
        return H5_HOST + path;
    }
}
