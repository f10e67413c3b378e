/*
 * A horizontal row of equal-width text tabs kept in step with a ViewPager in both directions.
 * setViewPager rebuilds one TextView per TabEntity, and a tap on a tab moves the pager to that
 * position. Page changes reach the row through the single pageListener, which recolours the tabs
 * via updateSelection. The viewPager field and that one listener instance are the shared state, so
 * calling setViewPager again detaches from the previous pager before attaching to the new one.
 */
package com.talmevo.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevo.shoppingguide.util.display.DensityUtil;

import java.util.List;

/**
 * 文字标签栏: one TextView per tab, kept in step with a ViewPager.
 */
public class CustomTabLayout extends LinearLayout {

    /**
     * The text colour and setSelected change together, so a selector drawable on the tabs follows
     * the same state as the colour.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#FF4A4A");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private ViewPager viewPager;
    /**
     * This is kept in a field as one instance so the exact object can later be removed from the
     * old pager; a new anonymous listener on each call could not be removed.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public CustomTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager vp, List<TabEntity> tabs) {
        // The listener is detached first so that the old pager no longer recolours this row after
        // the swap.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        // After this, the child count equals tabs.size(), which getTabCount and updateSelection
        // rely on.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setText(tabs.get(i).getTabTitle());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = DensityUtil.dip2px(getContext(), 12);
            tabView.setPadding(padding, 0, padding, 0);
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    // The row is also recoloured directly, so it updates even when viewPager is
                    // null and does not rely on onPageSelected being delivered.
                    updateSelection(position);
                }
            });
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(pageListener);
        // This marks the pager's current page as selected at once; if that position has no tab,
        // all tabs stay in the normal colour.
        updateSelection(vp.getCurrentItem());
    }

    private void updateSelection(int position) {
        // Every child is compared to position, so an out-of-range value such as -1 leaves every
        // tab unselected.
        for (int i = 0; i < getChildCount(); i++) {
            // This cast assumes only TextView children; adding any other view to this layout would
            // throw ClassCastException here.
            TextView tabView = (TextView) getChildAt(i);
            boolean selected = i == position;
            tabView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tabView.setSelected(selected);
        }
    }

    public int getTabCount() {
        return getChildCount();
    }
}
