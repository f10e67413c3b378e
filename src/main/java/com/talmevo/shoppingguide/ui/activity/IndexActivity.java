/*
 * Hosts the home screen's six fragments in one container. initData adds or reuses each fragment
 * under a tag built from its index, then shows the current tab's fragment and hides the rest in
 * one transaction. Bottom-bar clicks map a view id to its index in TAB_IDS, and selectTab swaps
 * visibility and highlight. Key events go first to the visible tab's static handler for four of
 * the tabs, and reach the default handling only when not handled. A launch intent with a push page
 * id stores that id and raises pushJumpPending for the Today tab.
 */
package com.talmevo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.cache.push.PushPageCache;
import com.talmevo.shoppingguide.ui.activity.base.BaseIndexActivity;
import com.talmevo.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

/**
 * Home screen: six top-level fragments, all added at start, one shown at a time by the bottom bar.
 */
public class IndexActivity extends BaseIndexActivity
{
    /**
     * These indexes must match both the order of TAB_IDS and the cases in createFragment and
     * onKeyDown.
     */
    private static final int TAB_TODAY = 0;
    private static final int TAB_DDQ = 1;
    private static final int TAB_EVERY_RUSH = 2;
    private static final int TAB_NINE_NINE = 3;
    private static final int TAB_EDITOR_SAY = 4;
    private static final int TAB_PERSONAL = 5;

    /**
     * Raised when the launch intent carries a pushed page id; IndexTodayNewsFragment.jumpToPushedPage
     * clears it once it has moved to that page.
     */
    public static boolean pushJumpPending = false;

    private static final int[] TAB_IDS = {R.id.index_tab_today, R.id.index_tab_ddq, R.id.index_tab_every_rush,
            R.id.index_tab_nine_nine, R.id.index_tab_editor_say, R.id.index_tab_personal};

    /**
     * Both arrays are sized from TAB_IDS, so adding a tab means adding its view id there and a
     * case in createFragment.
     */
    private TextView[] tabViews = new TextView[TAB_IDS.length];
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Nothing restores this field, so a re-created activity starts again on TAB_TODAY.
     */
    private int currentTab = TAB_TODAY;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_index;
    }

    @Override
    public void initViews()
    {
        for (int i = 0; i < TAB_IDS.length; i++)
        {
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        String pushPageId = intent.getStringExtra("push_page_id");
        if (pushPageId != null)
        {
            // The id is persisted through PushPageCache, and the flag tells the Today tab to jump
            // once its pages exist.
            PushPageCache.savePushPageId(this, pushPageId);
            pushJumpPending = true;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++)
        {
            // After a re-creation the manager has restored the fragments; reuse them.
            Fragment fragment = fm.findFragmentByTag(tabTag(i));
            if (fragment == null)
            {
                fragment = createFragment(i);
                // The tag is what lets findFragmentByTag above find this fragment again after a
                // re-creation.
                transaction.add(R.id.index_container, fragment, tabTag(i));
            }
            if (i == currentTab)
            {
                transaction.show(fragment);
            }
            else
            {
                transaction.hide(fragment);
            }
            fragments[i] = fragment;
        }
        // commitNow runs the transaction synchronously, so every fragment is attached before
        // highlightTab runs and before any selectTab call.
        transaction.commitNow();
        highlightTab(currentTab);
    }

    @Override
    public void loadIndexData()
    {
    }

    @Override
    protected void initListeners()
    {
        for (TextView tabView : tabViews)
        {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        for (int i = 0; i < TAB_IDS.length; i++)
        {
            if (v.getId() == TAB_IDS[i])
            {
                selectTab(i);
                return;
            }
        }
    }

    /**
     * Shows the fragment of the given tab, hides the one shown before and highlights the tab.
     */
    public void selectTab(int index)
    {
        // Indexes outside 0..5 are ignored, leaving the current tab and highlight unchanged.
        if (index < 0 || index >= fragments.length)
        {
            return;
        }
        // Picking the tab already shown skips the transaction and only refreshes the highlight.
        if (index != currentTab)
        {
            // Allowing state loss lets the switch run after the state has been saved without
            // throwing; such a switch may not survive a restore.
            getSupportFragmentManager().beginTransaction()
                    .hide(fragments[currentTab])
                    .show(fragments[index])
                    .commitNowAllowingStateLoss();
            currentTab = index;
        }
        highlightTab(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled;
        // EVERY_RUSH and NINE_NINE have no handler and go straight to the default key handling.
        switch (currentTab)
        {
            case TAB_TODAY:
                handled = IndexTodayNewsFragment.handleBackKey(keyCode, event);
                break;
            case TAB_DDQ:
                handled = IndexDdqFragment.handleBackKey(keyCode, event);
                break;
            case TAB_EDITOR_SAY:
                handled = IndexEditorSayFragment.handleBackKey(keyCode, event);
                break;
            case TAB_PERSONAL:
                handled = IndexPersonalFragment.handleBackKey(keyCode, event);
                break;
            default:
                handled = false;
                break;
        }
        // The default handling runs only when the tab's handler returned false.
        return handled || super.onKeyDown(keyCode, event);
    }

    private void highlightTab(int index)
    {
        for (int i = 0; i < tabViews.length; i++)
        {
            boolean selected = i == index;
            tabViews[i].setSelected(selected);
            tabViews[i].setTextColor(getResources().getColor(
                    selected ? R.color.activity_tab_selected : R.color.activity_tab_normal));
        }
    }

    /**
     * Index 2 gives "index_tab_2"; the tag stays stable across re-creations because it depends
     * only on the index.
     */
    private static String tabTag(int index)
    {
        return "index_tab_" + index;
    }

    private static Fragment createFragment(int index)
    {
        switch (index)
        {
            case TAB_TODAY:
                return IndexTodayNewsFragment.newInstance("today");
            case TAB_DDQ:
                return IndexDdqFragment.newInstance("ddq");
            case TAB_EVERY_RUSH:
                // The base comes from the system property guide.api.base when it is set, else from
                // the built-in base, with img/banner.png appended.
                String bannerUrl = System.getProperty("guide.api.base", "http://api.guide.example/") + "img/banner.png";
                return EveryRushFragment.newInstance("1", bannerUrl);
            case TAB_NINE_NINE:
                return new IndexNineNineFragment();
            case TAB_EDITOR_SAY:
                return IndexEditorSayFragment.newInstance("editor_say");
            // The default branch covers TAB_PERSONAL and any index without a case of its own.
            default:
                return IndexPersonalFragment.newInstance("personal");
        }
    }
}
