/*
 * Adds spacing of spaceDp, converted to pixels on each call, around RecyclerView items. For
 * TYPE_GRID_TWO it makes a two-column grid whose outer edges get a full gap and whose middle seam
 * gets two halves, so both columns look the same width. Full-width grid items (span size above 1),
 * and every other type code including unlisted ones, get only a bottom gap.
 */
package com.talmevo.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talmevo.shoppingguide.util.display.DensityUtil;

/**
 * 列表间距: 10006 两列网格, 10001/10003/10010 纵向列表
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int TYPE_LIST_NEWS = 10001;
    private static final int TYPE_LIST_CATEGORY = 10003;
    private static final int TYPE_GRID_TWO = 10006;
    private static final int TYPE_LIST_RUSH = 10010;

    private int type;
    private int spaceDp;

    public SpaceItemDecoration(int type, int spaceDp) {
        this.type = type;
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION; returning leaves outRect as supplied, so no
        // spacing is added.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int space = DensityUtil.dip2px(parent.getContext(), spaceDp);
        if (type == TYPE_GRID_TWO) {
            // Position parity is only the fallback for non-grid layout params; the real span index
            // stays correct after a full-width header shifts the parity.
            int column = position % 2;
            int spanSize = 1;
            if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                column = params.getSpanIndex();
                spanSize = params.getSpanSize();
            }
            if (spanSize > 1) {
                outRect.set(0, 0, 0, space);
                return;
            }
            // Example: spaceDp 10 at density 2 gives space 20, so the left column gets left 20 and
            // right 10, and the right column gets 10 and 20. With an odd space such as 21, integer
            // halves of 10 make the seam 20.
            outRect.left = column == 0 ? space : space / 2;
            outRect.right = column == 0 ? space / 2 : space;
            outRect.top = 0;
            outRect.bottom = space;
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
