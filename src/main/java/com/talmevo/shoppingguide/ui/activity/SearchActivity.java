/*
 * Shows one of two search fragments in a single container and switches between them with two tab
 * labels, hiding one fragment and showing the other. initParams reads the category tag, and
 * initData passes it to both fragments. currentTab is the index into fragments of the page on
 * screen, and selectTab and highlightTab both read it. highlightTab uses the tab views, so
 * initViews needs to have run before initData.
 */
package com.talmevo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.ui.activity.base.BaseActivity;
import com.talmevo.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.talmevo.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * Search page: the guide search and the all-goods search, one shown and the other hidden.
 * Extra: "category_tag" (optional), handed to both fragments.
 */
public class SearchActivity extends BaseActivity
{
    /**
     * These tags let initData find fragments the fragment manager restored, so it does not add a
     * second pair on top of them.
     */
    private static final String TAG_GUIDE = "search_guide";
    private static final String TAG_ALL = "search_all";

    private TextView guideTab;
    private TextView allTab;
    private Fragment[] fragments = new Fragment[2];
    /**
     * 0 is the guide search and 1 the all-goods search; it is also the index into fragments.
     */
    private int currentTab = 0;
    private String categoryTag;

    @Override
    protected void initParams()
    {
        categoryTag = intent.getStringExtra("category_tag");
        if (categoryTag == null)
        {
            // A missing extra becomes an empty string, so both fragments get a non-null tag.
            categoryTag = "";
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_search;
    }

    @Override
    public void initViews()
    {
        guideTab = (TextView) findViewById(R.id.search_tab_guide);
        allTab = (TextView) findViewById(R.id.search_tab_all);
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        FragmentManager fm = getSupportFragmentManager();
        fragments[0] = fm.findFragmentByTag(TAG_GUIDE);
        fragments[1] = fm.findFragmentByTag(TAG_ALL);
        // Restored fragments are reused only when both are found by tag; otherwise a new pair is
        // added.
        if (fragments[0] == null || fragments[1] == null)
        {
            fragments[0] = DtkSearchFragment.newInstance(categoryTag);
            fragments[1] = AllSearchFragment.newInstance(categoryTag);
            // commitNow applies the transaction at once, so both fragments are attached before
            // highlightTab runs and before any tab can be clicked.
            fm.beginTransaction()
                    .add(R.id.search_container, fragments[0], TAG_GUIDE)
                    .add(R.id.search_container, fragments[1], TAG_ALL)
                    .hide(fragments[1])
                    .commitNow();
        }
        else
        {
            // currentTab is 0 again after a restore, so the guide page is shown and the all-goods
            // page hidden to match it.
            fm.beginTransaction().show(fragments[0]).hide(fragments[1]).commitNow();
        }
        highlightTab();
    }

    @Override
    protected void initListeners()
    {
        guideTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.search_tab_guide)
        {
            selectTab(0);
        }
        else if (v.getId() == R.id.search_tab_all)
        {
            selectTab(1);
        }
    }

    /**
     * 0 shows the guide search, 1 the all-goods search; the other one is hidden.
     */
    public void selectTab(int index)
    {
        // An index outside 0 and 1, or a tap on the tab already shown, returns without a
        // transaction or a highlight change.
        if ((index != 0 && index != 1) || index == currentTab)
        {
            return;
        }
        // commitNowAllowingStateLoss lets the switch run even after the activity state is saved,
        // where commitNow would throw.
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[currentTab])
                .show(fragments[index])
                .commitNowAllowingStateLoss();
        currentTab = index;
        highlightTab();
    }

    /**
     * The selected state and the text colour both follow currentTab, so exactly one tab looks
     * selected.
     */
    private void highlightTab()
    {
        guideTab.setSelected(currentTab == 0);
        allTab.setSelected(currentTab == 1);
        guideTab.setTextColor(getResources().getColor(
                currentTab == 0 ? R.color.activity_tab_selected : R.color.activity_tab_normal));
        allTab.setTextColor(getResources().getColor(
                currentTab == 1 ? R.color.activity_tab_selected : R.color.activity_tab_normal));
    }
}
