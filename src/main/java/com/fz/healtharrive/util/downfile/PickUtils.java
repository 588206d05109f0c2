/*
 * Turns a picker Uri into a file-system path according to its form. A document Uri is handled by
 * its provider authority, a plain content Uri by querying its _data column, and a file Uri by
 * taking its path. The downloads branch, the media branch and the content scheme all end in
 * getDataColumn, which runs one ContentResolver query and reads the first row.
 */
package com.fz.healtharrive.util.downfile;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把文件选择器返回的 Uri 转成文件的绝对路径，取不到时返回 null。
 */
public class PickUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // 外部存储，如 "primary:Download/a.pdf"
                String[] split = docId.split(":");
                // Only the primary volume is mapped; ids on other volumes, such as an SD card,
                // give null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // 下载目录：新系统给 "raw:/storage/..."，旧系统给数字 id
                if (docId.startsWith("raw:")) {
                    // Dropping the four-character "raw:" prefix leaves the absolute path.
                    return docId.substring(4);
                }
                // A non-numeric id, for example "msf:12", makes parseLong throw, and the result is
                // then null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 媒体库，如 "image:12"
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // split[1] is the row id in the chosen table, for example "12" for "image:12".
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    // 查询 _data 列，查不到时为 null
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // Try-with-resources closes the cursor even when reading it throws.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            // Any failure in the query, such as a missing _data column, which makes
            // getColumnIndexOrThrow throw, is logged and gives null.
            e.printStackTrace();
        }
        return null;
    }
}
