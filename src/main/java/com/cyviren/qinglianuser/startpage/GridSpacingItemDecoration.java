/*
 * Splits a fixed spacing between the items of a grid so that every column ends up the same width.
 * Each item's left and right insets come from its column index. Top and bottom insets depend on
 * whether the item is in the first row.
 */
package com.cyviren.qinglianuser.startpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 三个属性：列数、间隔和是否包含边缘
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 一行有多少列
     */
    private int spanCount;
    /**
     * 每个item之间的间隔
     */
    private int spacing;
    /**
     * 是否在边缘也留出间隔
     */
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // view在当前列表中的位置
        int position = parent.getChildAdapterPosition(view);

        // This assumes each item fills exactly one span. With spanCount 2, position 5 falls in
        // column 1.
        int column = position % spanCount;

        if (includeEdge) {
            // 四周边缘和item之间都留出间隔
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets the outer top gap. Later rows are separated by the bottom
            // gap of the row above.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {// 只在item之间留出间隔
            // With spanCount 2 and spacing 20, column 0 gets left 0 and right 10, and column 1
            // gets left 10 and right 0. The gap between them totals 20 and the outer sides get
            // none.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get a top gap, so rows are separated while the first row stays
            // flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
