/*
 * Shows the new-arrivals list as a two-column grid and leaves data loading to a
 * NewsArrivalPresenter, which reaches this page's views and the parent IndexTodayNewsFragment's
 * floating controls through the NewsArrivalView getters. The initViews method sets up the grid,
 * marks the page prepared and calls onLazyLoad. That call requests data only while the page is
 * visible and the list still has no adapter; later visible calls only report the last visible
 * position. Pull-to-refresh goes to onRefresh, and onVisible and onInvisible bracket StatTracker
 * page tracking and toggle isShowTop. The createPresenter method must have run before onLazyLoad,
 * which calls the presenter without a null check.
 */
package com.talmevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.presenter.fpresenter.NewsArrivalPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.talmevo.shoppingguide.ui.fragment.view.NewsArrivalView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatTracker;

public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
    AdapterView.OnItemClickListener, OnRefreshListener, NewsArrivalView {


    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    private GridLayoutManager layoutManager;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    private NewsArrivalPresenter presenter;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Set to true only in onLazyLoad. Together with isShowTop it is written to the page_status log
     * lines.
     */
    private boolean isOtherBuyTimerStart = false;
    /**
     * Set true by onLazyLoad and onVisible and false by onInvisible; in this class it is read only
     * for the page_status log lines.
     */
    private boolean isShowTop = false;

    /**
     * Set true once onLazyLoad runs with the page visible and prepared; nothing in this class sets
     * it back to false.
     */
    private boolean isDataRequested = false;

    /**
     * isPrepared is set before onLazyLoad because onLazyLoad does nothing until both the view
     * exists and the page is visible. The refresh listener is attached only after the first load
     * call.
     */
    @Override
    protected void initViews() {
        recyclerNewsArrival.setHasFixedSize(true);

        // Two spans, so the grid lays out two items per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));

        isPrepared = true;
        onLazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * This getter and the next five return views from IndexTodayNewsFragment's static accessors,
     * so the presenter works on the parent's floating button, counters, back-to-top control and
     * cut line, not on views of this page.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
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
    public View getCutLine() {
        return IndexTodayNewsFragment.getCutLine();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void createPresenter() {
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    protected void onLazyLoad() {
        // Both flags must hold. If initViews runs while the page is hidden, this call does
        // nothing, and loading waits for a later onLazyLoad call made with isVisibleToUser set.
        if (isVisibleToUser && isPrepared) {// 加载显示当前看见的页面数据
            // Position 1 is reported first; when an adapter already exists, the last visible
            // position below replaces it at once.
            presenter.updatePosition(1);

            isOtherBuyTimerStart = true;
            isDataRequested = true;
            isShowTop = true;

            // A missing adapter is the only first-load check, so every visible onLazyLoad before
            // the list gets an adapter runs prepareList and requestData again.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.prepareList();
                presenter.requestData();
            } else {
                // 已有适配器，只更新位置
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("page_status--->onInvisible\n" + "isShowTop--" + isShowTop + "\n" + "isOtherBuyTimerStart--"
            + isOtherBuyTimerStart);
        // 隐藏
        super.onInvisible();
        // The check only guards an assignment; isShowTop ends up false either way.
        if (isShowTop) {
            isShowTop = false;
        }
        // isStatStarted is a base-class flag; this onPageEnd pairs with the onPageStart call in
        // onVisible.
        if (isStatStarted) {
            StatTracker.onPageEnd();
        }
    }

    @Override
    protected void onVisible() {
        // 使当前页面可见
        super.onVisible();

        LogUtil.log("page_status--->onVisible\n" + "isShowTop--" + isShowTop + "\n" + "isOtherBuyTimerStart--" + isOtherBuyTimerStart);

        isShowTop = true;

        // The page name is the class's simple name plus "_cid=shangxin", for example
        // "IndexTodayNewsArrivalFragment_cid=shangxin".
        StatTracker.onPageStart(getClass().getSimpleName() + "_cid=shangxin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the views already; this second bind repeats it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshParent() {
        IndexTodayNewsFragment.reloadAllData();
    }

    @Override
    public void onRefresh() {
        // Reloads the parent's today list first, then asks the presenter for this page's data
        // again. The existing adapter is kept, so onLazyLoad still treats the page as loaded.
        IndexTodayNewsFragment.refreshTodayList();
        presenter.requestData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound fields through the generated binder, so the view getters return null
        // until the view is bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("page_status--->onResume\n" + "isShowTop--" + isShowTop + "\n" + "isOtherBuyTimerStart--" + isOtherBuyTimerStart);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("page_status--->onPause\n" + "isShowTop--" + isShowTop + "\n" + "isOtherBuyTimerStart--" + isOtherBuyTimerStart);
    }

    /**
     * Stores tag in the arguments under the key "tag".
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment instance) {
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(args);

        return fragment;
    }

}
