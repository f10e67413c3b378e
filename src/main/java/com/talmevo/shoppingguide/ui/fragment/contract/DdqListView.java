/*
 * Declares the getters a goods list screen exposes: its host activity, the round bean, the
 * recycler view with its linear layout manager and swipe layout, and several empty, error-reload
 * and loading layouts with their texts and reload button.
 */
package com.talmevo.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talmevo.shoppingguide.model.RushBuyRoundBean;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * Only getters, and no state, so code holding this interface reaches the screen's views without
 * knowing its class.
 */
public interface DdqListView {

    Activity hostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getSecondEmptyLayout();

    LinearLayout getEmptyLinearLayout();

    RelativeLayout getEmptyBaseLayout();

    TextView getEmptyTextView();

    TextView getSecondEmptyTextView();

    LinearLayout getEmptyLinearLayoutTwo();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
