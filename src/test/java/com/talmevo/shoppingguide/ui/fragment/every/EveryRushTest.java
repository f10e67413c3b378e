package com.talmevo.shoppingguide.ui.fragment.every;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmevo.shoppingguide.TestSupport;
import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;
import com.talmevo.shoppingguide.ui.activity.WebPageActivity;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EveryRushTest {
    private String base;
    private IndexActivity activity;

    @Before
    public void startServer() {
        base = GoodsApiServer.start(0);
        setNow(10, 29, 57);
        // Frames take no time, so the 10 ms countdown ticks (each asking for a layout) advance only with tick().
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    @After
    public void stopServer() {
        GoodsApiServer.stop();
        System.clearProperty("guide.server.now");
        System.clearProperty("guide.server.data");
        System.clearProperty("guide.api.base");
    }

    private static void setNow(int hour, int minute, int second) {
        long millis = LocalDateTime.of(2024, 3, 5, hour, minute, second).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        System.setProperty("guide.server.now", String.valueOf(millis));
    }

    private void openTab() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        activity.selectTab(2);
        final Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("index_tab_2");
        assertTrue(TestSupport.waitFor(() -> tab.getChildFragmentManager().getFragments().size() == 2, 8000));
    }

    private RecyclerView list(Class<?> page) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("index_tab_2");
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (page.isInstance(child)) {
                View view = child.getView();
                return (RecyclerView) (view instanceof RecyclerView ? view : view.findViewById(
                        page == EveryRushListIngFragment1120.class ? R.id.swipe_target : R.id.recycler_every_rush_ready));
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int position) {
        return TestSupport.shownTexts(row(list, position));
    }

    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows + 1
                && list.findViewHolderForAdapterPosition(0) != null, 8000));
    }

    private static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger moving down over the layout from y to y + distance (pixels). */
    private static void drag(View layout, float y, float distance) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    @Test
    public void bannerLoadsAndTabBlocksSwitchAndRestyle() throws Exception {
        openTab();
        final android.widget.ImageView banner = (android.widget.ImageView) activity.findViewById(R.id.iv_every_rushing_banner);
        assertTrue(TestSupport.waitFor(() -> banner.getDrawable() != null, 8000));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_every_rushing);
        TextView rushing = (TextView) activity.findViewById(R.id.tv_rushing_title);
        TextView toRush = (TextView) activity.findViewById(R.id.tv_to_rush_title);
        int selected = activity.getResources().getColor(R.color.color_tab_every_top_selected);
        int normal = activity.getResources().getColor(R.color.color_tab_every_top_normal);
        View rushingBlock = activity.findViewById(R.id.linear_rushing_base);
        View toRushBlock = activity.findViewById(R.id.linear_to_rush_base);

        toRushBlock.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList(normal, selected), Arrays.asList(rushing.getCurrentTextColor(), toRush.getCurrentTextColor()));
        assertEquals(Arrays.asList(35, 40), Arrays.asList(rushingBlock.getLayoutParams().height, toRushBlock.getLayoutParams().height));

        pager.setCurrentItem(0);
        assertEquals(Arrays.asList(selected, normal), Arrays.asList(rushing.getCurrentTextColor(), toRush.getCurrentTextColor()));
        assertEquals(Arrays.asList(40, 35), Arrays.asList(rushingBlock.getLayoutParams().height, toRushBlock.getLayoutParams().height));
    }

    @Test
    public void rushingListShowsRowsWhoseCountdownTicksToTheRushEnd() throws Exception {
        openTab();
        RecyclerView list = list(EveryRushListIngFragment1120.class);
        // 10:29:57: nine goods rush; the 09:00 ones end at 12:00 (start + qiang_sort - server time).
        waitForRows(list, 9);
        tick(500);
        assertEquals(Arrays.asList("09:00", "In progress", "距福利结束还剩", "01", ":", "30", ":", "02",
                "Cotton Crew T-Shirt", "5", "39.9", "Sold", "1520", "现在抢"), texts(list, 0));
        assertEquals(Arrays.asList("10:00", "In progress", "距福利结束还剩", "00", ":", "30", ":", "02",
                "Slim Fit Denim Jeans", "Stretch denim that keeps its shape", "20", "129", "Sold", "860", "现在抢"), texts(list, 5));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_img_every_rush_goods_tag1).getVisibility());
        assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.item_img_every_rush_goods_tag1).getVisibility());

        tick(2000);
        assertEquals(Arrays.asList("01", ":", "30", ":", "00"), texts(list, 0).subList(3, 8));
        assertEquals(Arrays.asList("00", ":", "30", ":", "00"), texts(list, 5).subList(3, 8));
    }

    @Test
    public void emptyRushingAnswerTurnsToUpcomingPage() throws Exception {
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/goods.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray upcoming = new JsonArray();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("rush_offset_min").getAsInt() >= 30) {
                upcoming.add(goods);
            }
        }
        data.add("goods", upcoming);
        File copy = File.createTempFile("goods", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("guide.server.data", copy.getPath());

        openTab();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_every_rushing);
        assertTrue(TestSupport.waitFor(() -> pager.getCurrentItem() == 1, 8000));
        assertEquals(activity.getResources().getColor(R.color.color_tab_every_top_selected),
                ((TextView) activity.findViewById(R.id.tv_to_rush_title)).getCurrentTextColor());
    }

    @Test
    public void upcomingRowsCountDownToTheStartAndThenTurnRushing() throws Exception {
        openTab();
        RecyclerView list = list(EveryRushListReadyFragment1120.class);
        waitForRows(list, 13);
        tick(500);
        // countTime = start - server time: 3 s to 10:30, 30:03 to 11:00; above 1 s a row is upcoming.
        assertEquals(Arrays.asList("距开始还有", "00", ":", "00", ":", "02", "Wool Blend Scarf", "10", "59", "即将开始"),
                texts(list, 0));
        assertEquals(Arrays.asList("距开始还有", "00", ":", "30", ":", "02", "Canvas Sneakers", "15", "99", "即将开始"),
                texts(list, 3));

        tick(3000);
        assertEquals(Arrays.asList("In progress", "Wool Blend Scarf", "10", "59", "Sold", "342", "现在抢"), texts(list, 0));
        assertEquals(Arrays.asList("距开始还有", "00", ":", "29", ":", "59", "Canvas Sneakers", "15", "99", "即将开始"),
                texts(list, 3));
    }

    @Test
    public void tappingRushingRowOpensGoodsPageWhoseMorePanelActs() throws Exception {
        openTab();
        RecyclerView list = list(EveryRushListIngFragment1120.class);
        waitForRows(list, 9);
        row(list, 0).performClick();
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 8000));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String url = base + "goods?id=1001";
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>Cotton Crew T-Shirt</h1>"));
        }

        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        android.webkit.WebView webView = (android.webkit.WebView) web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        GridView more = (GridView) web.findViewById(R.id.web_more_grid);
        for (int action = 0; action < 4; action++) {
            web.findViewById(R.id.web_more_btn).performClick();
            TestSupport.settle(50);
            assertEquals(Arrays.asList(web.getString(R.string.activity_web_refresh), web.getString(R.string.activity_web_copy_link),
                    web.getString(R.string.activity_web_open_browser), web.getString(R.string.activity_web_close)),
                    TestSupport.shownTexts(more));
            more.performItemClick(more.getChildAt(action), action, action);
            assertEquals(View.GONE, more.getVisibility());
        }
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        assertTrue(web.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsShownListAndStopsSpinnerOnAnswerAndError() throws Exception {
        openTab();
        final RecyclerView rushing = list(EveryRushListIngFragment1120.class);
        final RecyclerView upcoming = list(EveryRushListReadyFragment1120.class);
        waitForRows(rushing, 9);
        waitForRows(upcoming, 13);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.getSupportFragmentManager().findFragmentByTag("index_tab_2").getView();
        float listTop = 400;

        // At 10:45 the three 10:30 goods rush too; a touch on the list at its top enables the pull.
        setNow(10, 45, 0);
        drag(swipe, listTop, 20);
        drag(swipe, listTop, 200);
        assertTrue(swipe.isRefreshing());
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing() && rushing.getAdapter().getItemCount() == 13, 8000));
        assertEquals(13, upcoming.getAdapter().getItemCount() - 1);

        activity.findViewById(R.id.linear_to_rush_base).performClick();
        tick(1000);
        drag(swipe, listTop, 200);
        assertTrue(swipe.isRefreshing());
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing() && upcoming.getAdapter().getItemCount() == 11, 8000));

        GoodsApiServer.stop();
        System.setProperty("guide.api.base", base);
        drag(swipe, listTop, 200);
        assertTrue(swipe.isRefreshing());
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing(), 8000));
        assertEquals(11, upcoming.getAdapter().getItemCount());
    }
}
