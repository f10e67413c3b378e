package com.talmevo.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * Declares the same getters as CategoryListView except the order bar and the loading layout, so a
 * screen using this interface has no sort row and no loading layout of its own.
 */
public interface CategoryView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryTag();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getReminderLayout();

    LinearLayout getEmptyLayout();

    TextView getErrorTextView();

    TextView getErrorSubText();

    LinearLayout getNoDataLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();
}
