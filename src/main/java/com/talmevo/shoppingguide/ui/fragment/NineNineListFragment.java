/*
 * Shows one category of goods as a two-column grid, with the category taken from the
 * "category_tag" argument. Loading is left to a GoodsListPresenter, which reaches this page's
 * views and IndexNineNineFragment's floating controls through the GoodsListView getters. The
 * initViews method sets up the grid, marks the page prepared and calls onLazyLoad, which loads
 * only while the page is visible and the list has no adapter; pull-to-refresh then goes to
 * onRefresh. The onVisible and onInvisible methods bracket StatTracker page tracking under a name
 * that includes the category tag. The createPresenter method has to run before onLazyLoad, which
 * uses the presenter without a null check.
 */
package com.talmevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.talmevo.shoppingguide.presenter.fpresenter.GoodsListPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.talmevo.shoppingguide.ui.fragment.view.GoodsListView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatTracker;

public class NineNineListFragment extends BaseChildFragment implements OnRefreshListener, OnItemClickListener,
		GoodsListView {
	@Bind(R.id.swipe_target) BetterRecyclerView recyclerGoodsList;
	@Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;
	@Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
	@Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
	@Bind(R.id.btn_error_reload) Button btnErrorReload;
	@Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;
	@Bind(R.id.order_view_nine_nine_list) GoodsListOrderByView orderView;
	@Bind(R.id.linear_loading) LinearLayout linearLoading;
	/**
	 * Class simple name, reused in each StatTracker page name.
	 */
	private static String simpleName = NineNineListFragment.class.getSimpleName();
	/**
	 * Stays "" when the argument is missing or empty; it appears in the log lines and in the
	 * StatTracker page name.
	 */
	private String categoryTag = "";
	private GridLayoutManager layoutManager;
	private GoodsListPresenter presenter;

	public static void emptyHook() {
	}

	/**
	 * The tag goes under "category_tag", the key that inflateView reads back.
	 */
	public static NineNineListFragment newInstance(String tag) {
		Bundle args = new Bundle();
		args.putString("category_tag", tag);

		NineNineListFragment fragment = new NineNineListFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();

		// 隐藏

		if (isStatStarted) {
			// Logs the parent's tabActive value alongside this page's tag before the tracked page
			// is ended.
			LogUtil.log("STAT_LOG_TAG-END-isVisible>" + IndexNineNineFragment.tabActive);
			LogUtil.log("STAT_LOG_TAG-onInvisible->" + categoryTag);
			StatTracker.onPageEnd();
		}
	}

	@Override
	public void resetLoading() {
	}

	@Override
	protected void onLazyLoad() {
		if (isVisibleToUser && isPrepared) {// 加载显示当前看见的页面数据
			LogUtil.log("STAT_LOG_TAG-->" + categoryTag);
			// Position 1 is reported first; when an adapter already exists, the last visible
			// position replaces it at once.
			presenter.updatePosition(1);

			// A missing adapter is the only first-load check, so each visible call repeats
			// prepareList and requestData until an adapter is set.
			if (recyclerGoodsList.getAdapter() == null) {// 数据未初始化，进行加载

				// With no host activity, nothing is requested and the adapter stays null. The next
				// onLazyLoad call then tries again.
				if (activity != null) {
					this.presenter.prepareList();
					// The first load passes 70002, while onRefresh passes 70001.
					this.presenter.requestData(70002);
				}
			} else {
				// 已有适配器，只更新位置
				presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
			}
		}
	}

	@Override
	public Activity getHostActivity() {
		return activity;
	}

	@Override
	public BetterRecyclerView getRecyclerView() {
		return recyclerGoodsList;
	}

	@Override
	public String getCategoryTag() {
		return categoryTag;
	}

	@Override
	public GoodsListOrderByView getOrderView() {
		return orderView;
	}

	@Override
	public SwipeToLoadLayout getSwipeLayout() {
		return mSwipeToLoadLayout;
	}

	@Override
	public GridLayoutManager getLayoutManager() {
		return layoutManager;
	}

	@Override
	public RelativeLayout getFloatBtnLayout() {
		return IndexNineNineFragment.getRelativeFloatBtn();
	}

	@Override
	public LinearLayout getFloatBtnNumLayout() {
		return IndexNineNineFragment.getLinearFloatBtnNum();
	}

	@Override
	public TextView getCurrentNumText() {
		return IndexNineNineFragment.getTvFloatBtnNumCurrent();
	}

	@Override
	public TextView getTotalNumText() {
		return IndexNineNineFragment.getTvFloatBtnNumTotal();
	}

	@Override
	public LinearLayout getFloatBtnToTopLayout() {
		return IndexNineNineFragment.getLinearFloatBtnToTop();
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
	public Button getErrorReloadButton() {
		return btnErrorReload;
	}

	@Override
	protected void initViews() {
		recyclerGoodsList.setHasFixedSize(true);

		// Two spans, so the grid shows two goods per row.
		layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerGoodsList.setLayoutManager(layoutManager);
		recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));

		// This must be set before onLazyLoad, which returns early until the view is initialized.
		isPrepared = true;
		onLazyLoad();

		mSwipeToLoadLayout.setOnRefreshListener(this);
	}

	@Override
	public void createPresenter() {
		this.presenter = new GoodsListPresenterImpl(this);
	}

	@Override
	public void onVisible() {
		super.onVisible();

		LogUtil.log("STAT_LOG_TAG-isVisible->" + IndexNineNineFragment.tabActive);
		LogUtil.log("STAT_LOG_TAG-onVisible->" + categoryTag);

		// For a tag of "5" the page name is "NineNineListFragment_categoryTag=5"; with no tag the
		// name ends at "=".
		StatTracker.onPageStart(simpleName + "_" + "categoryTag=" + categoryTag);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Fills the eight @Bind fields from the returned view through the generated binder.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);

		// getArguments() must be non-null here, as newInstance makes it; a fragment built with the
		// bare constructor fails at this line.
		String tempCategoryTag = getArguments().getString("category_tag");
		if (!TextUtils.isEmpty(tempCategoryTag)) {
			categoryTag = tempCategoryTag;
		}
	}

	@Override
	public void onRefresh() {
		// Only re-requests this category; unlike the today page, the parent list is not refreshed.
		presenter.requestData(70001);
	}

	@Override
	public void onItemClick(int position) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onStart() {
		super.onStart();

		LogUtil.log("STAT_LOG_TAG-onStart->" + categoryTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log("STAT_LOG_TAG-onResume->" + categoryTag);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.log("STAT_LOG_TAG-onPause->" + categoryTag);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls all eight bound fields, so the getters return null until the view is bound again.
		ButterKnife.unbind(this);
	}
}
