/*
 * Same flow as PictureUtil, but limited to images and with no camera entry. open starts the
 * Matisse picker, and getImagePaths turns the matching activity result into file paths.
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
 * 图片选择工具类
 * 仅显示图片选择
 */
public class PictureUtil2 {
    private static final String TAG = "PictureUtil";
    private PictureUtil2(){}

    /**
     * Equal to PictureUtil's request code, so either class's getImagePaths accepts a result
     * started by the other. A host using both cannot tell them apart by code.
     */
    private static final int REQUEST_CODE = 100;

    public static void open(Activity context, int count) {
        // The request (code 200) returns at once, so the picker opens without waiting for the
        // grant.
        ActivityCompat.requestPermissions(context, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},200
                        );

        // ofImage restricts the grid to images, and capture(false) hides the camera entry.
        // thumbnailScale 0.8 draws grid thumbnails at 80% of the cell size.
        SelectionCreator selectionCreator = Matisse.from(context)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(false)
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

    public static List<String> getImagePaths(int requestCode, int resultCode, Intent data) {
        // Returns Matisse's path list only for request code 100 with RESULT_OK; otherwise it
        // returns an empty list.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> strings = Matisse.obtainPathResult(data);
            Log.d(TAG, "getImagePaths: " + strings);
            return strings;
        }
        return new ArrayList<String>();
    }


}
