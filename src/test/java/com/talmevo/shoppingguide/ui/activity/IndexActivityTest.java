/*
 * Checks the first screen produced by the launcher intent, against a goods server that is started
 * before and stopped after each test. The checks run right after setup without running the looper,
 * so they cover only state set during setup, not loaded goods. The test expects all six tab
 * fragments to be added under the tags index_tab_0 to index_tab_5, with every tab except the first
 * one hidden.
 */
package com.talmevo.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    @Before
    public void startServer() {
        // A fresh server for every test, so each activity's requests find one running.
        GoodsApiServer.start(0);
    }

    @After
    public void stopServer() {
        GoodsApiServer.stop();
    }

    @Test
    public void launcherShowsSixTabBarAndTodayTab() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();

        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.index_tab_bar);
        // Six children are expected in the tab bar, with the first one in the selected state.
        assertEquals(6, bar.getChildCount());
        assertTrue(bar.getChildAt(0).isSelected());

        int shown = 0;
        for (int i = 0; i < 6; i++) {
            // A missing tag returns null, and isHidden then fails with NullPointerException rather
            // than an assertion message.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + i);
            if (!fragment.isHidden()) {
                shown++;
                assertTrue(fragment instanceof IndexTodayNewsFragment);
            }
        }
        // Exactly one fragment may be visible, and the loop has already checked that it is the
        // today-news fragment.
        assertEquals(1, shown);
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(activity.findViewById(R.id.linear_title_search_rec).isShown());
        assertFalse(activity.findViewById(R.id.layout_today_pop).isShown());
    }
}
