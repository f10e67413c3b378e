/*
 * Declares getters for a home page: the title logo and hot-search text, the host activity and a
 * BaseFragment, a grid, a view pager with its tab layout and cut line, a draggable float view, an
 * error layout and a float image.
 */
package com.talmevo.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.widget.DragFloatView;
import com.talmevo.shoppingguide.ui.widget.HackyViewPager;
import com.talmevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexFragmentView {

    LinearLayout getTitleLogoLayout();

    TextView getHotSearchDescText();

    ImageView getTitleLogoImage();

    Activity getHostActivity();

    BaseFragment getFragment();

    GridView getDeployGrid();

    HackyViewPager getViewPager();

    DragFloatView getDragFloatView();

    CustomTabLayout getTabLayout();

    View getCutLineIndicator();

    LinearLayout getErrorReloadLayout();

    ImageView getFloatAdImage();
}
