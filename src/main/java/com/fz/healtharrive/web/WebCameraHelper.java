/*
 * Holds the WebView's pending file-chooser callback in one shared, lazily created instance, with
 * one field for each callback style. showOptions starts a camera or gallery activity under its own
 * request code. The result comes back through the activity's onActivityResult, which has to hand
 * it to whichever callback is set. Cancelling the dialog answers and clears both fields.
 */
package com.fz.healtharrive.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

/**
 * 网页里的文件上传（input type=file）：弹出“拍照 / 从相册选择”，由页面的 WebChromeClient 把回调放进来。
 */
public class WebCameraHelper {
    private static final int REQUEST_CODE_CAMERA = 0x101;
    private static final int REQUEST_CODE_ALBUM = 0x102;
    private static WebCameraHelper instance;

    /**
     * 5.0 以下 openFileChooser 给的回调
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * 5.0 及以上 onShowFileChooser 给的回调
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static WebCameraHelper getInstance() {
        // The instance is created on the first call and then kept for the life of the process.
        if (instance == null) {
            instance = new WebCameraHelper();
        }
        return instance;
    }

    /**
     * 选择拍照或相册，结果回到 activity 的 onActivityResult。Closing the choice without picking
     * answers the page with null, so the page can open the chooser again.
     */
    public void showOptions(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index: 0 is the camera entry and any other
                        // value the album entry.
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        } else {
                            // ACTION_PICK over the external images table returns the content Uri
                            // of the chosen image.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Both fields are checked because which one is set depends on which
                        // chooser method the page triggered.
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            // The field is cleared right after answering, so each callback gets
                            // exactly one answer.
                            mUploadMessage = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                })
                .show();
    }
}
