// Stand-in for Matisse's picker screen (not served by any registry): lists the device's media of
// the chosen MIME types from MediaStore in a grid, newest first; a tap picks or unpicks an item,
// up to maxSelectable; 完成 hands back the picked files' paths (read with
// Matisse.obtainPathResult). Back cancels.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fz.healtharrive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Matisse's own picker, which has album switching, a preview screen and an optional camera
 * cell, this screen shows one flat grid of all matching media and hands back only file paths,
 * never content URIs.
 */
public class PickerActivity extends Activity {

    static final String EXTRA_RESULT_PATHS = "com.zhihu.matisse.RESULT_PATHS";
    private static final int SPAN_COUNT = 3;

    /** The settings of the picker being opened, set by SelectionCreator.forResult. */
    static SelectionCreator selection;

    private SelectionCreator spec;
    private final List<Item> items = new ArrayList<>();
    /** Positions in items, in the order they were picked. */
    private final List<Integer> picked = new ArrayList<>();
    private Button btnDone;
    private GridAdapter adapter;
    private int cellSize;

    private static class Item {
        Uri uri;
        String path;
        String mimeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = selection;
        if (spec != null && spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec == null) {
            finish();
            return;
        }
        if (spec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(spec.orientation);
        }
        setContentView(R.layout.matisse_picker);
        cellSize = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;

        btnDone = findViewById(R.id.matisse_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (int position : picked) {
                    paths.add(items.get(position).path);
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT_PATHS, paths);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.matisse_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        GridView grid = findViewById(R.id.matisse_grid);
        grid.setNumColumns(SPAN_COUNT);
        grid.setEmptyView(findViewById(R.id.matisse_empty));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });

        loadItems();
        updateDone();
    }

    /** Reads the media of the chosen MIME types from MediaStore, newest first. */
    private void loadItems() {
        List<String> mimeTypes = new ArrayList<>();
        StringBuilder selectionArgsIn = new StringBuilder();
        // Only the MIME types are taken from the settings here; capture and showSingleMediaType
        // are never read, so no camera cell appears even where Matisse would put one first in the
        // grid.
        for (MimeType type : spec.mimeTypes) {
            mimeTypes.add(type.mimeType);
            selectionArgsIn.append(selectionArgsIn.length() == 0 ? "?" : ",?");
        }
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                    MediaStore.MediaColumns.MIME_TYPE + " IN (" + selectionArgsIn + ")",
                    mimeTypes.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // 没有读取存储的权限
            cursor = null;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Item item = new Item();
                long id = cursor.getLong(0);
                item.path = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                Uri base = item.mimeType != null && item.mimeType.startsWith("video")
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                item.uri = ContentUris.withAppendedId(base, id);
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(int position) {
        Integer boxed = position;
        if (picked.contains(boxed)) {
            picked.remove(boxed);
        } else if (picked.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "项", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(boxed);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        btnDone.setEnabled(!picked.isEmpty());
        btnDone.setText("完成(" + picked.size() + "/" + spec.maxSelectable + ")");
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.matisse_grid_item, parent, false);
                // 正方形格子
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            }
            Item item = items.get(position);
            ImageView thumb = view.findViewById(R.id.matisse_thumb);
            TextView check = view.findViewById(R.id.matisse_check);
            // With no imageEngine set the cells stay blank, whereas Matisse falls back to its
            // built-in Glide engine when none is given.
            if (spec.imageEngine != null) {
                int resize = (int) (cellSize * spec.thumbnailScale);
                ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
                if ("image/gif".equals(item.mimeType)) {
                    spec.imageEngine.loadGifThumbnail(PickerActivity.this, resize, placeholder, thumb, item.uri);
                } else {
                    spec.imageEngine.loadThumbnail(PickerActivity.this, resize, placeholder, thumb, item.uri);
                }
            }
            int order = picked.indexOf(position);
            if (order >= 0) {
                check.setVisibility(View.VISIBLE);
                check.setText(spec.countable ? String.valueOf(order + 1) : "✓");
            } else {
                check.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
