/*
 * Shows the goods of one category in a two-column pull-to-refresh grid. Loading, sorting and error
 * handling are driven by a presenter that reaches the views through this fragment's getters.
 * newInstance stores the category id in the arguments and inflateView copies it into categoryId.
 * initViews then sets up the grid, attaches the refresh listener, marks the fragment prepared and
 * tries the first lazy load. onLazyLoad runs only when the page is both visible and prepared: the
 * first time it builds the list and the sort bar, and after that it only records the scroll
 * position. The floating buttons and cut line come from static getters of IndexTodayNewsFragment
 * rather than from this fragment's own bindings.
 */
package com.talmevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.presenter.fpresenter.TodayCategoryPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.talmevo.shoppingguide.ui.fragment.contract.TodayCategoryView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.tracker.StatTracker;

public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        TodayCategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private GridLayoutManager gridLayoutManager;
    private TodayCategoryPresenter presenter;

    // 新闻
    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();

    // 分类ID
    private String categoryId = "";


    /**
     * ---------------------- 静态工厂方法 ------------------------
     */
    public static IndexTodayCategoryFragment newInstance(String title, String categoryId) {
        Bundle args = new Bundle();
        // The fragment must be created through newInstance. Otherwise getArguments() is null when
        // inflateView reads it.
        args.putString("cid", categoryId);
        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * ---------------------- Fragment状态回调生命周期 ------------------------
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        String cid = getArguments().getString("cid");
        // TextUtils.isEmpty is true for both null and an empty string, so a missing or blank cid
        // leaves categoryId at its default. Every statistics page name includes categoryId.
        if (!TextUtils.isEmpty(cid)) {
            categoryId = cid;
        }
        Log.e("tabName------------>>>", "cid" + categoryId);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // The grid has two columns. It must exist before onLazyLoad, whose refresh branch
        // reads the position from it.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003, 8));

        // Unlike the rush-buy list page, this page attaches the refresh listener before the first
        // load attempt.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // This flag is set before the load call, otherwise the guard in onLazyLoad rejects
        // this first attempt.
        isPrepared = true;
        onLazyLoad();
    }

    @Override
    public void createPresenter() {
        presenter = new TodayCategoryPresenterImpl(this);
    }

    @Override
    protected void onLazyLoad() {
        // 当View创建完成后才加载初始化数据，并且当PagerFragment显示该页面时才加载数据
        if (isVisibleToUser && isPrepared) {
            // Position 1 is recorded first and replaced right away on the refresh path.
            presenter.setPosition(1);
            // 初始化或刷新
            if (recyclerGoodsList.getAdapter() == null) {
                // A null adapter marks the first visible load. The presenter builds the list, then
                // the sort bar, then loads with code 70002. Unlike the rush-buy list page, there
                // is no host-activity check here.
                presenter.initList();
                presenter.initOrderBy();
                presenter.loadGoods(70002);
            } else {
                // findLastVisibleItemPosition returns an adapter item index, not a grid row, or -1
                // when nothing is laid out.
                presenter.setPosition(gridLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    /**
     * ---------------------- Fragment状态回调生命周期 End ------------------------
     */
    @Override
    public Activity hostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Each float-button getter returns whatever IndexTodayNewsFragment's static getter holds
        // at call time, not a view bound in this fragment.
        return IndexTodayNewsFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexTodayNewsFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexTodayNewsFragment.getFloatBtnToTopLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the views already; this second bind repeats it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getCutLine() {
        // The cut line is also taken from IndexTodayNewsFragment's static getter, not from this
        // layout's bindings.
        return IndexTodayNewsFragment.getCutLine();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Pull-to-refresh reloads with 70001, the same code the rush-buy list page uses.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        presenter.loadGoods(70001);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name joins the class's simple name, _cid= and the category id; an id of abc
        // gives IndexTodayCategoryFragment_cid=abc.
        StatTracker.onPageStart(getClass().getSimpleName() + "_cid=" + categoryId);
    }

    @Override
    protected void onStatResume() {
        super.onStatResume();
        // Reports the same name as onVisible, but only when the base class's resumed flag is true.
        if (resumed)
            StatTracker.onPageStart(getClass().getSimpleName() + "_cid=" + categoryId);
    }


    /**
     * 资源解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, so the getters for those views return null afterwards.
        ButterKnife.unbind(this);
    }

    /**
     * onResume and onPause add nothing to the base behaviour; unlike the rush-buy page, they do
     * not touch visibleFlag.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
