/*
 * Declares getters for a page's host activity, loading layout, tab container and background, error
 * layout and reload button.
 */
package com.talmevo.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public interface DdqView {

    Activity getHostActivity();

    LinearLayout getLoadingLayout();

    FrameLayout getTabContainer();

    RelativeLayout getTabBackground();

    LinearLayout getErrorLayout();

    Button getReloadButton();
}
