/*
 * Loads the url extra in a web view that keeps link clicks inside itself and copies the page title
 * into the header. The more button toggles a grid of four actions. Picking an item hides the grid
 * and runs the action whose MORE_ constant equals its position, so the order in which initData
 * adds the items must match those constants. Copy and open-in-browser use the web view's current
 * url, or the url extra when the view has none yet. onDestroy destroys the web view before the
 * superclass call.
 */
package com.talmevo.shoppingguide.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.PopMoreAdapter;
import com.talmevo.shoppingguide.model.PopMoreBean;
import com.talmevo.shoppingguide.ui.activity.base.BaseActivity;
import com.talmevo.shoppingguide.ui.widget.XWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the page of the "url" extra ("code" is the caller's request code). The "more" button
 * toggles a panel: refresh, copy link, open in browser, close.
 */
public class WebPageActivity extends BaseActivity
{
    /**
     * Grid positions of the actions, in the same order initData adds the items, e.g. the third
     * item (position 2) opens the browser.
     */
    private static final int MORE_REFRESH = 0;
    private static final int MORE_COPY_LINK = 1;
    private static final int MORE_OPEN_BROWSER = 2;
    private static final int MORE_CLOSE = 3;

    private String url;
    private int code;
    private XWebView webView;
    private TextView titleView;
    private View moreButton;
    private GridView moreGrid;

    @Override
    protected void initParams()
    {
        // May be null, and then initData loads nothing.
        url = intent.getStringExtra("url");
        code = intent.getIntExtra("code", 0);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_web_page;
    }

    @Override
    public void initViews()
    {
        webView = (XWebView) findViewById(R.id.web_view);
        titleView = (TextView) findViewById(R.id.web_title);
        moreButton = findViewById(R.id.web_more_btn);
        moreGrid = (GridView) findViewById(R.id.web_more_grid);
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        List<PopMoreBean> items = new ArrayList<>();
        items.add(new PopMoreBean(getString(R.string.activity_web_refresh)));
        items.add(new PopMoreBean(getString(R.string.activity_web_copy_link)));
        items.add(new PopMoreBean(getString(R.string.activity_web_open_browser)));
        items.add(new PopMoreBean(getString(R.string.activity_web_close)));
        moreGrid.setAdapter(new PopMoreAdapter(this, items));

        // Scripts are allowed to run in every page this view loads, including pages reached
        // through links.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl)
            {
                // false: the web view itself loads the link, so navigation stays in this page.
                return false;
            }

            // Both this callback and onReceivedTitle feed showTitle, so the header gets a title
            // from whichever one brings a non-empty title first.
            @Override
            public void onPageFinished(WebView view, String finishedUrl)
            {
                showTitle(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                showTitle(title);
            }
        });
        // Without a url the view stays blank, and the copy and browser actions fall back to a null
        // url.
        if (url != null)
        {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListeners()
    {
        moreButton.setOnClickListener(this);
        moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The grid is hidden before the action runs, so it closes whatever item was
                // picked.
                moreGrid.setVisibility(View.GONE);
                onMoreItem(position);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.web_more_btn)
        {
            // VISIBLE turns into GONE, and any other state turns into VISIBLE.
            moreGrid.setVisibility(moreGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void onMoreItem(int position)
    {
        // getUrl is null until a page has started loading, so the extra is used then. If the extra
        // "a" redirects to "b", copying gives "b".
        String currentUrl = webView.getUrl() != null ? webView.getUrl() : url;
        switch (position)
        {
            case MORE_REFRESH:
                webView.reload();
                break;
            case MORE_COPY_LINK:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("url", currentUrl));
                Toast.makeText(this, R.string.activity_web_link_copied, Toast.LENGTH_SHORT).show();
                break;
            case MORE_OPEN_BROWSER:
                // With no url there is nothing to open. When no app can handle the intent, the
                // exception is caught and nothing happens.
                if (currentUrl != null)
                {
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl)));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // No browser on the device: nothing to open.
                    }
                }
                break;
            case MORE_CLOSE:
                finish();
                break;
            default:
                break;
        }
    }

    private void showTitle(String title)
    {
        // A null or empty title is skipped, so the header keeps its earlier text.
        if (title != null && title.length() > 0)
        {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy()
    {
        // The web view is destroyed while the activity is still being torn down, before the
        // superclass finishes.
        webView.destroy();
        super.onDestroy();
    }
}
