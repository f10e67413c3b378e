/*
 * A RecyclerView subclass that adds nothing: each constructor passes its arguments straight to the
 * matching RecyclerView constructor, so it behaves as a RecyclerView.
 */
package com.talmevo.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 商品列表
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form.
     */
    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
