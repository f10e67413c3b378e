/*
 * Shows one category's goods in a two-column grid with an ordering bar and its own loading view,
 * fetching lazily the first time the page is visible and prepared. On first load the presenter
 * prepares the list and requests data with one code; pull-to-refresh uses another code; otherwise
 * the presenter only tracks the last visible item. Visibility changes open and close a stats page
 * keyed by the category tag, and lifecycle steps are logged under STAT_LOG_TAG. The error layout,
 * reload button, order bar and loading view come from this fragment's bindings, while the other
 * status views are static members of NineNieActivity.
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
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.presenter.fpresenter.GoodsListPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.talmevo.shoppingguide.ui.activity.NineNieActivity;
import com.talmevo.shoppingguide.ui.fragment.iview.CategoryListView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatTracker;

public class CommonCategoryListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, CategoryListView
{
    /**
     * Fixed to this class's simple name, so the stats page name stays CommonCategoryListFragment
     * even for a subclass, unlike the getClass() call in CategoryFragment.
     */
    private static String TAG = CommonCategoryListFragment.class.getSimpleName();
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

    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private GridLayoutManager layoutManager;

    /**
     * Empty until inflateView reads a non-empty tag argument; the page name, the logs and the
     * presenter all see this value.
     */
    private String categoryTag = "";
    private GoodsListPresenter presenter;

    /**
     * The tag is stored under "category_tag", the key inflateView reads back.
     */
    public static CommonCategoryListFragment newInstance(String categoryTag)
    {
        Bundle bTag = new Bundle();
        bTag.putString("category_tag", categoryTag);
        CommonCategoryListFragment fragmentTag = new CommonCategoryListFragment();
        // Arguments must be set before the fragment is attached, because inflateView reads them
        // with no null check.
        fragmentTag.setArguments(bTag);
        return fragmentTag;
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        if (isStatStarted)
        {
            // tabActive is only logged here; it does not gate the stats call.
            LogUtil.log("STAT_LOG_TAG-" + "END-" + "isVisible>" + IndexNineNineFragment.tabActive);
            LogUtil.log("STAT_LOG_TAG-" + "onInvisible->" + categoryTag);
            StatTracker.onPageEnd();
        }

    }

    @Override
    protected void onLazyLoad()
    {
        // isPrepared is set only at the end of initViews, so nothing loads before the list and
        // layout manager exist.
        if (isVisibleToUser && isPrepared)
        {
            LogUtil.log("STAT_LOG_TAG-->" + categoryTag);
            // Reset to 1 first; a page that already has an adapter then overwrites this with the
            // last visible item.
            presenter.updatePosition(1);
            // No adapter yet means nothing has been shown, so only then is the list prepared and
            // the first request sent; a page shown again keeps its items.
            if (recyclerGoodsList.getAdapter() == null)
            {
                if (activity != null)
                {
                    presenter.prepareList();
                    presenter.requestData(70002);
                }
            }
            else
            {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews()
    {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // This must be set before the onLazyLoad call below, or an already visible page would skip
        // its first load.
        isPrepared = true;
        onLazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter()
    {
        presenter = new GoodsListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity()
    {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView()
    {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryTag()
    {
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderView()
    {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout()
    {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public RelativeLayout getReminderLayout()
    {
        // The same static NineNieActivity views that CategoryFragment returns, so both fragments
        // drive one set of reminder, empty and error-text views.
        return NineNieActivity.getSharedReminderLayout();
    }


    @Override
    public LinearLayout getEmptyLayout()
    {
        return NineNieActivity.getSharedEmptyLayout();
    }

    @Override
    public TextView getErrorTextView()
    {
        return NineNieActivity.getSharedErrorText();
    }

    @Override
    public TextView getErrorSubText()
    {
        return NineNieActivity.getSharedErrorSubText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the views already; this second bind repeats it.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Banner item clicks are accepted but ignored.
     */
    @Override
    public void onItemClick(int position)
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getNoDataLayout()
    {
        return NineNieActivity.getSharedNoDataLayout();
    }

    @Override
    public LinearLayout getErrorLayout()
    {
        return linearErrorReload;
    }

    /**
     * The loading view is bound from this fragment's own layout, not taken from NineNieActivity.
     */
    @Override
    public LinearLayout getLoadingLayout()
    {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton()
    {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // TextUtils.isEmpty covers both a missing key and an empty string, and either leaves
        // categoryTag as "".
        String tag = getArguments().getString("category_tag");
        if (!TextUtils.isEmpty(tag))
        {
            categoryTag = tag;
        }


    }

    @Override
    public void onRefresh()
    {
        // Refresh sends 70001 where the first load sends 70002, and it does not call prepareList
        // again.
        presenter.requestData(70001);
    }

    @Override
    public void onVisible()
    {
        super.onVisible();
        LogUtil.log("STAT_LOG_TAG-" + "isVisible->" + IndexNineNineFragment.tabActive);
        LogUtil.log("STAT_LOG_TAG-" + "onVisible->" + categoryTag);
        // With tag "shoes" the page is reported as CommonCategoryListFragment_categoryTag=shoes;
        // onInvisible ends it when isStatStarted is set.
        StatTracker.onPageStart(TAG + "_categoryTag=" + categoryTag);
    }

    /**
     * onStart, onResume and onPause only add log lines tagged with the category; the stats page
     * follows visibility, not these callbacks.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        LogUtil.log("STAT_LOG_TAG-" + "onStart->" + categoryTag);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound fields after the base class tears the view down, since the fragment
        // instance outlives its views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.log("STAT_LOG_TAG-" + "onResume->" + categoryTag);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtil.log("STAT_LOG_TAG-" + "onPause->" + categoryTag);
    }
}
