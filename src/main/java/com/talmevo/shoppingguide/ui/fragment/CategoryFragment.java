/*
 * Shows one category's goods in a two-column grid that loads lazily. The first time the page is
 * both visible and prepared, the presenter fetches the list; later showings only record the last
 * visible position. Pull-to-refresh calls the same load. Visibility changes start and end a stats
 * page named after the class and the category tag. Most status views handed to the presenter come
 * from NineNieActivity's static accessors, while the error layout and reload button come from this
 * fragment's own bindings.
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
import com.talmevo.shoppingguide.presenter.fpresenter.CategoryPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.ipresenter.CategoryPresenter;
import com.talmevo.shoppingguide.ui.activity.NineNieActivity;
import com.talmevo.shoppingguide.ui.fragment.iview.CategoryView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.talmevo.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.tracker.StatTracker;

public class CategoryFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, CategoryView
{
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


    private GridLayoutManager layoutManager;

    /**
     * Defaults to the empty string, so the stats page name and the presenter see "" when no tag
     * argument is given.
     */
    private String categoryTag = "";
    /**
     * Set in createPresenter; onLazyLoad and onRefresh need it to exist before they run.
     */
    private CategoryPresenter presenter;

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        // The stat page is ended only if it was started, which keeps onPageStart and
        // onPageEnd paired.
        if (isStatStarted)
        {
            StatTracker.onPageEnd();
        }
    }

    @Override
    protected void onLazyLoad()
    {
        // isPrepared is set only at the end of initViews, so nothing loads before the list and
        // layout manager exist. The visible check keeps hidden pages from loading.
        if (isVisibleToUser && isPrepared)
        {
            // The position is reset to 1 before either branch; when the list already has an
            // adapter, it is then overwritten with the last visible item.
            presenter.setListPosition(1);
            // A null adapter means no list has been loaded yet, so in this method only this branch
            // fetches; returning to a loaded page keeps its items.
            if (recyclerGoodsList.getAdapter() == null)
            {
                if (activity != null)
                {
                    presenter.loadGoodsList();
                }
            }
            else
            {
                presenter.setListPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews()
    {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns, so each row holds two goods items by default.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // This must be set before the onLazyLoad call below, or a page that is already visible would
        // skip its first load.
        isPrepared = true;
        onLazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter()
    {
        presenter = new CategoryPresenterImpl(this);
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
        // These reminder, empty, error-text and no-data views are static members of
        // NineNieActivity, shared with CommonCategoryListFragment rather than owned by this
        // fragment.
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
    public LinearLayout getNoDataLayout()
    {
        return NineNieActivity.getSharedNoDataLayout();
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
    public LinearLayout getErrorLayout()
    {
        return linearErrorReload;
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
        contentView = inflater.inflate(R.layout.fragment_category, container, false);
        // getArguments must be non-null here; the tag is read under the key "categoryTag", and a
        // missing or empty value keeps the default "".
        String tag = getArguments().getString("categoryTag");
        if (!TextUtils.isEmpty(tag))
        {
            categoryTag = tag;
        }


    }

    @Override
    public void onRefresh()
    {
        // Refresh repeats the load used for the first lazy load, without the adapter check.
        presenter.loadGoodsList();
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        // With tag "shoes" the page is reported as CategoryFragment_categoryTag=shoes.
        StatTracker.onPageStart(getClass().getSimpleName() + "_categoryTag=" + categoryTag);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound view fields after the base class tears down the view, since the
        // fragment object can outlive its views.
        ButterKnife.unbind(this);
    }
}
