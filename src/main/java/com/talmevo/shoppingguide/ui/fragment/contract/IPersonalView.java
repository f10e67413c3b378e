/*
 * Declares getters for a personal page's host activity and its version texts, version row, top
 * logo and cache-size text, all without state or logic.
 */
package com.talmevo.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IPersonalView {

    Activity getHostActivity();

    TextView getTvPersonalVersionName();

    TextView getTvPersonalVersionNameNotification();

    LinearLayout getLinearVersionName();

    ImageView getImagePersonalTopLogo();

    TextView getTvPersonalCacheSize();

    TextView getTvPersonalVersionNameRemind();
}
