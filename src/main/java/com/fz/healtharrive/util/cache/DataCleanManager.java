/*
 * Measures and empties the app's internal cache directory, plus the external one when storage is
 * mounted. getTotalCacheSize and clearAllCache walk the same two directories, so the size shown
 * matches what clearing removes. Both recurse into subdirectories: getFolderSize adds up file
 * lengths, and deleteDir and deleteFile delete each child before its parent.
 */
package com.fz.healtharrive.util.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清理：内部缓存目录加上（已挂载时）外部缓存目录。
 */
public class DataCleanManager {

    /**
     * 获取缓存大小，例如 "0K"、"12.35KB"、"3.2MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is skipped when storage is not mounted, because getExternalCacheDir
        // may be null then; getFolderSize turns a null directory into 0 anyway.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存。The cache directories themselves stay; only what is inside them is deleted.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除目录下的全部内容，目录本身保留
    private static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null for something that is not a directory or cannot be read, and that
        // case ends the walk here.
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            // A directory has to be emptied first because File.delete fails on a directory that
            // still has children; the boolean a failed delete returns is ignored.
            deleteDir(file);
        }
        file.delete();
    }

    // 文件夹大小（字节），子目录递归计入；目录为 null 时为 0
    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * 格式化单位：不足 1K 的显示 "0K"，其余保留两位小数
     */
    private static String getFormatSize(double size) {
        // Example: 12646 bytes is 12.3496… KB, which is under 1024 and rounds half up to
        // "12.35KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal value, not
            // the exact binary value of the double.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
    }
}
