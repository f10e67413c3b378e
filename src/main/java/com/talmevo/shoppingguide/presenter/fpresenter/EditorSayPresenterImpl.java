package com.talmevo.shoppingguide.presenter.fpresenter;

import android.view.KeyEvent;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.EditorSayPresenter;
import com.talmevo.shoppingguide.ui.fragment.view.EditorSayView;
import im.delight.android.webview.AdvancedWebView;

public class EditorSayPresenterImpl implements EditorSayPresenter {

    private EditorSayView view;

    public EditorSayPresenterImpl(EditorSayView view) {
        this.view = view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AdvancedWebView webView = view.getWebView();
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    @Override
    public void initWebView() {
    }

    @Override
    public void loadPage() {
    }

    @Override
    public void refresh() {
    }
}
