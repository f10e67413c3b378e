/*
 * Robolectric tests for the index tab tagged index_tab_1. Rounds fetched from the stub goods
 * server become five tab titles and five ViewPager pages, and each page is an IndexDdqListFragment
 * with its own goods list and its own loading, empty and error layouts. clock sets the server time
 * through guide.server.now, 13:30 by default, and that time decides which round is selected. The
 * helpers page, goods and awaitGoods find a round's page by its shown title and poll its goods
 * with TestSupport.waitFor for up to 10 s.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.TestSupport;
import com.talmevo.shoppingguide.adapter.GoodsGridAdapter;
import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;
import com.talmevo.shoppingguide.ui.fragment.IndexDdqListFragment;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class DdqTabTest {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexDdqFragment ddq;

    @Before
    public void startServer() {
        GoodsApiServer.start(0);
        clock("13:30");
    }

    @After
    public void stopServer() {
        GoodsApiServer.stop();
        System.clearProperty("guide.server.now");
    }

    /**
     * Accepts both "13:30" and "07:59:59", since LocalDateTime.parse treats seconds as optional.
     * The time is read in the system zone, so it matches the local round titles.
     */
    private static void clock(String time) {
        System.setProperty("guide.server.now", String.valueOf(LocalDateTime.parse("2024-05-01T" + time)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
    }

    private void openDdq() {
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        activity = controller.get();
        // The tab is opened by tapping its button, so the click path is covered too.
        activity.findViewById(R.id.index_tab_ddq).performClick();
        ddq = (IndexDdqFragment) activity.getSupportFragmentManager().findFragmentByTag("index_tab_1");
    }

    private ViewGroup tabBar() {
        return (ViewGroup) ddq.getTabContainer().findViewById(R.id.custom_smart_text_tab_rush_hour);
    }

    private void awaitRounds() throws Exception {
        // Five children in the tab bar means the rounds answer has arrived and been turned into
        // tabs.
        assertTrue(TestSupport.waitFor(() -> tabBar().getChildCount() == 5, 10000));
    }

    /** Tab titles; the selected one (coloured by the bar, bold by onRoundSelected) in brackets. */
    private List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabBar().getChildCount(); i++) {
            TextView tab = (TextView) tabBar().getChildAt(i);
            boolean bold = tab.getTypeface() != null && tab.getTypeface().getStyle() == Typeface.BOLD;
            // A tab being bold and being selected must always agree. A tab styled by only one of
            // the two mechanisms fails here.
            assertEquals(bold, tab.isSelected());
            tabs.add(bold ? "[" + tab.getText() + "]" : tab.getText().toString());
        }
        return tabs;
    }

    /**
     * Returns null while the pager has not yet created the page for that round.
     */
    private IndexDdqListFragment page(String round) {
        for (Fragment fragment : ddq.getChildFragmentManager().getFragments()) {
            if (fragment instanceof IndexDdqListFragment
                    && ((IndexDdqListFragment) fragment).getRushBuyRound().getRound_show().equals(round)) {
                return (IndexDdqListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Yields an empty list while the page or its adapter is missing, so polling callers never hit
     * a null. getGoodsCount is used instead of the adapter's item count.
     */
    private List<String> goods(String round) {
        List<String> names = new ArrayList<>();
        IndexDdqListFragment page = page(round);
        GoodsGridAdapter adapter = page == null ? null : (GoodsGridAdapter) page.getRecyclerGoodsList().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getGoodsCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    private boolean awaitGoods(final String round, final String... first) throws Exception {
        // The size check runs first, so subList never throws while the list is still shorter than
        // the expected prefix.
        return TestSupport.waitFor(() -> goods(round).size() >= first.length
                && goods(round).subList(0, first.length).equals(Arrays.asList(first)), 10000);
    }

    @Test
    public void roundsOfTheDayBecomeTabsAndPagesWithTheRunningRoundSelected() throws Exception {
        openDdq();
        awaitRounds();
        // At 13:30 the 12:00 round is the last one started, so it is selected at index 2.
        assertEquals(Arrays.asList("00:00", "08:00", "[12:00]", "16:00", "20:00"), tabs());
        assertEquals(5, IndexDdqFragment.getViewPager().getAdapter().getCount());
        assertEquals(2, IndexDdqFragment.getViewPager().getCurrentItem());
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
        assertTrue(awaitGoods("12:00", "Cotton Crew T-Shirt", "Ground Coffee 1kg", "Ceramic Coffee Mug", "Roasted Almonds 500g"));
        assertEquals(19, goods("12:00").size());
        assertTrue(TestSupport.shownTexts(activity.getWindow().getDecorView()).contains("Cotton Crew T-Shirt"));

        // After destroy, the static view pager and the tab container must be released. Both turn
        // null.
        controller.pause().stop().destroy();
        assertNull(IndexDdqFragment.getViewPager());
        assertNull(ddq.getTabContainer());
    }

    @Test
    public void tabTapAndPagingSelectTheRoundAndAnEmptyRoundShowsItsEmptyLayout() throws Exception {
        openDdq();
        awaitRounds();
        // Tapping tab 3 must move the pager, and moving the pager must move the bold tab.
        tabBar().getChildAt(3).performClick();
        assertEquals(3, IndexDdqFragment.getViewPager().getCurrentItem());
        assertEquals(Arrays.asList("00:00", "08:00", "12:00", "[16:00]", "20:00"), tabs());
        assertTrue(awaitGoods("16:00", "Dried Mango Slices", "Laptop Stand", "Microfiber Bath Towel"));
        assertEquals(3, goods("16:00").size());

        IndexDdqFragment.getViewPager().setCurrentItem(0);
        assertEquals(Arrays.asList("[00:00]", "08:00", "12:00", "16:00", "20:00"), tabs());
        // The 00:00 round has no goods. It shows its empty layout and keeps the error layout
        // hidden.
        assertTrue(TestSupport.waitFor(() -> page("00:00").getEmptyBaseLayout().isShown(), 10000));
        assertEquals(View.GONE, page("00:00").getErrorReloadLayout().getVisibility());
        assertEquals(0, goods("00:00").size());
    }

    @Test
    public void pullToRefreshReloadsTheRoundWithoutTheLoadingLayout() throws Exception {
        openDdq();
        awaitRounds();
        assertTrue(awaitGoods("12:00", "Cotton Crew T-Shirt"));
        // Moving the clock to 14:30 before the pull changes the 12:00 answer, so new goods at the
        // head prove the list was reloaded.
        clock("14:30");
        page("12:00").getSwipeLayout().setRefreshing(true);
        // A pull refresh must not also show the full-page loading layout.
        assertEquals(View.GONE, page("12:00").getLoadingLayout().getVisibility());
        assertTrue(awaitGoods("12:00", "Running Socks 5 Pack", "Wireless Mouse", "Cotton Crew T-Shirt"));
        assertFalse(page("12:00").getSwipeLayout().isRefreshing());
    }

    @Test
    public void roundsFailureShowsTheErrorLayoutAndReloadLoadsThem() throws Exception {
        // With the server down before the tab opens, the rounds request fails. The tab shows its
        // error layout and creates no tabs.
        GoodsApiServer.stop();
        openDdq();
        assertTrue(TestSupport.waitFor(() -> ddq.getErrorLayout().isShown(), 10000));
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
        assertEquals(0, tabBar().getChildCount());

        GoodsApiServer.start(0);
        // The reload shows the loading layout and hides the error at once, before any answer
        // arrives.
        ddq.getReloadButton().performClick();
        assertEquals(View.VISIBLE, ddq.getLoadingLayout().getVisibility());
        assertEquals(View.GONE, ddq.getErrorLayout().getVisibility());
        awaitRounds();
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
        assertEquals("[12:00]", tabs().get(2));
    }

    @Test
    public void roundPageFailureShowsItsErrorLayoutAndReloadLoadsIt() throws Exception {
        openDdq();
        awaitRounds();
        assertTrue(awaitGoods("12:00", "Cotton Crew T-Shirt"));
        // Stopping the server after 12:00 has loaded makes the 08:00 page, created on paging, fail
        // on its own. The error is per page, not tab-wide.
        GoodsApiServer.stop();
        IndexDdqFragment.getViewPager().setCurrentItem(1);
        assertEquals(View.VISIBLE, page("08:00").getLoadingLayout().getVisibility());
        assertTrue(TestSupport.waitFor(() -> page("08:00").getErrorReloadLayout().isShown(), 10000));
        assertEquals(View.GONE, page("08:00").getEmptyBaseLayout().getVisibility());

        GoodsApiServer.start(0);
        page("08:00").getReloadButton().performClick();
        assertTrue(awaitGoods("08:00", "Running Socks 5 Pack", "Wireless Mouse"));
        assertEquals(View.GONE, page("08:00").getErrorReloadLayout().getVisibility());
    }

    @Test
    public void theRunningRoundIsTheLastStartedAndTheLastRoundEndsAtMidnight() throws Exception {
        // At 07:59:59 the 08:00 round has not begun, so 00:00 is still running.
        clock("07:59:59");
        openDdq();
        awaitRounds();
        assertEquals("[00:00]", tabs().get(0));

        // A second activity is built under a new clock. At 20:00 the last round is running, and
        // its list holds 16 goods without the towel seen in the 16:00 round.
        clock("20:00");
        openDdq();
        awaitRounds();
        assertEquals("[20:00]", tabs().get(4));
        assertTrue(awaitGoods("20:00", "Slim Fit Denim Jeans"));
        assertEquals(16, goods("20:00").size());
        assertFalse(goods("20:00").contains("Microfiber Bath Towel"));
    }
}
