package com.talmevo.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.TestSupport;
import com.talmevo.shoppingguide.adapter.GoodsGridAdapter;
import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;
import com.talmevo.shoppingguide.ui.activity.NineNieActivity;
import com.talmevo.shoppingguide.ui.activity.WebPageActivity;
import com.talmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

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
    private static final List<String> NINE_BY_ID = Arrays.asList("Running Socks 5 Pack", "Instant Oatmeal Box",
            "Dried Mango Slices", "Ceramic Coffee Mug", "Phone Charging Cable");

    @Before
    public void startServer() {
        GoodsApiServer.start(0);
    }

    @After
    public void stopServer() {
        GoodsApiServer.stop();
    }

    @Test
    public void nineNineTabListsOrdersCountsRefreshesAndTracksPages() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        activity.selectTab(3);
        final NineNineListFragment first = (NineNineListFragment) childPage(activity, 3, "category_tag", "9.9 Yuan");
        assertTrue(TestSupport.waitFor(() -> names(first.getRecyclerView()).equals(NINE_BY_ID), 5000));
        assertTrue(TestSupport.shownTexts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("9.9 Yuan", "19.9 Yuan")));
        assertTrue(statLog().contains("page start NineNineListFragment_categoryTag=9.9 Yuan"));

        // order: the server sorts by price, then by the newest; the loading layout shows until the answer
        first.getOrderView().getChildAt(2).performClick();
        assertEquals(View.VISIBLE, first.getLoadingLayout().getVisibility());
        assertTrue(TestSupport.waitFor(() -> names(first.getRecyclerView()).equals(Arrays.asList("Dried Mango Slices",
                "Phone Charging Cable", "Running Socks 5 Pack", "Instant Oatmeal Box", "Ceramic Coffee Mug")), 5000));
        assertEquals(View.GONE, first.getLoadingLayout().getVisibility());
        first.getOrderView().getChildAt(1).performClick();
        assertTrue(TestSupport.waitFor(() -> names(first.getRecyclerView()).equals(Arrays.asList("Ceramic Coffee Mug",
                "Running Socks 5 Pack", "Dried Mango Slices", "Phone Charging Cable", "Instant Oatmeal Box")), 5000));

        // counter "<last visible + 1>" over "/<total>"; to-top scrolls back and hides the float button
        first.getRecyclerView().scrollBy(0, 2000);
        TestSupport.settle(200);
        int last = first.getLayoutManager().findLastVisibleItemPosition();
        assertEquals(String.valueOf(last + 1), IndexNineNineFragment.getTvFloatBtnNumCurrent().getText().toString());
        assertEquals("/5", IndexNineNineFragment.getTvFloatBtnNumTotal().getText().toString());
        assertEquals(View.VISIBLE, IndexNineNineFragment.getRelativeFloatBtn().getVisibility());
        IndexNineNineFragment.getLinearFloatBtnToTop().performClick();
        TestSupport.settle(200);
        assertEquals(0, first.getLayoutManager().findFirstVisibleItemPosition());
        assertEquals(View.GONE, IndexNineNineFragment.getRelativeFloatBtn().getVisibility());

        // pull-to-refresh reloads without the loading layout and stops the spinner
        first.getSwipeLayout().setRefreshing(true);
        assertEquals(View.GONE, first.getLoadingLayout().getVisibility());
        assertTrue(TestSupport.waitFor(() -> !first.getSwipeLayout().isRefreshing(), 5000));

        // the second page loads its own tag's goods when shown; the first page's stat page ends
        ShadowLog.clear();
        ((ViewPager) activity.getSupportFragmentManager().findFragmentByTag("index_tab_3").getView()
                .findViewById(R.id.viewpager)).setCurrentItem(1);
        final NineNineListFragment second = (NineNineListFragment) childPage(activity, 3, "category_tag", "19.9 Yuan");
        assertTrue(TestSupport.waitFor(() -> names(second.getRecyclerView()).size() == 6, 5000));
        assertEquals(Arrays.asList("page end", "page start NineNineListFragment_categoryTag=19.9 Yuan"), statLog());
    }

    @Test
    public void nineNieActivitySharesEmptyViewsAcrossPagesAndHostsCategoryPages() throws Exception {
        NineNieActivity activity = nineNie("2,9", "common");
        final CommonCategoryListFragment food = (CommonCategoryListFragment) page(activity, 0);
        assertTrue(TestSupport.waitFor(() -> names(food.getRecyclerView()).size() == 6, 5000));
        assertEquals("Roasted Almonds 500g", names(food.getRecyclerView()).get(0));
        assertTrue(TestSupport.shownTexts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Food", "2", "9")));
        assertSharedViews(View.GONE, View.GONE, View.GONE);

        // a category without goods shows the shared reminder and no-data views; back on the first page they hide
        ((ViewPager) activity.findViewById(R.id.nine_nie_pager)).setCurrentItem(1);
        assertTrue(TestSupport.waitFor(() -> NineNieActivity.getSharedNoDataLayout().getVisibility() == View.VISIBLE, 5000));
        assertSharedViews(View.VISIBLE, View.GONE, View.VISIBLE);
        ((ViewPager) activity.findViewById(R.id.nine_nie_pager)).setCurrentItem(0);
        TestSupport.settle(100);
        assertSharedViews(View.GONE, View.GONE, View.GONE);

        // the order view sorts the category page by price
        food.getOrderView().getChildAt(2).performClick();
        assertTrue(TestSupport.waitFor(() -> names(food.getRecyclerView()).get(0).equals("Dried Mango Slices"), 5000));

        // "category" pages have no order view and load through CategoryPresenterImpl
        NineNieActivity category = nineNie("4", "category");
        final CategoryFragment devices = (CategoryFragment) page(category, 0);
        assertTrue(TestSupport.waitFor(() -> names(devices.getRecyclerView()).size() == 6, 5000));
        assertEquals(null, devices.getView().findViewById(R.id.order_view_nine_nine_list));
        assertSharedViews(View.GONE, View.GONE, View.GONE);
    }

    @Test
    public void failedLoadsShowErrorViewsAndReload() throws Exception {
        GoodsApiServer.stop();
        NineNieActivity activity = nineNie("3", "common");
        final CommonCategoryListFragment home = (CommonCategoryListFragment) page(activity, 0);
        assertTrue(TestSupport.waitFor(() -> home.getErrorLayout().getVisibility() == View.VISIBLE, 5000));
        assertSharedViews(View.VISIBLE, View.VISIBLE, View.GONE);
        assertTrue(TestSupport.shownTexts(activity.getWindow().getDecorView()).contains("Load failed"));

        GoodsApiServer.start(0);
        NineNieActivity.getSharedReminderLayout().performClick();
        assertTrue(TestSupport.waitFor(() -> names(home.getRecyclerView()).size() == 6, 5000));
        assertEquals(View.GONE, home.getErrorLayout().getVisibility());
        assertSharedViews(View.GONE, View.GONE, View.GONE);

        // the nine-nine tab: error layout, then its reload button
        GoodsApiServer.stop();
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
        assertTrue(TestSupport.waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null
                && IndexTodayNewsFragment.viewPager.getAdapter().getCount() == 5, 5000));
        IndexTodayNewsFragment.viewPager.setCurrentItem(1);
        final IndexTodayCategoryFragment clothing = (IndexTodayCategoryFragment) childPage(activity, 0, "cid", "1");
        assertTrue(TestSupport.waitFor(() -> names(clothing.getRecyclerGoodsList()).equals(Arrays.asList("Cotton Crew T-Shirt",
                "Slim Fit Denim Jeans", "Wool Blend Scarf", "Canvas Sneakers", "Hooded Sweatshirt", "Running Socks 5 Pack")), 5000));
        assertTrue(statLog().contains("page start IndexTodayCategoryFragment_cid=1"));

        // a card opens the goods page the server names (ddq/miu) in the web page activity
        clothing.getRecyclerGoodsList().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(GoodsApiServer.baseUrl() + "goods?id=1002", web.getStringExtra("url"));

        clothing.getOrderView().getChildAt(2).performClick();
        assertEquals(View.VISIBLE, clothing.getLoadingLayout().getVisibility());
        assertTrue(TestSupport.waitFor(() -> names(clothing.getRecyclerGoodsList()).get(0).equals("Running Socks 5 Pack"), 5000));
        assertEquals("/6", IndexTodayNewsFragment.getTotalNumText().getText().toString());

        GoodsApiServer.stop();
        clothing.getSwipeLayout().setRefreshing(true);
        assertTrue(TestSupport.waitFor(() -> clothing.getErrorReloadLayout().getVisibility() == View.VISIBLE, 5000));
        assertTrue(!clothing.getSwipeLayout().isRefreshing());
        GoodsApiServer.start(0);
        clothing.getReloadButton().performClick();
        assertTrue(TestSupport.waitFor(() -> clothing.getErrorReloadLayout().getVisibility() == View.GONE
                && names(clothing.getRecyclerGoodsList()).size() == 6, 5000));
    }

    private static NineNieActivity nineNie(String tags, String type) {
        Intent intent = new Intent().putExtra("title", "Food").putExtra("category_tags", tags).putExtra("page_type", type);
        return Robolectric.buildActivity(NineNieActivity.class, intent).setup().get();
    }

    private static Fragment page(NineNieActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.nine_nie_pager + ":" + index);
    }

    /** The page of the given index tab whose argument key holds the value. */
    private static Fragment childPage(IndexActivity activity, int tab, String key, String value) throws Exception {
        TestSupport.settle(100);
        for (Fragment child : activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + tab)
                .getChildFragmentManager().getFragments()) {
            if (child.getArguments() != null && value.equals(child.getArguments().getString(key))) {
                return child;
            }
        }
        throw new AssertionError("no page " + value);
    }

    private static void assertSharedViews(int reminder, int empty, int noData) {
        assertEquals(reminder, NineNieActivity.getSharedReminderLayout().getVisibility());
        assertEquals(empty, NineNieActivity.getSharedEmptyLayout().getVisibility());
        assertEquals(noData, NineNieActivity.getSharedNoDataLayout().getVisibility());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        GoodsGridAdapter adapter = (GoodsGridAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getGoodsCount(); i++) {
            names.add(adapter.getItem(i + adapter.getHeaderCount()).getName());
        }
        return names;
    }

    private static List<String> statLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatTracker")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
