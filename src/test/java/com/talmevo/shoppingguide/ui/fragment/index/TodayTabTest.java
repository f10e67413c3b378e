/*
 * Robolectric tests that drive the index activity's first tab against a stub goods server started
 * fresh for each test, checking what the tab builds from the server's replies: title tabs and
 * pages, the deploy panel, the search entry, float views, push jumps, the new-arrivals grid and
 * error recovery. Most tests go through launch, which blocks until the tab has either loaded or
 * shown its error layout. They then reach the tab fragment by its tag through today, and the
 * visible child page through shownPage. Tests that swap the server's data or base address do so
 * with system properties read by the stub server and the app.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmevo.shoppingguide.TestSupport;
import com.talmevo.shoppingguide.adapter.GoodsGridAdapter;
import com.talmevo.shoppingguide.cache.push.PushPageCache;
import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.stub.server.GoodsData;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;
import com.talmevo.shoppingguide.ui.activity.NineNieActivity;
import com.talmevo.shoppingguide.ui.activity.SearchActivity;
import com.talmevo.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.talmevo.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The qualifiers fix the screen at 400 by 800 dp, so layout-dependent results, such as which grid
 * position is last visible after a scroll, stay the same between runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class TodayTabTest {
    /**
     * Base URL returned when the server starts; later used to build the expected effects URL and
     * to point the app at a stopped server.
     */
    private String base;

    @Before
    public void startServer() {
        // The push flag is static, so a value left by an earlier test's push launch would leak
        // into this one unless it is reset before each test.
        IndexActivity.pushJumpPending = false;
        base = GoodsApiServer.start(0);
    }

    @After
    public void stopServer() {
        GoodsApiServer.stop();
        // Drops the data-file override set by the float-view test, so the next test's server goes
        // back to its default data.
        System.clearProperty(GoodsData.DATA_PROPERTY);
    }

    /**
     * Builds the activity from an ACTION_MAIN intent, adding push_page_id only when one is given,
     * and runs it through setup. It then waits up to 5000 ms for either five tabs (load succeeded)
     * or the error layout (load failed), and returns in both cases, so each caller asserts which
     * outcome it expects.
     */
    private static IndexActivity launch(String pushPageId) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (pushPageId != null) {
            intent.putExtra("push_page_id", pushPageId);
        }
        final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> today(activity).getTabLayout().getTabCount() == 5 || today(activity).getErrorReloadLayout().isShown(), 5000);
        return activity;
    }

    private static IndexTodayNewsFragment today(IndexActivity activity) {
        // The tab is registered under the tag "index_tab_0"; a different fragment under that tag
        // makes the cast throw.
        return (IndexTodayNewsFragment) activity.getSupportFragmentManager().findFragmentByTag("index_tab_0");
    }

    /**
     * The child fragment manager holds every page the view pager has created, and only the current
     * one has its user-visible hint set. Returning null when no page qualifies makes the callers'
     * instanceof checks fail rather than throw.
     */
    private static Fragment shownPage(IndexActivity activity) {
        for (Fragment page : today(activity).getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void titleTabsAndPagesComeFromTheServer() throws Exception {
        IndexActivity activity = launch(null);
        IndexTodayNewsFragment today = today(activity);
        assertTrue(TestSupport.waitFor(() -> "Wireless earbuds".equals(today.getHotSearchDescText().getText().toString()), 3000));
        assertEquals(Arrays.asList("New", "Clothing", "Food", "Home", "Digital"), TestSupport.shownTexts(today.getTabLayout()));
        assertEquals(5, today.getViewPager().getAdapter().getCount());
        assertTrue(shownPage(activity) instanceof IndexTodayNewsArrivalFragment);

        // Clicking tab 2 must show a category page whose cid argument is "2", so with this server
        // data the tab position and the category id coincide.
        today.getTabLayout().getChildAt(2).performClick();
        Fragment page = shownPage(activity);
        assertTrue(page instanceof IndexTodayCategoryFragment);
        assertEquals("2", page.getArguments().getString("cid"));
    }

    @Test
    public void deployPanelHighlightsCurrentPagePicksAPageAndClosesOnBack() throws Exception {
        IndexActivity activity = launch(null);
        IndexTodayNewsFragment today = today(activity);
        View panel = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(panel.isShown());
        GridView grid = today.getDeployGrid();
        assertEquals(5, grid.getAdapter().getCount());
        int theme = activity.getResources().getColor(R.color.color_main_theme);
        // Before anything is picked, the grid item for the current page 0 is drawn in the theme
        // color.
        assertEquals(theme, ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_tv_deploy_category)).getCurrentTextColor());

        // Picking position 3 must both close the panel and move the pager to page 3.
        grid.performItemClick(null, 3, 3);
        assertTrue(TestSupport.waitFor(() -> !panel.isShown(), 3000));
        assertEquals(3, today.getViewPager().getCurrentItem());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        TextView third = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.item_tv_deploy_category);
        assertEquals("Home", third.getText().toString());
        assertEquals(theme, third.getCurrentTextColor());
        // Reusing item 3's highlighted view for position 0 must reset its color to the big-title
        // color. This catches an adapter that keeps a stale highlight from a recycled view.
        View reused = grid.getAdapter().getView(0, (View) third.getParent(), grid);
        assertEquals(activity.getResources().getColor(R.color.color_big_title),
                ((TextView) reused.findViewById(R.id.item_tv_deploy_category)).getCurrentTextColor());
        // While the panel is open, the activity consumes the back key and the panel closes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(TestSupport.waitFor(() -> !panel.isShown(), 3000));
        // With a null second argument, the static handler returns false for back and true for the
        // menu key.
        assertFalse(IndexTodayNewsFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
        assertTrue(IndexTodayNewsFragment.handleBackKey(KeyEvent.KEYCODE_MENU, null));
    }

    @Test
    public void searchEntrySendsItsEventAndOpensSearch() throws Exception {
        IndexActivity activity = launch(null);
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The click must also log this exact event line under the "StatTracker" tag.
        assertTrue(ShadowLog.getLogsForTag("StatTracker").stream()
                .anyMatch(log -> log.msg.equals("event linear_click_index_to_search index_to_search")));
    }

    @Test
    public void afterANavigationPageOrSearchTheTabRefreshesAndOpensSearch() throws Exception {
        // Built directly instead of through launch, so the test waits for the new-arrivals page
        // itself. The navigation header is the GridView at recycler position 0.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        IndexActivity activity = controller.get();
        assertTrue(TestSupport.waitFor(() -> shownPage(activity) instanceof IndexTodayNewsArrivalFragment, 5000));
        IndexTodayNewsArrivalFragment page = (IndexTodayNewsArrivalFragment) shownPage(activity);
        GridView navigation = (GridView) page.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertTrue(TestSupport.waitFor(() -> navigation.getChildCount() == 3, 3000));
        navigation.performItemClick(navigation.getChildAt(0), 0, 0);
        // On the first visit the queued intent is the navigation page opened by the click. The
        // peek at the end of the loop leaves the search intent queued, so the second visit opens
        // the search screen instead.
        for (int visit = 0; visit < 2; visit++) {
            Intent opened = shadowOf(activity).getNextStartedActivity();
            controller.pause().stop();
            // The opened activity is really built and taken through its whole lifecycle while the
            // index activity sits stopped. The index activity is then restarted, matching a user
            // returning from it.
            Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                    .setup().pause().stop().destroy();
            controller.restart().resume();
            // The adapter is kept so the wait can prove that the refresh installed a new one and
            // that the header again shows three entries.
            Object shownItems = navigation.getAdapter();
            page.getSwipeLayout().setRefreshing(true);
            assertTrue(TestSupport.waitFor(() -> !page.getSwipeLayout().isRefreshing() && navigation.getAdapter() != shownItems
                    && navigation.getChildCount() == 3, 3000));
            activity.findViewById(R.id.linear_title_search_rec).performClick();
            assertEquals(SearchActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void floatViewsShowWhatTheIndexSettingsGive() throws Exception {
        IndexActivity activity = launch(null);
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.drag_float_view_index_ad).isShown(), 3000));
        // With the default data, the float ad shows and the web effects layer stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.relative_web_effects_bac).getVisibility());

        // Copies the classpath goods.json, empties float_ad and gives effects a relative path,
        // writes the copy to a temp file, and points the stub server at it. The second launch
        // below is served from this copy.
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/goods.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("index").addProperty("float_ad", "");
        data.getAsJsonObject("index").addProperty("effects", "goods?id=4001");
        File file = File.createTempFile("goods", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(GoodsData.DATA_PROPERTY, file.getPath());

        IndexActivity effects = launch(null);
        View effectsLayout = effects.findViewById(R.id.relative_web_effects_bac);
        assertTrue(TestSupport.waitFor(() -> effectsLayout.getVisibility() == View.VISIBLE, 3000));
        WebView web = (WebView) effects.findViewById(R.id.web_wg_index_effects);
        // The relative effects path is loaded resolved against the server's base URL.
        assertEquals(base + "goods?id=4001", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebChromeClient() instanceof EffectsWebChromeClient);
        // An empty float_ad value hides the float ad.
        assertEquals(View.GONE, effects.findViewById(R.id.drag_float_view_index_ad).getVisibility());
    }

    @Test
    public void pushedPageIdOpensItsCategoryPage() throws Exception {
        IndexActivity activity = launch("3");
        // The pushed id is stored in the push cache, the pager lands on item 3, and the pending
        // flag is cleared.
        assertEquals("3", PushPageCache.getPushPageId(activity));
        assertTrue(TestSupport.waitFor(() -> today(activity).getViewPager().getCurrentItem() == 3, 3000));
        assertFalse(IndexActivity.pushJumpPending);

        // An id that matches no tab still clears the flag, and the pager stays on item 0.
        IndexActivity unknown = launch("99");
        assertTrue(TestSupport.waitFor(() -> !IndexActivity.pushJumpPending, 3000));
        assertEquals(0, today(unknown).getViewPager().getCurrentItem());
    }

    @Test
    public void newArrivalsGridWithNavigationHeaderRefreshAndCounter() throws Exception {
        IndexActivity activity = launch(null);
        IndexTodayNewsArrivalFragment page = (IndexTodayNewsArrivalFragment) shownPage(activity);
        RecyclerView list = page.getRecyclerView();
        GoodsGridAdapter adapter = (GoodsGridAdapter) list.getAdapter();
        assertTrue(TestSupport.waitFor(() -> adapter.getGoodsCount() == 20, 3000));
        // newest first
        assertEquals("Ceramic Coffee Mug", adapter.getItem(1).getName());

        GridView navigation = (GridView) list.getLayoutManager().findViewByPosition(0);
        assertTrue(TestSupport.waitFor(() -> navigation.getAdapter() != null && navigation.getChildCount() == 3, 3000));
        // The third navigation entry opens the nine-nine activity with its title, comma-joined
        // category tags and page type as extras.
        navigation.performItemClick(navigation.getChildAt(2), 2, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineNieActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Bargains", opened.getStringExtra("title"));
        assertEquals("9.9 Yuan,19.9 Yuan", opened.getStringExtra("category_tags"));
        assertEquals("common", opened.getStringExtra("page_type"));

        // After a pull-to-refresh the count is still 20, so a refresh replaces the goods instead
        // of appending to them.
        page.getSwipeLayout().setRefreshing(true);
        assertTrue(TestSupport.waitFor(() -> !page.getSwipeLayout().isRefreshing(), 3000));
        assertEquals(20, adapter.getGoodsCount());

        // Scrolling to position 12 brings up the float counter. Its current number is the last
        // visible position, and its total reads "/24".
        list.scrollToPosition(12);
        assertTrue(TestSupport.waitFor(() -> page.getFloatBtnLayout().isShown(), 3000));
        int last = ((android.support.v7.widget.GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        assertEquals(String.valueOf(last), page.getCurrentNumText().getText().toString());
        assertEquals("/24", page.getTotalNumText().getText().toString());
        // The to-top button scrolls back to position 0, and the float counter hides again.
        page.getFloatBtnToTopLayout().performClick();
        assertTrue(TestSupport.waitFor(() -> page.getLayoutManager().findFirstVisibleItemPosition() == 0, 3000));
        assertFalse(page.getFloatBtnLayout().isShown());
    }

    @Test
    public void failedLoadsShowTheErrorLayoutAndReloadRecovers() throws Exception {
        // Stopping the server while keeping its old address as the base makes the tab's first load
        // fail and show the error layout.
        GoodsApiServer.stop();
        System.setProperty(GoodsApiServer.BASE_PROPERTY, base);
        IndexActivity activity = launch(null);
        IndexTodayNewsFragment today = today(activity);
        assertTrue(TestSupport.waitFor(() -> today.getErrorReloadLayout().isShown(), 3000));

        GoodsApiServer.start(0);
        today.getErrorReloadLayout().findViewById(R.id.btn_error_reload).performClick();
        // The reload button on the tab's error layout rebuilds all five tabs, hides the error
        // layout and shows a new-arrivals page that loads 20 goods.
        assertTrue(TestSupport.waitFor(() -> today.getTabLayout().getTabCount() == 5 && !today.getErrorReloadLayout().isShown()
                && shownPage(activity) instanceof IndexTodayNewsArrivalFragment, 5000));
        IndexTodayNewsArrivalFragment page = (IndexTodayNewsArrivalFragment) shownPage(activity);
        assertTrue(TestSupport.waitFor(() -> ((GoodsGridAdapter) page.getRecyclerView().getAdapter()).getGoodsCount() == 20, 3000));

        // the new-arrivals page fails on its own pull-to-refresh, and its reload reloads the tab
        String liveBase = GoodsApiServer.baseUrl();
        GoodsApiServer.stop();
        System.setProperty(GoodsApiServer.BASE_PROPERTY, liveBase);
        page.getSwipeLayout().setRefreshing(true);
        assertTrue(TestSupport.waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE, 3000));
        GoodsApiServer.start(0);
        page.getErrorReloadLayout().findViewById(R.id.btn_error_reload).performClick();
        // A reload from the page's error layout rebuilds the whole tab. The shown page is
        // therefore a new fragment instance, not the one that failed, and it again holds 20 goods.
        assertTrue(TestSupport.waitFor(() -> !today.getErrorReloadLayout().isShown()
                && shownPage(activity) instanceof IndexTodayNewsArrivalFragment && shownPage(activity) != page
                && ((GoodsGridAdapter) ((IndexTodayNewsArrivalFragment) shownPage(activity)).getRecyclerView().getAdapter())
                .getGoodsCount() == 20, 5000));
    }
}
