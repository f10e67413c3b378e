/*
 * Declares the getters for an all-goods search page's input, keyword text, back bar and right
 * icons, plus a keyword getter and its setter.
 */
package com.talmevo.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talmevo.shoppingguide.ui.widget.CleanableEditText;

public interface IAllSearchView {

    CleanableEditText getSearchEditText();

    TextView getSearchKeywordText();

    LinearLayout getSearchTvBackBar();

    LinearLayout getRightIconContainer();

    Activity getHostActivity();

    String getKeyword();

    /**
     * The only setter here; getKeyword is expected to return what was last set.
     */
    void setKeyword(String keyword);
}
