package com.fz.healtharrive.util.share;

/**
 * 通用分享链接：同一个 H5 分享页，按 type 打开不同内容（2 课程，3 社区帖子）。
 */
public class ShareUniversalUtil {
    // 网页主机，与 StudentActivity 等加载的 H5 页面同一个
    private static final String H5_HOST = "http://203.0.113.10/";

    /**
     * The sharer's token goes into the link so the page can credit the share to that user. A null
     * token or id is written as the text "null".
     */
    public static String getUrl(String accessToken, int type, String id) {
        return H5_HOST + "share/index.html#/?accessToken=" + accessToken + "&type=" + type + "&id=" + id;
    }
}
