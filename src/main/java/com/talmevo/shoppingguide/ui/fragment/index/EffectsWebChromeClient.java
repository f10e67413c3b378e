package com.talmevo.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the today tab's effects web view. Progress updates are ignored, and titles go to the
 * default handling.
 */
class EffectsWebChromeClient extends WebChromeClient {
  final IndexTodayNewsFragment owner;

  EffectsWebChromeClient(IndexTodayNewsFragment fragment)
  {
    owner = fragment;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
  }
}
