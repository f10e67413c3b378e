/*
 * Pages a goods list from the server: load fetches page 1, and scrolling near the end fetches the
 * next page until the adapter holds the total the server reported. The builder-style setters store
 * optional views and an order selector, and they should be called before load or updatePosition,
 * which read them through bind and showState. Each request cancels the one before it, so only one
 * is pending. finish records page, total and failed, and the scroll listener and showState decide
 * from those fields.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talmevo.shoppingguide.adapter.GoodsGridAdapter;
import com.talmevo.shoppingguide.model.response.ResponseGoodsList;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.net.ParamUtil;
import com.talmevo.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a goods list page by page (route goods/list, or param "r") into a GoodsGridAdapter and keeps its loading,
 * empty, failure, order and float counter views.
 */
public class GoodsListLoader {

    /**
     * The type value that load treats as pull-to-refresh; every other value shows the loading
     * view.
     */
    public static final int REFRESH = 70001;

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final SwipeToLoadLayout swipeLayout;
    private final GoodsGridAdapter adapter;
    /**
     * Request parameters kept as plain strings and encoded only when a request is built; later
     * puts with the same key replace the value.
     */
    private final Map<String, String> params = new HashMap<>();
    private View loadingView, floatView, numView, toTopView;
    /**
     * Empty arrays by default, so bind and setVisible can loop over them without null checks.
     */
    private View[] emptyViews = {}, failViews = {}, reloadViews = {};
    private TextView currentText, totalText;
    /**
     * page is the last page loaded successfully, 0 before any; total is the goods count from the
     * last successful reply.
     */
    private int page, total;
    /**
     * loading blocks next-page requests while one is pending; failed records whether the last
     * first-page request failed, and it stops scroll paging until a reload succeeds.
     */
    private boolean loading, failed;
    private Subscription subscription;

    public GoodsListLoader(Activity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager,
                           SwipeToLoadLayout swipeLayout) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.swipeLayout = swipeLayout;
        params.put("r", "goods/list");
        // The view's own activity: the fragments' static one may be another, finished activity.
        adapter = new GoodsGridAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                // The counter shows while the list moves, and the to-top button shows while it
                // rests.
                showNumber(state != RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int last = GoodsListLoader.this.layoutManager.findLastVisibleItemPosition();
                count(last);
                // Prefetches when the last visible position is within four of the end: with 24
                // items, any position from 20 on. It stops once getGoodsCount reaches total, while
                // a request is pending, or after a failed first page.
                if (!loading && !failed && adapter.getGoodsCount() < total && last >= adapter.getItemCount() - 4) {
                    request(page + 1);
                }
            }
        });
    }

    public GoodsGridAdapter getAdapter() {
        return adapter;
    }

    public GoodsListLoader param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GoodsListLoader loading(View view) {
        loadingView = view;
        return this;
    }

    public GoodsListLoader onEmpty(View... views) {
        emptyViews = views;
        return this;
    }

    public GoodsListLoader onFail(View... views) {
        failViews = views;
        return this;
    }

    public GoodsListLoader reloadOn(View... views) {
        reloadViews = views;
        return this;
    }

    public GoodsListLoader order(GoodsListOrderByView orderView) {
        // Takes the selector's current order now, so the very first load already uses it.
        params.put("order", orderView.getOrder());
        orderView.setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String order) {
                params.put("order", order);
                // An order change reloads from page 1; type 0 is not REFRESH, so the loading view
                // shows.
                load(0);
            }
        });
        return this;
    }

    public GoodsListLoader counter(View floatView, View numView, TextView currentText, TextView totalText, View toTopView) {
        this.floatView = floatView;
        this.numView = numView;
        this.currentText = currentText;
        this.totalText = totalText;
        this.toTopView = toTopView;
        return this;
    }

    /** Loads the first page, showing the loading view unless the type is REFRESH (pull-to-refresh). */
    public void load(int type) {
        // Reattaches the reload and to-top click handlers on every load, because these views may
        // be shared with other pages.
        bind();
        if (type != REFRESH && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        request(1);
    }

    /** The page is shown again: its state, listeners and counter go to the views it may share with other pages. */
    public void updatePosition(int lastVisible) {
        bind();
        showState();
        showNumber(false);
        count(lastVisible);
    }

    private void request(final int pageNo) {
        // Cancels the pending request so a stale page cannot land after a newer one; for example,
        // an order change while page 3 loads drops page 3.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        loading = true;
        Map<String, Object> form = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.put(entry.getKey(), ParamUtil.encode(entry.getValue()));
        }
        // The page number is sent as is, not encoded like the other parameters.
        form.put("page", pageNo);
        subscription = ApiClient.create("http://api.guide.example/").getGoodsList(ParamUtil.buildRequest(form, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        // A nonzero status is handled exactly like a network failure.
                        finish(pageNo, response.getStatus() == 0 ? response.getData() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finish(pageNo, null);
                    }
                });
    }

    private void finish(int pageNo, ResponseGoodsList.Data data) {
        loading = false;
        // Stops the pull spinner whatever the result.
        swipeLayout.setRefreshing(false);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (data != null) {
            // page and total change only on success, so after a failed page 3 the next scroll asks
            // for page 3 again.
            page = pageNo;
            total = data.getTotal();
            // Page 1 replaces the data and scrolls to the top; later pages are appended.
            if (pageNo == 1) {
                adapter.setData(data.getList());
                recyclerView.scrollToPosition(0);
            } else {
                adapter.addData(data.getList());
            }
        }
        // Only a first-page result changes failed and the empty or failure views; a failed later
        // page leaves the shown list as it is.
        if (pageNo == 1) {
            failed = data == null;
            showState();
        }
        // Refreshes the counter, since new data changes the total without any scroll.
        count(layoutManager.findLastVisibleItemPosition());
    }

    private void bind() {
        for (View view : reloadViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load(0);
                }
            });
        }
        if (toTopView != null) {
            toTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.scrollToPosition(0);
                    floatView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showState() {
        // page > 0 keeps the empty views hidden until some page has loaded; a successful page 1
        // with no goods gives page 1, failed false and count 0, so the empty views show.
        boolean empty = page > 0 && !failed && adapter.getGoodsCount() == 0;
        // Both sets are hidden first because one view can sit in both arrays; then only the chosen
        // set is shown, and when neither state holds, the failure set is simply set to hidden
        // again.
        setVisible(emptyViews, false);
        setVisible(failViews, false);
        setVisible(empty ? emptyViews : failViews, empty || failed);
    }

    private static void setVisible(View[] views, boolean visible) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showNumber(boolean scrolling) {
        // numView is set only by counter, which sets toTopView at the same time.
        if (numView != null) {
            numView.setVisibility(scrolling ? View.VISIBLE : View.GONE);
            toTopView.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        }
    }

    private void count(int lastVisible) {
        if (currentText != null) {
            // Turns the position into a 1-based count that excludes header rows: with one header
            // and last position 5, it shows 5; with no items the position is -1, and the result is
            // clamped to 0.
            currentText.setText(String.valueOf(Math.max(0, lastVisible + 1 - adapter.getHeaderCount())));
            totalText.setText("/" + total);
            // The floating layout shows only when the list can still scroll upward, that is, when
            // it is not at the top.
            floatView.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        }
    }
}
