package com.talmevo.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * Declares the getters a category goods list exposes: its host activity, category id, recycler
 * view, swipe layout, floating button parts with current and total number texts, error, loading
 * and order views, reload button and cut line.
 */
public interface TodayCategoryView {

    Activity hostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCategoryId();

    SwipeToLoadLayout getSwipeLayout();

    /**
     * A GridLayoutManager here, where DdqListView hands out a LinearLayoutManager.
     */
    GridLayoutManager getLayoutManager();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderView();

    Button getReloadButton();

    View getCutLine();
}
