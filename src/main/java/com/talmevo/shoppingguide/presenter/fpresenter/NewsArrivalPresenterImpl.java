/*
 * Loads a goods list with order "1" through a GoodsListLoader and places a GridView of navigation
 * items above it as the adapter's header. prepareList builds the loader and the header and must
 * run before requestData. requestData starts page 1 and, separately, the navigation request. The
 * failure layout's reload button calls the view's refreshParent instead of the loader.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.TodayNavigationAdapter;
import com.talmevo.shoppingguide.model.TodayNewNavigationBean;
import com.talmevo.shoppingguide.model.response.ResponseData;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.talmevo.shoppingguide.ui.activity.NineNieActivity;
import com.talmevo.shoppingguide.ui.fragment.view.NewsArrivalView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 今日上新: all goods, newest first, under a navigation header whose items open NineNieActivity
 */
public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {

    private NewsArrivalView view;
    private GoodsListLoader loader;
    /**
     * Kept in a field so the navigation reply can fill the header after it has been attached.
     */
    private GridView navigationGrid;

    public NewsArrivalPresenterImpl(NewsArrivalView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void prepareList() {
        final Activity activity = view.getHostActivity();
        loader = new GoodsListLoader(activity, view.getRecyclerView(), view.getLayoutManager(), view.getSwipeLayout())
                .param("order", "1")
                .onFail(view.getErrorReloadLayout())
                .counter(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getCurrentNumText(), view.getTotalNumText(),
                        view.getFloatBtnToTopLayout());
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.refreshParent();
            }
        });
        navigationGrid = new GridView(activity);
        // RecyclerView layout params, because the grid becomes a row of the RecyclerView as the
        // adapter's header.
        navigationGrid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        navigationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // Reads the adapter that requestData sets, so taps can only happen once items
                // exist.
                TodayNewNavigationBean bean = ((TodayNavigationAdapter) parent.getAdapter()).getNavigationBean(position);
                activity.startActivity(new Intent(activity, NineNieActivity.class).putExtra("title", bean.getName())
                        .putExtra("category_tags", bean.getCategory_tags()).putExtra("page_type", bean.getPage_type()));
            }
        });
        // The header is attached before any data arrives; the grid stays without items until the
        // navigation reply fills it.
        loader.getAdapter().setHeaderView(navigationGrid);
    }

    /**
     * The goods' first page and the navigation items; the header keeps its items when they fail.
     */
    @Override
    public void requestData() {
        // The goods and navigation requests run independently, and either may finish first.
        loader.load(0);
        ApiClient.create(TodayFragmentPresenter.BASE_URL).getTodayNavigation(TodayFragmentPresenter.token("today/navigation"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<TodayNewNavigationBean>>>() {
                    @Override
                    public void call(ResponseData<List<TodayNewNavigationBean>> response) {
                        if (response.getStatus() == 0 && response.getData() != null) {
                            // one row: a GridView in a scrolling list measures a single row only
                            navigationGrid.setNumColumns(Math.max(1, response.getData().size()));
                            navigationGrid.setAdapter(new TodayNavigationAdapter(view.getHostActivity(), response.getData()));
                        }
                    }
                }, TodayFragmentPresenter.LOG_ERROR);
    }
}
