/*
 * Robolectric tests for index tab 4, the editor page shown in an AdvancedWebView, and tab 5, the
 * personal page, both run against the stub goods server. open builds the activity, selects a tab
 * and returns that tab's fragment found by tag. The web tests call the WebViewClient and
 * WebChromeClient callbacks themselves, and check reloads, pauses and history through
 * ShadowWebView counters. The personal tests check the version, the cache size and its clearing,
 * the rows that open pages, the share dialog and the update check. For the update check,
 * checkUpdateAgainst rewrites the server's data file through GoodsData.DATA_PROPERTY, which
 * stopServer clears.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.TestSupport;
import com.talmevo.shoppingguide.stub.server.GoodsApiServer;
import com.talmevo.shoppingguide.stub.server.GoodsData;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import im.delight.android.webview.AdvancedWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EditorSayPersonalTest {
    private String base;
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void startServer() {
        base = GoodsApiServer.start(0);
    }

    @After
    public void stopServer() {
        GoodsApiServer.stop();
        System.clearProperty(GoodsData.DATA_PROPERTY);
    }

    /**
     * The cast is unchecked. A wrong type parameter fails with ClassCastException where the caller
     * assigns the result.
     */
    private <T> T open(int tab) {
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        activity = controller.get();
        activity.selectTab(tab);
        return (T) activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + tab);
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /**
     * Waits for the first loadUrl and checks that it targeted the editor page under the server
     * base.
     */
    private ShadowWebView loaded(IndexEditorSayFragment fragment) throws Exception {
        ShadowWebView web = shadowOf(fragment.getWebView());
        assertTrue(TestSupport.waitFor(() -> web.getLastLoadedUrl() != null, 5000));
        assertEquals(base + "page/editor", web.getLastLoadedUrl());
        return web;
    }

    @Test
    public void editorSayLoadsServerPageRefreshesAndPauses() throws Exception {
        IndexEditorSayFragment fragment = open(4);
        ShadowWebView web = loaded(fragment);
        String html = get(web.getLastLoadedUrl());
        assertTrue(html.contains("<title>Editor's picks</title>"));
        assertTrue(html.contains("<a href=\"" + base + "goods?id=1002\">Slim Fit Denim Jeans</a> 129.00"));

        AdvancedWebView view = fragment.getWebView();
        // Setting the swipe layout refreshing must start one web view reload.
        fragment.getSwipeLayout().setRefreshing(true);
        assertEquals(1, web.getReloadInvocations());
        // At 40 percent the progress bar shows and the spinner keeps going. Only 100 percent plus
        // onPageFinished end both.
        web.getWebChromeClient().onProgressChanged(view, 40);
        assertTrue(fragment.getProgressBar().isShown() && fragment.getSwipeLayout().isRefreshing());
        web.getWebChromeClient().onProgressChanged(view, 100);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertFalse(fragment.getSwipeLayout().isRefreshing());
        assertEquals(View.GONE, fragment.getProgressBar().getVisibility());

        assertFalse(web.wasOnPauseCalled());
        ((IndexActivity) fragment.getActivity()).selectTab(0);
        assertTrue(web.wasOnPauseCalled());
        ((IndexActivity) fragment.getActivity()).selectTab(4);
        assertTrue(web.wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void backKeyGoesBackInPageHistoryThenLeavesToActivity() throws Exception {
        IndexEditorSayFragment fragment = open(4);
        ShadowWebView web = loaded(fragment);
        String link = base + "goods?id=1002";
        // Two history entries let the web view go back once.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        fragment.getWebView().loadUrl(link);
        web.pushEntryToHistory(link);

        // Keys other than back are not consumed and leave the history alone.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(0, web.getGoBackInvocations());
        // Back is consumed while history remains. It returns to the editor page without finishing
        // the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(base + "page/editor", fragment.getWebView().getUrl());
        assertFalse(activity.isFinishing());

        // With no history left, a full back press finishes the activity. goBack still counts only
        // the one earlier call.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorSayFailuresShowErrorLayoutAndReloadLoadsAgain() throws Exception {
        GoodsApiServer.stop();
        // With the server stopped and the base pointing at a port nothing listens on, the first
        // load fails and shows the error layout.
        System.setProperty("guide.api.base", "http://127.0.0.1:1/");
        IndexEditorSayFragment fragment = open(4);
        assertTrue(TestSupport.waitFor(() -> fragment.getErrorLayout().getVisibility() == View.VISIBLE, 5000));

        base = GoodsApiServer.start(0);
        fragment.getReloadButton().performClick();
        ShadowWebView web = loaded(fragment);
        WebViewClient client = web.getWebViewClient();
        // A page start hides the error layout. A received error followed by onPageFinished shows
        // it again.
        client.onPageStarted(fragment.getWebView(), web.getLastLoadedUrl(), null);
        assertEquals(View.GONE, fragment.getErrorLayout().getVisibility());
        client.onReceivedError(fragment.getWebView(), WebViewClient.ERROR_CONNECT, "refused", web.getLastLoadedUrl());
        client.onPageFinished(fragment.getWebView(), web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, fragment.getErrorLayout().getVisibility());
        // This time the reload button reloads the web view, counted once by the shadow.
        fragment.getReloadButton().performClick();
        assertEquals(1, web.getReloadInvocations());
    }

    /**
     * Sums regular files under both the internal and external cache directories and formats the
     * total the way the personal page shows sizes.
     */
    private String cacheSizeNow() throws Exception {
        long bytes = 0;
        for (File dir : new File[]{activity.getCacheDir(), activity.getExternalCacheDir()}) {
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                bytes += files.filter(Files::isRegularFile).mapToLong(path -> path.toFile().length()).sum();
            }
        }
        return Formatter.formatFileSize(activity, bytes);
    }

    private void assertShowsCacheSize(TextView size, Runnable show) throws Exception {
        // Shown again should the image loader write a file between the count and the check.
        assertTrue(TestSupport.waitFor(() -> {
            show.run();
            return size.getText().toString().equals(cacheSizeNow());
        }, 5000));
    }

    @Test
    public void personalShowsVersionAndCacheSizeAndClearsCache() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cache, "sub").mkdirs();
        // 3000 + 2000 bytes go into the cache, one file inside a subdirectory, so the count must
        // walk into subdirectories.
        Files.write(new File(cache, "a.bin").toPath(), new byte[3000]);
        Files.write(new File(cache, "sub/b.bin").toPath(), new byte[2000]);
        IndexPersonalFragment fragment = open(5);
        assertEquals("1.0.0", fragment.getTvPersonalVersionName().getText().toString());
        assertTrue(TestSupport.waitFor(() -> fragment.getTvPersonalVersionNameNotification().getVisibility() == View.VISIBLE, 5000));
        // Switching away and back makes the tab show its cache size again.
        assertShowsCacheSize(fragment.getTvPersonalCacheSize(), () -> {
            activity.selectTab(0);
            activity.selectTab(5);
        });

        assertShowsCacheSize(fragment.getTvPersonalCacheSize(), activity.findViewById(R.id.linear_personal_clear_cache)::performClick);
        assertFalse(new File(cache, "a.bin").exists());
        assertFalse(new File(cache, "sub/b.bin").exists());
        // Clearing deletes the files but keeps the subdirectory.
        assertTrue(new File(cache, "sub").isDirectory());
    }

    private Intent nextStarted() throws Exception {
        // A one-slot array lets the polling lambda hand back the intent it took, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000));
        return next[0];
    }

    @Test
    public void personalRowsOpenTheirPagesWithTheirCodes() throws Exception {
        open(5);
        int[] rows = {R.id.linear_to_mycar, R.id.linear_to_myorder, R.id.linear_to_logistics, R.id.linear_to_after_sale,
                R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us};
        // codes[i] is the code expected for rows[i]. Each row must open base + "page/" + code and
        // carry the same code as an int extra.
        int[] codes = {30001, 30002, 30003, 30004, 20005, 20006, 20007, 20008};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent opened = nextStarted();
            assertEquals(base + "page/" + codes[i], opened.getStringExtra("url"));
            assertEquals(codes[i], opened.getIntExtra("code", 0));
        }
        assertTrue(get(base + "page/30002").contains("<title>My orders</title>"));
    }

    @Test
    public void shareListsTargetsAndSendsShareText() throws Exception {
        open(5);
        activity.findViewById(R.id.linear_personal_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) shadowOf(dialog).getView();
        // The dialog's grid lists four share targets. Item 1 is Email.
        assertEquals(4, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("Email", ((TextView) item.findViewById(R.id.tv_pop_share_txt)).getText().toString());

        // Picking a target closes the dialog and starts a chooser titled with the target's name,
        // which wraps an ACTION_SEND carrying the share text.
        grid.performItemClick(item, 1, 1);
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.personal_share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps "check for updates" against another newest version in the data file and returns the answer shown. */
    private String checkUpdateAgainst(String newest) throws Exception {
        String data = get(getClass().getResource("/goods.json").toString());
        File file = File.createTempFile("goods", ".json");
        file.deleteOnExit();
        // Replaces the exact text of the version entry, spacing included. A data file with
        // different spacing would be left unchanged.
        Files.write(file.toPath(), data.replace("\"version_name\": \"1.1.0\"", "\"version_name\": \"" + newest + "\"").getBytes(UTF_8));
        System.setProperty(GoodsData.DATA_PROPERTY, file.getPath());
        // Resetting both shadows makes sure the toast or dialog seen next comes from this tap.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.linear_personal_update).performClick();
        // Waits until either answer appears. A newer version gives a dialog, and any other answer
        // gives a toast.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() + (ShadowAlertDialog.getLatestAlertDialog() == null ? 0 : 1) > 0, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null ? shadowOf(dialog).getMessage().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checkUpdateOffersNewerVersionPageOnly() throws Exception {
        open(5);
        // The app's own version is 1.0.0. Confirming the 1.1.0 dialog opens the server's version
        // page.
        assertEquals("Version 1.1.0 is available", checkUpdateAgainst("1.1.0"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(base + "page/version", nextStarted().getStringExtra("url"));
        assertTrue(get(base + "page/version").contains("<title>Version 1.1.0</title>"));

        String newest = activity.getString(R.string.personal_newest);
        assertEquals(newest, checkUpdateAgainst("1.0.0"));
        assertEquals(newest, checkUpdateAgainst("1.0"));
        assertEquals(newest, checkUpdateAgainst("0.10.9"));
        assertEquals("Version 1.0.0.1 is available", checkUpdateAgainst("1.0.0.1"));
    }
}
