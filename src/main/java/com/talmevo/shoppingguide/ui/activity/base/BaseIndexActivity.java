/*
 * Base for the index screen, with the same onCreate sequence as BaseActivity but without the
 * parameter hook and without stats calls. It adds a loadIndexData step that runs after initData,
 * so it can use whatever initData set up. Registration with ActivityCollector comes before
 * listeners are attached.
 */
package com.talmevo.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseIndexActivity extends AppCompatActivity implements View.OnClickListener
{
    protected Intent intent;
    protected rx.subscriptions.CompositeSubscription subscriptions;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void loadIndexData();

    protected abstract void initListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        subscriptions = new rx.subscriptions.CompositeSubscription();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData(savedInstanceState);
        loadIndexData();
        ActivityCollector.addActivity(this);
        initListeners();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Pause and resume only call through to the superclass; this base reports nothing to the stats
     * tracker.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
