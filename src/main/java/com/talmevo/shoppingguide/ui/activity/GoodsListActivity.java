/*
 * Shows search results for a keyword. initData builds a two-column list and hands it to a
 * GoodsListLoader with "keyword" and "src" parameters, then fetches the goods sources for the
 * filter grid. Tapping a source updates src, re-marks the grid and reloads from type 0.
 * Pull-to-refresh loads with REFRESH, and the reload button repeats both requests. The src field
 * is the shared state: markSources marks the entry equal to it, and the loader's "src" parameter
 * is set from it.
 */
package com.talmevo.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.SearchFilterAdapter;
import com.talmevo.shoppingguide.model.db.Filter_Goods_Source;
import com.talmevo.shoppingguide.model.response.ResponseData;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.net.ParamUtil;
import com.talmevo.shoppingguide.presenter.fpresenter.GoodsListLoader;
import com.talmevo.shoppingguide.ui.activity.base.BaseActivity;
import com.talmevo.shoppingguide.ui.activity.iview.goodslist.GoodsListView;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Search results for the "keyword" extra from the "src" source (none: every source): a source filter above a
 * two-column goods list.
 */
public class GoodsListActivity extends BaseActivity implements GoodsListView
{
    public static final String SRC_WHOLE_NETWORK = "0";
    private String keyword;
    private String src;
    /**
     * Replaced by each successful sources answer; grid click positions index into this list, which
     * is the same list markSources hands to the adapter.
     */
    private List<Filter_Goods_Source> sources = new ArrayList<>();
    private GoodsListLoader loader;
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

    @Override
    protected void initParams()
    {
        // A missing keyword becomes an empty string, so the title and the encoded request always
        // get a string.
        keyword = intent.getStringExtra("keyword");
        if (keyword == null)
        {
            keyword = "";
        }
        // Without a "src" extra the filter starts as an empty string, which the class comment
        // describes as no source filter.
        src = intent.hasExtra("src") ? intent.getStringExtra("src") : "";
    }

    /**
     * Always puts both extras, so the launched activity takes its src from the caller's argument.
     */
    public static void open(Activity activity, String keyword, String src)
    {
        activity.startActivity(new Intent(activity, GoodsListActivity.class).putExtra("keyword", keyword).putExtra("src", src));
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
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spaceDecoration);
        // The builder reads keyword and src once here; later filter changes must go through param
        // again, as the grid listener does.
        loader = new GoodsListLoader(this, recyclerView, layoutManager, swipeToLoadLayout)
                .param("keyword", keyword).param("src", src)
                .loading(loadingLayout).onEmpty(emptyLayout).onFail(errorLayout);
        // First load with type 0, the same type used after a filter change or a reload click.
        loader.load(0);
        loadSources();
    }

    @Override
    protected void initListeners()
    {
        reloadButton.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loader.load(GoodsListLoader.REFRESH);
            }
        });
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Picking the marked source again drops the filter.
                String picked = sources.get(position).getSrc();
                // For example, with src "3", tapping "3" sets src to "" and tapping "5" sets it to
                // "5".
                src = picked.equals(src) ? "" : picked;
                // The grid is re-marked before the reload, so the new pick shows at once while the
                // goods are still loading.
                markSources();
                // Replaces the loader's "src" parameter and restarts the list with type 0.
                loader.param("src", src).load(0);
            }
        });
    }

    /** The sources that have goods for the keyword. */
    private void loadSources()
    {
        // The route goes under "r" and the keyword under "kw", both encoded, as in the presenter's
        // token().
        Map<String, Object> form = new HashMap<>();
        form.put("r", ParamUtil.encode("search/src"));
        form.put("kw", ParamUtil.encode(keyword));
        ApiClient.create("http://api.guide.example/").getGoodsSources(ParamUtil.buildRequest(form, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Filter_Goods_Source>>>()
                {
                    @Override
                    public void call(ResponseData<List<Filter_Goods_Source>> response)
                    {
                        // A non-zero status keeps the earlier sources, and the empty error handler
                        // leaves the grid as it was on failure.
                        if (response.getStatus() == 0)
                        {
                            sources = response.getData();
                            markSources();
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                    }
                });
    }

    private void markSources()
    {
        for (Filter_Goods_Source source : sources)
        {
            // Each entry gets 1 when its src equals the current filter, and 0 otherwise.
            source.setSrc_value(source.getSrc().equals(src) ? 1 : 0);
        }
        filterAdapter.setSourceList(sources);
    }

    @Override
    public void onClick(View v)
    {
        // The reload button repeats both first requests, the goods list from type 0 and the
        // sources.
        loader.load(0);
        loadSources();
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
        // A new decoration is made on every call rather than kept in a field.
        return new SpaceItemDecoration(10001, 0);
    }
}
