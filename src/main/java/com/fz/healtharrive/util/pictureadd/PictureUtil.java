/*
 * Launches the Matisse picker for images and videos, with a camera entry, and reads the chosen
 * file paths back from the activity result. open starts the picker for result under request code
 * 100. The host activity must then pass its onActivityResult arguments to getImagePaths to obtain
 * the paths.
 */
package com.fz.healtharrive.util.pictureadd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.fz.healtharrive.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Matisse
 * 图片、视频选择工具类
 * 支持拍照
 */
public class PictureUtil {
    private static final String TAG = "PictureUtil";
    private PictureUtil(){}

    private static final int REQUEST_CODE = 100;

    public static void open(Activity context, int count) {
        // The permission request (code 200) is asynchronous, so the picker opens right away
        // without waiting for the user's answer.
        ActivityCompat.requestPermissions(context, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},200
                        );

        // showSingleMediaType keeps the grid to one media type at a time. The capture strategy's
        // authority must match a FileProvider declared for the app so camera shots can be stored.
        // maxSelectable caps the selection at count.
        SelectionCreator selectionCreator = Matisse.from(context)
                .choose(MimeType.ofAll())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.fz.healtharrive.fileProvider"))
                .countable(true)
                .maxSelectable(count)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MyGlideEngine());
        selectionCreator.forResult(REQUEST_CODE);
    }

    /**
     * Any other request code, or a cancelled result, gives an empty mutable list rather than null.
     */
    public static List<String> getImagePaths(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> strings = Matisse.obtainPathResult(data);
            Log.d(TAG, "getImagePaths: " + strings);
            return strings;
        }
        return new ArrayList<String>();
    }


}
