package com.talmevo.shoppingguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.SearchFilterAdapter;
import com.talmevo.shoppingguide.model.db.Filter_Goods_Source;
import com.talmevo.shoppingguide.ui.activity.base.BaseActivity;
import com.talmevo.shoppingguide.ui.activity.iview.goodslist.GoodsListView;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * Search results for the "keyword" extra: a source filter above a two-column goods list.
 */
public class GoodsListActivity extends BaseActivity implements GoodsListView
{
    private String keyword;
    private TextView titleView;
    private GridView filterGrid;
    private SearchFilterAdapter filterAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    private BetterRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private RelativeLayout reminderLayout;
    private LinearLayout emptyLayout;
    private TextView errorText;
    private TextView errorSubText;
    private LinearLayout errorLayout;
    private Button reloadButton;
    private LinearLayout loadingLayout;
    private SpaceItemDecoration spaceDecoration;
    private SpaceItemDecoration loadMoreDecoration;

    @Override
    protected void initParams()
    {
        keyword = intent.getStringExtra("keyword");
        if (keyword == null)
        {
            keyword = "";
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initViews()
    {
        titleView = (TextView) findViewById(R.id.goods_list_title);
        filterGrid = (GridView) findViewById(R.id.goods_list_filter_grid);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.goods_list_swipe);
        recyclerView = (BetterRecyclerView) findViewById(R.id.swipe_target);
        reminderLayout = (RelativeLayout) findViewById(R.id.goods_list_reminder);
        emptyLayout = (LinearLayout) findViewById(R.id.goods_list_empty);
        errorText = (TextView) findViewById(R.id.goods_list_error_text);
        errorSubText = (TextView) findViewById(R.id.goods_list_error_sub_text);
        errorLayout = (LinearLayout) findViewById(R.id.goods_list_error);
        reloadButton = (Button) findViewById(R.id.goods_list_reload);
        loadingLayout = (LinearLayout) findViewById(R.id.goods_list_loading);
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        titleView.setText(keyword);
        filterAdapter = new SearchFilterAdapter(this, new ArrayList<Filter_Goods_Source>());
        filterGrid.setAdapter(filterAdapter);
        layoutManager = new GridLayoutManager(this, 2);
        spaceDecoration = new SpaceItemDecoration(10006, 8);
        loadMoreDecoration = new SpaceItemDecoration(10001, 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spaceDecoration);
    }

    @Override
    protected void initListeners()
    {
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    @Override
    public GridLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout()
    {
        return swipeToLoadLayout;
    }

    @Override
    public RelativeLayout getReminderLayout()
    {
        return reminderLayout;
    }

    @Override
    public LinearLayout getEmptyLayout()
    {
        return emptyLayout;
    }

    @Override
    public TextView getErrorTextView()
    {
        return errorText;
    }

    @Override
    public TextView getErrorSubText()
    {
        return errorSubText;
    }

    @Override
    public LinearLayout getErrorLayout()
    {
        return errorLayout;
    }

    @Override
    public Button getReloadButton()
    {
        return reloadButton;
    }

    @Override
    public LinearLayout getLoadingLayout()
    {
        return loadingLayout;
    }

    @Override
    public SpaceItemDecoration getSpaceDecoration()
    {
        return spaceDecoration;
    }

    @Override
    public SpaceItemDecoration getLoadMoreDecoration()
    {
        return loadMoreDecoration;
    }
}
