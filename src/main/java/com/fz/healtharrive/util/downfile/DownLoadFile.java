package com.fz.healtharrive.util.downfile;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 后台下载文件：交给系统 DownloadManager，存到公共的 Download 目录，通知栏显示进度和完成。
 */
public class DownLoadFile {

    /**
     * The file keeps the last path segment of the url as its name, e.g. ".../files/报名表.docx" is
     * saved as "Download/报名表.docx". Nothing is reported back to the caller.
     */
    public static void downLoadFile(Context context, String url) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}
