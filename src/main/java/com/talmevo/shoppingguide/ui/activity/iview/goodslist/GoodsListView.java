/*
 * Declares what a goods list screen exposes to the code that drives it. That is the host activity
 * and intent, the grid list with its layout manager and swipe-to-load container, the status views
 * (reminder, empty, error, loading) with their texts and reload button, and two spacing
 * decorations.
 */
package com.talmevo.shoppingguide.ui.activity.iview.goodslist;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;

/**
 * 商品列表IView
 * 
 */
public interface GoodsListView
{
    Activity getActivity();

    RecyclerView getRecyclerView();

    GridLayoutManager getLayoutManager();

    Intent getIntent();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getReminderLayout();

    LinearLayout getEmptyLayout();

    TextView getErrorTextView();

    TextView getErrorSubText();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    LinearLayout getLoadingLayout();

    SpaceItemDecoration getSpaceDecoration();

    SpaceItemDecoration getLoadMoreDecoration();
}
