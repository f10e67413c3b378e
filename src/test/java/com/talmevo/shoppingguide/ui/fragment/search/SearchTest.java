/*
 * Robolectric tests of the search flow against a stub goods server started for each test: the
 * search screen opened from the today tab, the clipboard prompt on the all-network search page,
 * and the goods list's source filter, refresh, empty and error views. Each test stores the
 * activity under test in a field. Helpers then read from that field: texts collects shown texts,
 * click presses a tag by its text, goods lists the result names, and assertSearched checks the
 * next search the activity started.
 */
package com.talmevo.shoppingguide.ui.fragment.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.TestSupport;
import com.talmevo.shoppingguide.cache.local.Saved_Local_Clipboard_Keyword_Info;
import com.talmevo.shoppingguide.cache.local.Saved_Local_Search_History;
import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.ui.activity.GoodsListActivity;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;
import com.talmevo.shoppingguide.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class SearchTest {
    /**
     * Every helper reads from this field, so a test must assign it before using them, and
     * reassigning it moves the helpers to the new activity.
     */
    private Activity activity;

    @Before
    public void startServer() {
        GoodsApiServer.start(0);
    }

    @After
    public void stopServer() {
        GoodsApiServer.stop();
    }

    @Test
    public void guideSearchFromTodayTab() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        index.findViewById(R.id.linear_title_search_rec).performClick();
        // The search screen is built from the intent the today tab's search entry started.
        activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        assertTrue(TestSupport.waitFor(() -> !texts(R.id.flowlayout_search_hot).isEmpty(), 5000));
        // Words that find no goods ("Snorkel", "Swimwear") are not offered; the empty history is hidden.
        assertEquals(asList("Coffee", "Wireless", "Cotton", "Bluetooth", "Tea", "Charging"), texts(R.id.flowlayout_search_hot));
        assertEquals(asList("Jeans", "Socks", "Mango", "Mug", "Towel", "Cable", "Mouse"), texts(R.id.flowlayout_search_category));
        assertFalse(activity.findViewById(R.id.linear_history_list).isShown());

        EditText box = (EditText) activity.findViewById(R.id.edt_search_keyword);
        // Typing "mou" shows two related words, and clicking the second searches for it and hides
        // the list.
        box.setText("mou");
        final ListView related = (ListView) activity.findViewById(R.id.list_relative_search_word);
        assertTrue(TestSupport.waitFor(() -> related.isShown() && related.getChildCount() == 2, 5000));
        assertEquals(asList("Mouse", "Wireless Mouse"), TestSupport.shownTexts(related));
        related.getChildAt(1).performClick();
        assertSearched("Wireless Mouse", "");
        assertFalse(related.isShown());

        // Hot, category and history tags each start a search with an empty src.
        click(R.id.flowlayout_search_hot, "Coffee");
        assertSearched("Coffee", "");
        click(R.id.flowlayout_search_category, "Mug");
        assertSearched("Mug", "");
        click(R.id.flowlayout_search_history, "Coffee");
        assertSearched("Coffee", "");
        // Text made only of spaces counts as empty, so no search starts.
        box.setText("  ");
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        box.setText("Tea");
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertSearched("Tea", "");
        // History is newest first and holds each word once: Coffee, searched twice, appears a
        // single time.
        assertEquals(asList("Tea", "Coffee", "Mug", "Wireless Mouse"), texts(R.id.flowlayout_search_history));

        // A keyword written straight to storage appears at the top after switching tabs away and
        // back, so the history is re-read when its tab is selected.
        Saved_Local_Search_History.addKeyword(activity, "Cable");
        ((SearchActivity) activity).selectTab(1);
        ((SearchActivity) activity).selectTab(0);
        assertEquals("Cable", texts(R.id.flowlayout_search_history).get(0));
        // Clearing hides the history list and empties the stored history.
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertFalse(activity.findViewById(R.id.linear_history_list).isShown());
        assertTrue(Saved_Local_Search_History.getHistory(activity).isEmpty());

        // Back hides a shown soft keyboard and finishes the activity.
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(box, 0);
        activity.findViewById(R.id.linear_left_back).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allSearchOffersClipboardTextOnce() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip present at launch makes the all-network page open a dialog whose message is the
        // clip text, with a theme-colored span over its three characters.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Mug"));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup();
        activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup dialogRoot = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Spanned message = (Spanned) ((TextView) dialogRoot.getChildAt(0)).getText();
        assertEquals("Mug", message.toString());
        ForegroundColorSpan span = message.getSpans(0, 3, ForegroundColorSpan.class)[0];
        assertEquals(activity.getResources().getColor(R.color.color_main_theme), span.getForegroundColor());
        ((ViewGroup) dialogRoot.getChildAt(1)).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertSearched("Mug", GoodsListActivity.SRC_WHOLE_NETWORK);
        assertEquals("Mug", Saved_Local_Clipboard_Keyword_Info.getKeyword(activity));

        // Resuming with the same clip and switching tabs shows no new dialog; only a changed clip
        // brings a new one.
        controller.pause().resume();
        ((SearchActivity) activity).selectTab(1);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Cable"));
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // The all-network page has its own edit box and search button, which ignore empty text and
        // search the whole network otherwise.
        View allPage = ((SearchActivity) activity).getSupportFragmentManager().findFragmentByTag("search_all").getView();
        EditText box = (EditText) allPage.findViewById(R.id.edt_search_keyword);
        box.setText("");
        allPage.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        box.setText("Towel");
        allPage.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertSearched("Towel", GoodsListActivity.SRC_WHOLE_NETWORK);
    }

    @Test
    public void resultsFilterBySourceAndRefresh() throws Exception {
        activity = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent().putExtra("keyword", "Coffee").putExtra("src", "")).setup().get();
        final GridView filter = (GridView) activity.findViewById(R.id.goods_list_filter_grid);
        // For "Coffee" with an empty src, the filter grid shows three sources and the results show
        // two goods.
        assertTrue(TestSupport.waitFor(() -> filter.getChildCount() == 3 && goods().size() == 2, 5000));
        assertEquals(asList("Ground Coffee 1kg", "Ceramic Coffee Mug"), goods());
        assertEquals(asList("All network", "Mall", "Market"), TestSupport.shownTexts(filter));
        assertFalse(filter.getChildAt(1).findViewById(R.id.img_item_grid_filter_close).isShown());

        // Picking Mall narrows the results to one and shows that item's close icon. Picking it
        // again deselects it and restores both goods.
        filter.performItemClick(filter.getChildAt(1), 1, 1);
        assertTrue(TestSupport.waitFor(() -> goods().equals(asList("Ceramic Coffee Mug")), 5000));
        assertTrue(filter.getChildAt(1).findViewById(R.id.img_item_grid_filter_close).isShown());
        filter.performItemClick(filter.getChildAt(1), 1, 1);
        assertTrue(TestSupport.waitFor(() -> goods().size() == 2, 5000));
        assertFalse(filter.getChildAt(1).findViewById(R.id.img_item_grid_filter_close).isShown());

        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.goods_list_swipe);
        // A refresh keeps the same two results.
        swipe.setRefreshing(true);
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing(), 5000));
        assertEquals(2, goods().size());
    }

    @Test
    public void resultsShowEmptyAndErrorViews() throws Exception {
        // A keyword with no goods shows the empty view.
        activity = Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("keyword", "Snorkel")).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.goods_list_empty).isShown(), 5000));

        // Keeping the stopped server's address as the base makes the next load fail with the error
        // view. After a restart, reload shows the tea result and a filter grid of two entries.
        String base = GoodsApiServer.baseUrl();
        GoodsApiServer.stop();
        System.setProperty(GoodsApiServer.BASE_PROPERTY, base);
        activity = Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("keyword", "Tea")).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.goods_list_error).isShown(), 5000));
        GoodsApiServer.start(0);
        activity.findViewById(R.id.goods_list_reload).performClick();
        assertTrue(TestSupport.waitFor(() -> goods().equals(asList("Green Tea 100 Bags")), 5000));
        assertFalse(activity.findViewById(R.id.goods_list_error).isShown());
        assertTrue(TestSupport.waitFor(() -> texts(R.id.goods_list_filter_grid).size() == 2, 5000));
    }

    private List<String> texts(int id) {
        return TestSupport.shownTexts(activity.findViewById(id));
    }

    /**
     * Scans only the direct children, cast to TextView, and clicks the first whose text matches.
     * It throws an AssertionError naming the text when none matches, so a missing tag fails
     * plainly.
     */
    private void click(int tagLayout, String text) {
        ViewGroup tags = (ViewGroup) activity.findViewById(tagLayout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(text)) {
                tags.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    private List<String> goods() {
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.swipe_target);
        List<String> names = new ArrayList<>();
        // The shown check sits in the loop condition, so a hidden grid, as in the empty or error
        // states, yields an empty list. Only children currently laid out are read.
        for (int i = 0; grid.isShown() && i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_goods_grid_name)).getText().toString());
        }
        return names;
    }

    private void assertSearched(String keyword, String src) {
        // Taking the next started intent removes it from the queue, so consecutive calls check
        // successive searches in order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(keyword, next.getStringExtra("keyword"));
        assertEquals(src, next.getStringExtra("src"));
    }
}
