/*
 * Drives the goods list screens end to end against the goods server: the index activity's
 * nine-nine tab at index 3, the navigation items that open NineNieActivity, the error and reload
 * paths, and a today-category page. Each step acts on real views (clicks, scrolls, setRefreshing)
 * and then polls with TestSupport.waitFor, because results come from background threads and reach
 * views only when the paused main looper runs. Pages are found by fragment tag or by an argument
 * value, list contents are read as goods names from GoodsGridAdapter, and page tracking is checked
 * through StatTracker log lines captured by ShadowLog. The server and the data-file property are
 * reset after each test, so an edited file cannot leak into a later test.
 */
package com.talmevo.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dataoke.shoppingguide.app641196.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmevo.shoppingguide.TestSupport;
import com.talmevo.shoppingguide.adapter.GoodsGridAdapter;
import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.stub.server.GoodsData;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;
import com.talmevo.shoppingguide.ui.activity.NineNieActivity;
import com.talmevo.shoppingguide.ui.activity.WebPageActivity;
import com.talmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class GoodsListsTest {
    /**
     * The five goods of the 9.9 Yuan tag in the order they are listed before any order option is
     * chosen; the five matches the "/5" total checked later.
     */
    private static final List<String> NINE_BY_ID = Arrays.asList("Running Socks 5 Pack", "Instant Oatmeal Box",
            "Dried Mango Slices", "Ceramic Coffee Mug", "Phone Charging Cable");
    /**
     * The six goods of the 19.9 Yuan tag, whose count is used as the load signal for the second
     * page.
     */
    private static final List<String> NINETEEN_BY_ID = Arrays.asList("Cotton Crew T-Shirt", "Roasted Almonds 500g",
            "Green Tea 100 Bags", "Dark Chocolate Bar Set", "Bamboo Cutting Board", "Microfiber Bath Towel");

    @Before
    public void startServer() {
        GoodsApiServer.start(0);
    }

    @After
    public void stopServer() {
        GoodsApiServer.stop();
        // Runs even when a test fails, so the edited file set in the navigation test never reaches
        // a later test.
        System.clearProperty(GoodsData.DATA_PROPERTY);
    }

    @Test
    public void nineNineTabListsOrdersCountsRefreshesAndTracksPages() throws Exception {
        // An empty intent is enough here; selectTab(3) switches to the nine-nine tab, whose first
        // page carries category_tag "9.9 Yuan".
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        activity.selectTab(3);
        final NineNineListFragment first = (NineNineListFragment) childPage(activity, 3, "category_tag", "9.9 Yuan");
        assertTrue(TestSupport.waitFor(() -> names(first.getRecyclerView()).equals(NINE_BY_ID), 5000));
        assertTrue(TestSupport.shownTexts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("9.9 Yuan", "19.9 Yuan")));
        // The page-start log line combines the fragment class name and its argument, e.g.
        // NineNineListFragment_categoryTag=9.9 Yuan.
        assertTrue(statLog().contains("page start NineNineListFragment_categoryTag=9.9 Yuan"));

        // order: the server sorts by price, then by the newest; the loading layout shows until the answer
        first.getOrderView().getChildAt(2).performClick();
        // Checked before any looper run: the loading layout is shown synchronously on the click,
        // and it is hidden only once the reordered list arrives.
        assertEquals(View.VISIBLE, first.getLoadingLayout().getVisibility());
        assertTrue(TestSupport.waitFor(() -> names(first.getRecyclerView()).equals(Arrays.asList("Dried Mango Slices",
                "Phone Charging Cable", "Running Socks 5 Pack", "Instant Oatmeal Box", "Ceramic Coffee Mug")), 5000));
        assertEquals(View.GONE, first.getLoadingLayout().getVisibility());
        // The second order option yields yet another order, so each option is shown to send its
        // own request.
        first.getOrderView().getChildAt(1).performClick();
        assertTrue(TestSupport.waitFor(() -> names(first.getRecyclerView()).equals(Arrays.asList("Ceramic Coffee Mug",
                "Running Socks 5 Pack", "Dried Mango Slices", "Phone Charging Cable", "Instant Oatmeal Box")), 5000));

        // counter "<last visible + 1>" over "/<total>"; to-top scrolls back and hides the float button
        first.getRecyclerView().scrollBy(0, 2000);
        // The settle lets the scroll listener update the float button after scrollBy.
        TestSupport.settle(200);
        int last = first.getLayoutManager().findLastVisibleItemPosition();
        // The counter shows the last visible position plus one, e.g. a last visible index of 4
        // shows "5".
        assertEquals(String.valueOf(last + 1), IndexNineNineFragment.getTvFloatBtnNumCurrent().getText().toString());
        assertEquals("/5", IndexNineNineFragment.getTvFloatBtnNumTotal().getText().toString());
        assertEquals(View.VISIBLE, IndexNineNineFragment.getRelativeFloatBtn().getVisibility());
        IndexNineNineFragment.getLinearFloatBtnToTop().performClick();
        TestSupport.settle(200);
        // To-top scrolls back to position 0 and also hides the float button, checked next.
        assertEquals(0, first.getLayoutManager().findFirstVisibleItemPosition());
        assertEquals(View.GONE, IndexNineNineFragment.getRelativeFloatBtn().getVisibility());

        // pull-to-refresh reloads without the loading layout and stops the spinner
        first.getSwipeLayout().setRefreshing(true);
        // Unlike an order change, a pull refresh keeps the loading layout hidden; the spinner
        // turning off is the sign that the reload ended.
        assertEquals(View.GONE, first.getLoadingLayout().getVisibility());
        assertTrue(TestSupport.waitFor(() -> !first.getSwipeLayout().isRefreshing(), 5000));

        // the second page loads its own tag's goods when shown; the first page's stat page ends
        ShadowLog.clear();
        ((ViewPager) activity.getSupportFragmentManager().findFragmentByTag("index_tab_3").getView()
                .findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second pager page is found by its own tag argument, and six names confirm that it
        // loaded its own goods.
        final NineNineListFragment second = (NineNineListFragment) childPage(activity, 3, "category_tag", "19.9 Yuan");
        assertTrue(TestSupport.waitFor(() -> names(second.getRecyclerView()).size() == 6, 5000));
        // The log is compared exactly after the clear: the first page's end line must come before
        // the second page's start line, with nothing else in between.
        assertEquals(Arrays.asList("page end", "page start NineNineListFragment_categoryTag=19.9 Yuan"), statLog());
    }

    @Test
    public void navigationItemsOpenPagesOfTheirTagsGoodsSharingTheEmptyViews() throws Exception {
        // Navigation item 2 opens the activity whose two pages hold the 9.9 and 19.9 tags.
        NineNieActivity bargains = nineNie(navigationItem(2));
        // page() looks the page up under the pager tag that FragmentPagerAdapter assigns.
        final CommonCategoryListFragment nine = (CommonCategoryListFragment) page(bargains, 0);
        assertTrue(TestSupport.waitFor(() -> names(nine.getRecyclerView()).equals(NINE_BY_ID), 5000));
        assertTrue(TestSupport.shownTexts(bargains.getWindow().getDecorView())
                .containsAll(Arrays.asList("Bargains", "9.9 Yuan", "19.9 Yuan")));
        // All three shared views are hidden while a page has goods.
        assertSharedViews(View.GONE, View.GONE, View.GONE);
        nine.getOrderView().getChildAt(2).performClick();
        // Only the first name is checked, enough to show that the order change took effect.
        assertTrue(TestSupport.waitFor(() -> names(nine.getRecyclerView()).get(0).equals("Dried Mango Slices"), 5000));
        ((ViewPager) bargains.findViewById(R.id.nine_nie_pager)).setCurrentItem(1);
        final CommonCategoryListFragment nineteen = (CommonCategoryListFragment) page(bargains, 1);
        assertTrue(TestSupport.waitFor(() -> names(nineteen.getRecyclerView()).equals(NINETEEN_BY_ID), 5000));

        // an edited data file: a "category" item whose second tag has no goods shows the shared reminder and
        // no-data views, which hide again back on its first page; category pages have no order view
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/goods.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // An empty tag plus a new category-type navigation item, which the test then opens as item
        // 3.
        data.getAsJsonObject("tags").add("Empty", new JsonArray());
        data.getAsJsonArray("navigation").add(new JsonParser().parse("{\"name\": \"Mixed\", \"image\": \"img/nav_99.png\","
                + " \"category_tags\": \"19.9 Yuan,Empty\", \"page_type\": \"category\"}"));
        // A temporary file, removed when the JVM exits; its path is handed over through
        // GoodsData.DATA_PROPERTY.
        File file = File.createTempFile("goods", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Set after the server has started; the test expects the requests that follow to use the
        // edited data.
        System.setProperty(GoodsData.DATA_PROPERTY, file.getPath());
        NineNieActivity mixed = nineNie(navigationItem(3));
        final CategoryFragment first = (CategoryFragment) page(mixed, 0);
        assertTrue(TestSupport.waitFor(() -> names(first.getRecyclerView()).equals(NINETEEN_BY_ID), 5000));
        // A category page has no order view, so the lookup returns null.
        assertEquals(null, first.getView().findViewById(R.id.order_view_nine_nine_list));
        ((ViewPager) mixed.findViewById(R.id.nine_nie_pager)).setCurrentItem(1);
        // The wait is on the no-data layout because it is the view that switching to the empty tag
        // turns on.
        assertTrue(TestSupport.waitFor(() -> NineNieActivity.getSharedNoDataLayout().getVisibility() == View.VISIBLE, 5000));
        assertSharedViews(View.VISIBLE, View.GONE, View.VISIBLE);
        ((ViewPager) mixed.findViewById(R.id.nine_nie_pager)).setCurrentItem(0);
        // Returning to the first page must hide the shared views again, after a short settle.
        TestSupport.settle(100);
        assertSharedViews(View.GONE, View.GONE, View.GONE);
    }

    @Test
    public void failedLoadsShowErrorViewsAndReload() throws Exception {
        // The intent is captured while the server still runs, because the navigation list needs
        // it; the server is stopped only afterwards so that the page load fails.
        Intent nineNine = navigationItem(0);
        GoodsApiServer.stop();
        NineNieActivity activity = nineNie(nineNine);
        final CommonCategoryListFragment tagPage = (CommonCategoryListFragment) page(activity, 0);
        assertTrue(TestSupport.waitFor(() -> tagPage.getErrorLayout().getVisibility() == View.VISIBLE, 5000));
        // On a failure the reminder and empty views show while no-data stays hidden, unlike the
        // empty-tag case, where empty stays hidden and no-data shows.
        assertSharedViews(View.VISIBLE, View.VISIBLE, View.GONE);
        assertTrue(TestSupport.shownTexts(activity.getWindow().getDecorView()).contains("Load failed"));

        GoodsApiServer.start(0);
        // The shared reminder layout acts as the reload trigger once the server is back.
        NineNieActivity.getSharedReminderLayout().performClick();
        assertTrue(TestSupport.waitFor(() -> names(tagPage.getRecyclerView()).equals(NINE_BY_ID), 5000));
        assertEquals(View.GONE, tagPage.getErrorLayout().getVisibility());
        assertSharedViews(View.GONE, View.GONE, View.GONE);

        // the nine-nine tab: error layout, then its reload button
        GoodsApiServer.stop();
        // The nine-nine tab has its own error layout and reload button instead of the shared
        // views.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        index.selectTab(3);
        final NineNineListFragment nine = (NineNineListFragment) childPage(index, 3, "category_tag", "9.9 Yuan");
        assertTrue(TestSupport.waitFor(() -> nine.getErrorReloadLayout().getVisibility() == View.VISIBLE, 5000));
        GoodsApiServer.start(0);
        nine.getErrorReloadButton().performClick();
        assertTrue(TestSupport.waitFor(() -> names(nine.getRecyclerView()).equals(NINE_BY_ID), 5000));
        assertEquals(View.GONE, nine.getErrorReloadLayout().getVisibility());
    }

    @Test
    public void todayCategoryPageListsItsCategoryWithOrderCounterAndReload() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        // The news fragment's pager is a static field; the wait is for its adapter to report five
        // pages.
        assertTrue(TestSupport.waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null
                && IndexTodayNewsFragment.viewPager.getAdapter().getCount() == 5, 5000));
        IndexTodayNewsFragment.viewPager.setCurrentItem(1);
        // Page 1 is the category page whose cid argument is "1".
        final IndexTodayCategoryFragment clothing = (IndexTodayCategoryFragment) childPage(activity, 0, "cid", "1");
        assertTrue(TestSupport.waitFor(() -> names(clothing.getRecyclerGoodsList()).equals(Arrays.asList("Cotton Crew T-Shirt",
                "Slim Fit Denim Jeans", "Wool Blend Scarf", "Canvas Sneakers", "Hooded Sweatshirt", "Running Socks 5 Pack")), 5000));
        assertTrue(statLog().contains("page start IndexTodayCategoryFragment_cid=1"));

        // a card opens the goods page the server names (ddq/miu) in the web page activity
        clothing.getRecyclerGoodsList().findViewHolderForAdapterPosition(1).itemView.performClick();
        // The card click may first reach the server, so the test polls; peek leaves the recorded
        // intent queued, and getNextStartedActivity then takes it.
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The second card, position 1, opens the goods page with id 1002 under the server's base
        // URL.
        assertEquals(GoodsApiServer.baseUrl() + "goods?id=1002", web.getStringExtra("url"));

        clothing.getOrderView().getChildAt(2).performClick();
        assertEquals(View.VISIBLE, clothing.getLoadingLayout().getVisibility());
        assertTrue(TestSupport.waitFor(() -> names(clothing.getRecyclerGoodsList()).get(0).equals("Running Socks 5 Pack"), 5000));
        // The total counter reads "/6" for the six goods in this category.
        assertEquals("/6", IndexTodayNewsFragment.getTotalNumText().getText().toString());

        GoodsApiServer.stop();
        // Refreshing with the server stopped must show the error layout and also stop the spinner.
        clothing.getSwipeLayout().setRefreshing(true);
        assertTrue(TestSupport.waitFor(() -> clothing.getErrorReloadLayout().getVisibility() == View.VISIBLE, 5000));
        assertTrue(!clothing.getSwipeLayout().isRefreshing());
        GoodsApiServer.start(0);
        clothing.getReloadButton().performClick();
        assertTrue(TestSupport.waitFor(() -> clothing.getErrorReloadLayout().getVisibility() == View.GONE
                && names(clothing.getRecyclerGoodsList()).size() == 6, 5000));
    }

    /** Taps the new-arrivals page's navigation item and returns the intent the app fires. */
    private static Intent navigationItem(int item) throws Exception {
        // Each call builds a fresh index activity, so the intent comes from a new screen with
        // nothing already recorded.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        assertTrue(TestSupport.waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null
                && IndexTodayNewsFragment.viewPager.getAdapter().getCount() == 5, 5000));
        final RecyclerView list = ((IndexTodayNewsArrivalFragment) childPage(index, 0, "tag", "shangxin")).getRecyclerView();
        // The navigation grid is list item 0; the wait lasts until the grid has more children than
        // the item index, so the child to click exists.
        assertTrue(TestSupport.waitFor(() -> list.getLayoutManager().findViewByPosition(0) instanceof GridView
                && ((GridView) list.getLayoutManager().findViewByPosition(0)).getChildCount() > item, 5000));
        GridView navigation = (GridView) list.getLayoutManager().findViewByPosition(0);
        // The item index is passed as both the position and the id.
        navigation.performItemClick(navigation.getChildAt(item), item, item);
        // This takes the recorded intent; it is null if the click started nothing.
        return shadowOf(index).getNextStartedActivity();
    }

    private static NineNieActivity nineNie(Intent intent) {
        return Robolectric.buildActivity(NineNieActivity.class, intent).setup().get();
    }

    private static Fragment page(NineNieActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.nine_nie_pager + ":" + index);
    }

    /** The page of the given index tab whose argument key holds the value. */
    private static Fragment childPage(IndexActivity activity, int tab, String key, String value) throws Exception {
        // The settle lets the tab's child fragments attach before they are searched.
        TestSupport.settle(100);
        for (Fragment child : activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + tab)
                .getChildFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, and the first page whose argument matches
            // is returned.
            if (child.getArguments() != null && value.equals(child.getArguments().getString(key))) {
                return child;
            }
        }
        throw new AssertionError("no page " + value);
    }

    private static void assertSharedViews(int reminder, int empty, int noData) {
        // These are static getters because NineNieActivity shares one set of these views across
        // its pages.
        assertEquals(reminder, NineNieActivity.getSharedReminderLayout().getVisibility());
        assertEquals(empty, NineNieActivity.getSharedEmptyLayout().getVisibility());
        assertEquals(noData, NineNieActivity.getSharedNoDataLayout().getVisibility());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        GoodsGridAdapter adapter = (GoodsGridAdapter) list.getAdapter();
        // A missing adapter yields an empty list. Goods index i is read at adapter position i plus
        // the header count, e.g. goods 0 sits at position 1 when there is one header.
        for (int i = 0; adapter != null && i < adapter.getGoodsCount(); i++) {
            names.add(adapter.getItem(i + adapter.getHeaderCount()).getName());
        }
        return names;
    }

    private static List<String> statLog() {
        List<String> messages = new ArrayList<>();
        // Only messages logged under the StatTracker tag are collected, in the order they were
        // logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatTracker")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
