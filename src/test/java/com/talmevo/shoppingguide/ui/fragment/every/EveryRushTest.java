/*
 * Robolectric tests that build the index activity, open tab 2 and check it against a local stub
 * goods server. startServer pins the server clock to 10:29:57 through the guide.server.now
 * property and pauses the choreographer. openTab builds the activity and finds the rushing and
 * upcoming RecyclerViews. The tests then move time only with tick or await, which feed the main
 * looper in 16 ms frames, so every countdown value follows from how far the test has ticked.
 * stopServer clears the three system properties a test may set, so no setting carries into the
 * next test.
 */
package com.talmevo.shoppingguide.ui.fragment.every;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;
import com.google.gson.JsonArray;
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
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The tall screen gives room to lay out deep rows such as position 5.
 * findViewHolderForAdapterPosition returns null for a row that is not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EveryRushTest {
    /**
     * Base URL returned by the stub server. It is used to build expected page URLs and, near the
     * end of the refresh test, as guide.api.base after the server is stopped.
     */
    private String base;
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private RecyclerView rushing;
    private RecyclerView upcoming;

    @Before
    public void startServer() {
        base = GoodsApiServer.start(0);
        // The clock is set before openTab builds the activity, so the very first load already sees
        // 10:29:57.
        setNow(10, 29, 57);
        // Unpaused, every layout request (one per 10 ms countdown tick) would move the clock on.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        ShadowChoreographer.setPaused(false);
        GoodsApiServer.stop();
        // System properties outlive a single test, so each key any test here sets is removed.
        for (String key : asList("guide.server.now", "guide.server.data", "guide.api.base")) {
            System.clearProperty(key);
        }
    }

    /**
     * Turns a local wall-clock time on a fixed day into epoch millis in the system zone. The
     * server's time then lines up with the local round times the rows print, such as 09:00.
     */
    private static void setNow(int hour, int minute, int second) {
        System.setProperty("guide.server.now", String.valueOf(LocalDateTime.of(2024, 3, 5, hour, minute, second)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
    }

    /**
     * setup() runs the activity through create, start and resume.
     */
    private void openTab() throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        activity = controller.get();
        activity.selectTab(2);
        // The two child fragments are the rushing and upcoming pages, which fill the static
        // rootView fields read below. Reading those fields before this wait could find them unset.
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("index_tab_2")
                .getChildFragmentManager().getFragments().size() == 2));
        rushing = (RecyclerView) EveryRushListIngFragment1120.rootView.findViewById(R.id.swipe_target);
        upcoming = (RecyclerView) EveryRushListReadyFragment1120.rootView.findViewById(R.id.recycler_every_rush_ready);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the row at that position is not laid out. Callers
        // therefore wait with waitForRows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int position) {
        return TestSupport.shownTexts(row(list, position));
    }

    /**
     * The adapter reports one item more than the goods rows, so 9 rows means a count of 10. The
     * wait also needs row 0 laid out so that row() can be used.
     */
    private static void waitForRows(RecyclerView list, int rows) throws Exception {
        assertTrue(await(() -> list.getAdapter().getItemCount() == rows + 1
                && list.findViewHolderForAdapterPosition(0) != null));
    }

    /**
     * Advances the looper in frames of at most 16 ms so posted callbacks run in time order. For
     * example, tick(500) runs 31 steps of 16 ms and a last step of 4 ms.
     */
    private static void tick(long millis) {
        for (long step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
    }

    /**
     * Polls for at most 8 s of real time. Each pass moves the fake clock 16 ms and sleeps 5 ms so
     * background requests can finish. It returns false on timeout, so assertTrue fails instead of
     * the test hanging.
     */
    private static boolean await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            tick(16);
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** A finger pulling 200 px down over the layout from y = 400 px. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // i = 0 is DOWN at y = 400. Moves 1 to 10 step 20 px each, reaching 600. i = 11 is UP, and
        // min(i, 10) keeps it at 600. The events are 10 ms apart.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, 400 + Math.min(i, 10) * 20, 0));
        }
    }

    @Test
    public void bannerLoadsAndTabBlocksSwitchAndRestyle() throws Exception {
        openTab();
        ImageView banner = (ImageView) activity.findViewById(R.id.iv_every_rushing_banner);
        // The banner drawable appears only once its image has loaded, so the wait proves the
        // banner request completed.
        assertTrue(await(() -> banner.getDrawable() != null));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_every_rushing);
        TextView title0 = (TextView) activity.findViewById(R.id.tv_rushing_title);
        TextView title1 = (TextView) activity.findViewById(R.id.tv_to_rush_title);
        int selected = activity.getResources().getColor(R.color.color_tab_every_top_selected);
        int normal = activity.getResources().getColor(R.color.color_tab_every_top_normal);

        // Tapping the second block must both page the pager to 1 and swap the two title colours.
        activity.findViewById(R.id.linear_to_rush_base).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(asList(normal, selected), asList(title0.getCurrentTextColor(), title1.getCurrentTextColor()));

        // Paging directly, without a tap, must also restyle the titles. So the colours follow the
        // pager's page, not just the click.
        pager.setCurrentItem(0);
        assertEquals(asList(selected, normal), asList(title0.getCurrentTextColor(), title1.getCurrentTextColor()));
    }

    @Test
    public void rushingRowsCountDownToTheRushEnd() throws Exception {
        openTab();
        // At 10:29:57 nine goods rush; countTime = start + qiang_sort - server time (09:00 + 3 h - 10:29:57).
        waitForRows(rushing, 9);
        // Lets the first countdown ticks redraw the rows. The waits have already moved the clock
        // past 10:29:57, so 12:00 shows as 01:30:02 instead of 01:30:03.
        tick(500);
        assertEquals(asList("09:00", "In progress", "距福利结束还剩", "01", ":", "30", ":", "02",
                "Cotton Crew T-Shirt", "5", "39.9", "Sold", "1520", "现在抢"), texts(rushing, 0));
        assertEquals(asList("10:00", "In progress", "距福利结束还剩", "00", ":", "30", ":", "02", "Slim Fit Denim Jeans",
                "Stretch denim that keeps its shape", "20", "129", "Sold", "860", "现在抢"), texts(rushing, 5));
        // Only row 5 shows the tag image. Row 5 also carries a description line, which is why its
        // text list is longer.
        assertEquals(View.GONE, row(rushing, 0).findViewById(R.id.item_img_every_rush_goods_tag1).getVisibility());
        assertEquals(View.VISIBLE, row(rushing, 5).findViewById(R.id.item_img_every_rush_goods_tag1).getVisibility());

        // Exactly two more seconds take both seconds fields from 02 to 00.
        tick(2000);
        assertEquals(asList("01", ":", "30", ":", "00"), texts(rushing, 0).subList(3, 8));
        assertEquals(asList("00", ":", "30", ":", "00"), texts(rushing, 5).subList(3, 8));
    }

    @Test
    public void emptyRushingAnswerTurnsToUpcomingPage() throws Exception {
        // Builds a copy of the bundled data that keeps only goods with rush_offset_min of 30 or
        // more. The test expects that copy to leave nothing rushing at 10:29:57.
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/goods.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray goods = data.getAsJsonArray("goods");
        // Walking backwards keeps the indices of goods not yet visited valid while entries are
        // removed.
        for (int i = goods.size() - 1; i >= 0; i--) {
            if (goods.get(i).getAsJsonObject().get("rush_offset_min").getAsInt() < 30) {
                goods.remove(i);
            }
        }
        File copy = File.createTempFile("goods", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Set before openTab, so the first request of the tab reads the reduced copy.
        System.setProperty("guide.server.data", copy.getPath());

        openTab();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_every_rushing);
        // With an empty rushing answer the screen pages itself to the upcoming page, and the title
        // colours follow.
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        assertEquals(activity.getResources().getColor(R.color.color_tab_every_top_selected),
                ((TextView) activity.findViewById(R.id.tv_to_rush_title)).getCurrentTextColor());
    }

    @Test
    public void upcomingRowsCountDownToTheStartAndThenTurnRushing() throws Exception {
        openTab();
        // The count 13 matches the rows value passed to waitForRows, meaning an adapter count of
        // 14.
        waitForRows(upcoming, 13);
        tick(500);
        // countTime = start - server time: 3 s to 10:30, 30:03 to 11:00; above 1 s a row is upcoming.
        assertEquals(asList("距开始还有", "00", ":", "00", ":", "02", "Wool Blend Scarf", "10", "59", "即将开始"), texts(upcoming, 0));
        assertEquals(asList("距开始还有", "00", ":", "30", ":", "02", "Canvas Sneakers", "15", "99", "即将开始"), texts(upcoming, 3));

        // Three seconds carry the clock past 10:30. Row 0 switches to the in-progress layout with
        // a sold count, while row 3 counts on from 30:02 to 29:59.
        tick(3000);
        assertEquals(asList("In progress", "Wool Blend Scarf", "10", "59", "Sold", "342", "现在抢"), texts(upcoming, 0));
        assertEquals(asList("距开始还有", "00", ":", "29", ":", "59", "Canvas Sneakers", "15", "99", "即将开始"), texts(upcoming, 3));
    }

    @Test
    public void countdownsStopWhenTheScreenIsDestroyed() throws Exception {
        openTab();
        waitForRows(rushing, 9);
        waitForRows(upcoming, 13);
        tick(500);
        View rushingRow = row(rushing, 0);
        View upcomingRow = row(upcoming, 3);
        List<String> rushingTexts = TestSupport.shownTexts(rushingRow);
        List<String> upcomingTexts = TestSupport.shownTexts(upcomingRow);
        controller.pause().stop().destroy();
        tick(2000);
        assertEquals(rushingTexts, TestSupport.shownTexts(rushingRow));
        assertEquals(upcomingTexts, TestSupport.shownTexts(upcomingRow));
    }

    @Test
    public void tappingRushingRowOpensGoodsPageWhoseMorePanelActs() throws Exception {
        openTab();
        waitForRows(rushing, 9);
        row(rushing, 0).performClick();
        // The click may start the web page only after looper work, hence the wait.
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String url = base + "goods?id=1001";
        assertEquals(asList(WebPageActivity.class.getName(), url),
                asList(intent.getComponent().getClassName(), intent.getStringExtra("url")));
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token. The check shows
            // the URL really serves goods 1001.
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>Cotton Crew T-Shirt</h1>"));
        }

        // A web page activity is built from the captured intent, to check that the goods page
        // loads the same URL.
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        GridView more = (GridView) web.findViewById(R.id.web_more_grid);
        // The panel is reopened before each pick because every pick hides it. Picks go in index
        // order, and Close comes last so the first three act on a live activity.
        for (int action = 0; action < 4; action++) {
            web.findViewById(R.id.web_more_btn).performClick();
            // Gives the panel 50 ms to show before its texts are read.
            tick(50);
            assertEquals(asList("Refresh", "Copy link", "Open in browser", "Close"), TestSupport.shownTexts(more));
            more.performItemClick(more.getChildAt(action), action, action);
            assertEquals(View.GONE, more.getVisibility());
        }
        // Each of the four picks leaves its own trace: one reload, the URL on the clipboard, an
        // ACTION_VIEW intent and a finishing activity.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_VIEW, url), asList(browser.getAction(), browser.getDataString()));
        assertTrue(web.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsShownListAndStopsSpinnerOnAnswerAndError() throws Exception {
        openTab();
        waitForRows(rushing, 9);
        waitForRows(upcoming, 13);
        SwipeToLoadLayout swipe = EveryRushFragment.swipeLayout;

        // At 10:45 the 10:30 goods rush too. The pull's first move reaches the list, whose scroll listener enables
        // refreshing (cut line at 220 dp); the layout then takes the pull.
        setNow(10, 45, 0);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // At 10:45 the rushing count grows from 10 to 13.
        assertTrue(await(() -> !swipe.isRefreshing() && rushing.getAdapter().getItemCount() == 13));
        // The upcoming list keeps the count of 14 it had before the pull. This shows the pull
        // reloaded only the rushing list.
        assertEquals(14, upcoming.getAdapter().getItemCount());

        // A data path that does not exist makes the reload fail. The spinner must still stop.
        System.setProperty("guide.server.data", "missing.json");
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        assertTrue(await(() -> !swipe.isRefreshing()));
        System.clearProperty("guide.server.data");

        // The next pull has to reach the upcoming page. tick(1000) lets the page change settle
        // first.
        activity.findViewById(R.id.linear_to_rush_base).performClick();
        tick(1000);
        pull(swipe);
        // Only the upcoming list reloads, dropping to a count of 11 at 10:45.
        assertTrue(await(() -> !swipe.isRefreshing() && upcoming.getAdapter().getItemCount() == 11));

        // With the server stopped, the app is pointed at the dead server's base so the request
        // fails. The upcoming list keeps its 11 items after the error.
        GoodsApiServer.stop();
        System.setProperty("guide.api.base", base);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        assertTrue(await(() -> !swipe.isRefreshing()));
        assertEquals(11, upcoming.getAdapter().getItemCount());
    }
}
