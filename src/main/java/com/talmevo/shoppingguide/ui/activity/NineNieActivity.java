/*
 * Builds a pager of category pages from intent extras. initParams splits "category_tags" into
 * trimmed, non-empty tags, and initData creates one fragment and one tab per tag in the same order
 * and binds them to the pager. The page type picks the fragment kind: "category" gives
 * CategoryFragment with a "categoryTag" argument, and any other value, including a missing one,
 * gives CommonCategoryListFragment. The shared status views are static and set in initViews, so
 * pages reach them through the static getters; they hold the views of the most recently created
 * instance and are null before the first initViews.
 */
package com.talmevo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.ui.activity.base.BaseActivity;
import com.talmevo.shoppingguide.ui.fragment.CategoryFragment;
import com.talmevo.shoppingguide.ui.fragment.CommonCategoryListFragment;
import com.talmevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.talmevo.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Category pages in a pager. Extras: "title", "category_tags" (comma separated tags, a page each
 * showing its tag's goods) and "page_type" ("common" or "category"). The reminder, empty, error and
 * no-data views are shared by all pages through the static getters.
 */
public class NineNieActivity extends BaseActivity
{
    /**
     * Overwritten by every instance's initViews, so the getters return the latest activity's
     * views.
     */
    private static RelativeLayout sharedReminderLayout;
    private static LinearLayout sharedEmptyLayout;
    private static TextView sharedErrorText;
    private static TextView sharedErrorSubText;
    private static LinearLayout sharedNoDataLayout;

    private TextView titleView;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private String title;
    private String pageType;
    private List<String> categoryTags = new ArrayList<>();
    private List<Fragment> pages = new ArrayList<>();

    public static RelativeLayout getSharedReminderLayout()
    {
        return sharedReminderLayout;
    }

    public static LinearLayout getSharedEmptyLayout()
    {
        return sharedEmptyLayout;
    }

    public static TextView getSharedErrorText()
    {
        return sharedErrorText;
    }

    public static TextView getSharedErrorSubText()
    {
        return sharedErrorSubText;
    }

    public static LinearLayout getSharedNoDataLayout()
    {
        return sharedNoDataLayout;
    }

    @Override
    protected void initParams()
    {
        title = intent.getStringExtra("title");
        pageType = intent.getStringExtra("page_type");
        String tags = intent.getStringExtra("category_tags");
        // Without the extra there are no tags, and the pager and tab strip stay empty.
        if (tags != null)
        {
            // For example, " a, ,b" yields the tags "a" and "b"; blank parts are dropped.
            for (String tag : tags.split(","))
            {
                if (tag.trim().length() > 0)
                {
                    categoryTags.add(tag.trim());
                }
            }
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_nine_nie;
    }

    @Override
    public void initViews()
    {
        titleView = (TextView) findViewById(R.id.nine_nie_title);
        tabLayout = (CustomTabLayout) findViewById(R.id.nine_nie_tab);
        viewPager = (ViewPager) findViewById(R.id.nine_nie_pager);
        sharedReminderLayout = (RelativeLayout) findViewById(R.id.nine_nie_reminder);
        sharedEmptyLayout = (LinearLayout) findViewById(R.id.nine_nie_empty);
        sharedErrorText = (TextView) findViewById(R.id.nine_nie_error_text);
        sharedErrorSubText = (TextView) findViewById(R.id.nine_nie_error_sub_text);
        sharedNoDataLayout = (LinearLayout) findViewById(R.id.nine_nie_no_data);
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        titleView.setText(title);
        List<TabEntity> tabs = new ArrayList<>();
        for (String tag : categoryTags)
        {
            pages.add(createPage(tag));
            TabEntity tab = new TabEntity();
            tab.setTitle(tag);
            tabs.add(tab);
        }
        // The adapter returns the fragments built above, so the pages list must be filled before
        // it is set.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return pages.get(position);
            }

            @Override
            public int getCount()
            {
                return pages.size();
            }
        });
        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    protected void initListeners()
    {
    }

    @Override
    public void onClick(View v)
    {
    }

    private Fragment createPage(String tag)
    {
        // Comparing from the literal side sends a null page type to the common page.
        if ("category".equals(pageType))
        {
            CategoryFragment fragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putString("categoryTag", tag);
            fragment.setArguments(args);
            return fragment;
        }
        return CommonCategoryListFragment.newInstance(tag);
    }
}
