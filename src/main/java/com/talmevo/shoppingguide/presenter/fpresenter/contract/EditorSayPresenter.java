/*
 * Contract for a web page screen: key events, web view setup, page loading and refresh.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

import android.view.KeyEvent;

public interface EditorSayPresenter {

    boolean onKeyDown(int keyCode, KeyEvent event);

    void initWebView();

    void loadPage();

    void refresh();
}
