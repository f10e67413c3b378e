/*
 * Shows a web page whose address comes from AppApi.page under the "editor" key. Web view callbacks
 * drive an error layout, a progress bar and the swipe-refresh spinner. initWebView wires those
 * callbacks and the reload button, loadPage fetches the address, and refresh either reloads the
 * page or fetches the address again. onKeyDown lets the back key step through the web history
 * before the host handles it.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmevo.shoppingguide.net.AppApi;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.EditorSayPresenter;
import com.talmevo.shoppingguide.ui.fragment.view.EditorSayView;

import java.util.Map;

import im.delight.android.webview.AdvancedWebView;
import rx.functions.Action1;

public class EditorSayPresenterImpl implements EditorSayPresenter {

    private EditorSayView view;

    public EditorSayPresenterImpl(EditorSayView view) {
        this.view = view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AdvancedWebView webView = view.getWebView();
        // Returns false, leaving the key to the caller, for any key other than back, or for back
        // when there is no earlier page.
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    @Override
    public void initWebView() {
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Each new load hides the error left by an earlier one.
                view.getErrorLayout().setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                view.getErrorLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Stops the pull spinner when a page finishes, whether or not an error was
                // reported.
                view.getSwipeLayout().setRefreshing(false);
            }
        });
        view.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                view.getProgressBar().setProgress(newProgress);
                // The bar stays visible below 100, so at 60 it shows, and it is hidden once
                // loading reaches 100.
                view.getProgressBar().setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    @Override
    public void loadPage() {
        AppApi.page(view.getHostActivity(), "editor").subscribe(new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> page) {
                // The address is read from the "url" key of the returned map.
                view.getWebView().loadUrl(page.get("url"));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // If the address cannot be fetched, the spinner and progress bar stop and the
                // error layout appears; its reload button calls refresh, which runs loadPage again
                // while nothing has loaded.
                view.getSwipeLayout().setRefreshing(false);
                view.getProgressBar().setVisibility(View.GONE);
                view.getErrorLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    /** Reloads the page shown, or asks for the editor page's address again when none has loaded. */
    @Override
    public void refresh() {
        if (view.getWebView().getUrl() == null) {
            loadPage();
        } else {
            view.getWebView().reload();
        }
    }
}
