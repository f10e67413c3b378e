/*
 * Base for the app's ordinary screens. onCreate reads the intent, creates a subscription group,
 * calls the abstract hooks in a fixed order around setContentView and the view bind, and registers
 * with ActivityCollector. onResume starts a stats page named after the concrete class and onPause
 * ends it, so the two calls stay paired.
 */
package com.talmevo.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.talmevo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatTracker;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener
{
    protected Intent intent;
    protected String tag = null;
    protected rx.subscriptions.CompositeSubscription subscriptions;

    protected abstract void initParams();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void initListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // initParams runs before the layout is set, so it must not touch views; initViews comes
        // after the bind, when the bound fields are filled.
        initParams();
        setContentView(getLayoutId());
        //绑定，不能遗漏
        ButterKnife.bind(this);
        initViews();
        initData(savedInstanceState);
        ActivityCollector.addActivity(this);
        initListeners();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.log("className-->end" + getClass().getSimpleName());
        StatTracker.onPageEnd();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // tag is null unless a subclass assigns it, so by default this log line ends in "null".
        LogUtil.log("className-->start" + getClass().getSimpleName() + tag);
        String tagStr = intent.getStringExtra("intent_tag");
        // A missing extra or the text "null" adds nothing; "sale" becomes "-sale", giving a page
        // name like DetailActivity-sale.
        if (tagStr != null && !tagStr.equals("null"))
        {
            tagStr = "-" + tagStr;
        }
        else
        {
            tagStr = "";
        }

        StatTracker.onPageStart(getClass().getSimpleName() + tagStr);
    }
}
