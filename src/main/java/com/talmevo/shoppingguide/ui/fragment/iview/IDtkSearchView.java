/*
 * Declares the getters for a guide search page: the input and back bar, containers for hot,
 * history and category words, their tag layouts, a list of related words, the host activity, a
 * keyword getter and setter, and the intent that launched the page.
 */
package com.talmevo.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.talmevo.shoppingguide.ui.widget.CleanableEditText;

public interface IDtkSearchView {

    CleanableEditText getSearchEditText();

    TextView getSearchKeywordText();

    LinearLayout getSearchTvBackBar();

    LinearLayout getHotListContainer();

    LinearLayout getHistoryListContainer();

    LinearLayout getCategoryListContainer();

    LinearLayout getRightIconContainer();

    LinearLayout getClearHistoryContainer();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordListView();

    Activity getHostActivity();

    String getKeyword();

    void setKeyword(String keyword);

    /**
     * Lets code holding only this interface read the extras the page was started with.
     */
    Intent getLaunchIntent();
}
