package com.fz.healtharrive.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：行与行之间隔 rowSpacing，列与列之间隔 columnSpacing（像素），最外一圈不留边。
 * spanCount 要与 GridLayoutManager 的列数相同。
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.mSpanCount = spanCount;
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // Each item gives up the same share of the column gaps, so all columns stay equally wide:
        // with 2 columns and 15px, the left item keeps 8 on its right and the right item 7 on its left.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // 第一行上方不留间距
        if (position >= mSpanCount) {
            outRect.top = mRowSpacing;
        }
    }
}
