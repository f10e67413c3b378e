/*
 * Shows one rush-buy round's goods as a vertical pull-to-refresh list. All loading is handed to a
 * presenter, which reads the views back through the getters here. The round bean arrives in
 * newInstance's arguments and is read in inflateView; initViews then builds the layout manager,
 * marks the fragment prepared and makes the first lazy-load attempt. onLazyLoad acts only when the
 * page is both visible and prepared: with no adapter yet it asks the presenter to build the list
 * and load, otherwise it only updates the scroll position. Page-start statistics are tagged with
 * the round's show text.
 */
package com.talmevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.talmevo.shoppingguide.model.RushBuyRoundBean;
import com.talmevo.shoppingguide.presenter.fpresenter.DdqListPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.fragment.contract.DdqListView;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatTracker;

public class IndexDdqListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, DdqListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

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

    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private LinearLayoutManager layoutManager;

    /**
     * Set in createPresenter. onLazyLoad and onRefresh both call it, so it must be set before
     * initViews runs.
     */
    private DdqListPresenter presenter;
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int currentPage = 0;
    /**
     * This is static, so every instance writes the same value. The last onResume or onPause call across all
     * instances decides what it holds.
     */
    public static int visibleFlag = 0;


    /**
     * ---------------------- 静态工厂方法 ------------------------
     */
    public static IndexDdqListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle args = new Bundle();
        // The fragment must be created through newInstance. Otherwise getArguments() is null when
        // inflateView reads it.
        args.putSerializable("rushBuyRound", rushBuyRound);
        // The arguments are attached before the fragment is returned, so Android restores them
        // when it recreates the fragment.
        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * ---------------------- Fragment状态回调生命周期 ------------------------
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // The default bean is replaced even if the key is missing. onVisible reads the round
        // show text from whatever is stored here.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // The layout manager must exist before onLazyLoad runs, because its refresh branch
        // reads the position from it.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // 设置Item间隔
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 0));

        // This flag is set before the load call, otherwise the guard in onLazyLoad rejects
        // this first attempt.
        isPrepared = true;
        onLazyLoad();
        // The refresh listener is registered after the first load attempt, whereas the category
        // page registers it before.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter() {
        presenter = new DdqListPresenterImpl(this);
    }

    @Override
    protected void onLazyLoad() {
        LogUtil.log("isVisible-->" + isVisibleToUser);
        // 当View创建完成后才加载初始化数据，并且当PagerFragment显示该页面时才加载数据
        if (isVisibleToUser && isPrepared) {
            // Position 1 is recorded first; on the refresh path it is overwritten at once with the
            // last visible item.
            presenter.setPosition(1);

            // 初始化或刷新
            if (recyclerGoodsList.getAdapter() == null) {
                // A null adapter means the list was never built, so this is the first load.
                // Without a host activity nothing loads and the adapter stays null, so the next
                // visible call tries again.
                if (activity != null) {
                    presenter.initList();
                    // The first load passes 70004, while onRefresh passes 70001.
                    presenter.loadGoods(70004);
                }
            } else {
                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item
                // is laid out, and that value is passed on unchanged.
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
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
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }


    /**
     * This page has no second empty layout, no empty text views and no second linear empty layout.
     * These getters return null, so any caller must check before using them.
     */
    @Override
    public RelativeLayout getSecondEmptyLayout() {
        return null;
    }

    @Override
    public LinearLayout getEmptyLinearLayout() {
        return null;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public TextView getEmptyTextView() {
        return null;
    }

    @Override
    public TextView getSecondEmptyTextView() {
        return null;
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
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public LinearLayout getEmptyLinearLayoutTwo() {
        return null;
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
    public Button getReloadButton() {
        return btnErrorReload;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Pull-to-refresh reloads with code 70001 and leaves the presenter's recorded position as it
     * was.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        presenter.loadGoods(70001);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class's simple name, an underscore and the round show text; a round
        // whose show text is R1 gives IndexDdqListFragment_R1. rushBuyRound must be non-null here.
        StatTracker.onPageStart(getClass().getSimpleName()+"_"+ rushBuyRound.getRound_show());
    }

    @Override
    protected void onStatResume() {
        super.onStatResume();
        // Reports the same page name as onVisible, but only while the base class's resumed flag is
        // true.
        if (resumed)
            StatTracker.onPageStart(getClass().getSimpleName()+"_"+ rushBuyRound.getRound_show());
    }

    /**
     * 资源解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null, so the view getters here return null from then
        // on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming writes 0 and pausing writes 1; nothing in this class reads the value.
        visibleFlag = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 1;
    }
}
