/*
 * Hosts the rush-hour rounds screen: a view pager of rounds with a custom tab strip, plus title,
 * loading and error views. inflateView stores the pager and tab container in static fields, and
 * ButterKnife fills the annotated fields. initViews sets the title, installs an adapter with an
 * empty round list and starts the presenter. Callers then push data through the static
 * refreshRounds and setTabs, and page changes go back to the presenter with the selected tab's
 * title. onDestroyView nulls the statics, so later refreshRounds calls do nothing.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.DdqFragmentAdapter;
import com.talmevo.shoppingguide.model.RushBuyRoundBean;
import com.talmevo.shoppingguide.presenter.fpresenter.DdqPresenterImpl;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.DdqPresenter;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.fragment.view.DdqView;
import com.talmevo.shoppingguide.ui.widget.HackyViewPager;
import com.talmevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.talmevo.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexDdqFragment extends BaseFragment implements DdqView {
    /**
     * Static so the static methods can reach them without an instance; they are set by inflateView
     * and cleared in onDestroyView.
     */
    static HackyViewPager viewPager;
    static FrameLayout tabContainer;
    static CustomTabLayout tabLayout;
    //数据源
    public static List<TabEntity> tabList = new ArrayList<>();
    @Bind(R.id.tv_title_rush_buy)
    TextView tvTitleRushBuy;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    /**
     * Built in createPresenter, and initViews calls into it, so createPresenter must run first.
     */
    private DdqPresenter presenter;
    private String title = "Title";
    /**
     * Non-null only between initViews and onDestroyView, which is the condition refreshRounds
     * checks.
     */
    static DdqFragmentAdapter pagerAdapter;

    public IndexDdqFragment() {
    }

    public static HackyViewPager getViewPager() {
        return viewPager;
    }


    /**
     * tabContainer must already be set by inflateView, since it is read without a null check.
     */
    public static void setTabs(List<TabEntity> mTabEntities) {
        // tabList is replaced before the tab strip is bound, so page-selection lookups use the new
        // titles.
        tabList = mTabEntities;
        tabLayout = (CustomTabLayout) (tabContainer.findViewById((R.id.custom_smart_text_tab_rush_hour)));
        tabLayout.setViewPager(viewPager, mTabEntities);
    }

    /**
     * 刷新轮次
     */
    public static void refreshRounds(List<RushBuyRoundBean> rounds, List<TabEntity> mTabEntities) {
        // Before initViews or after onDestroyView the adapter is null, and both the round update
        // and the tab update are skipped.
        if (pagerAdapter != null) {
            pagerAdapter.updateRounds(rounds);
            setTabs(mTabEntities);
        }
    }



    /**
     * Returns false only for the back key and true for every other key code; the event is not
     * read.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;

            default:
                return true;
        }
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void initViews() {
        //设置标题
        title = "整点限时抢-咚咚抢";
        tvTitleRushBuy.setText(title);
        //数据初始化
        List<RushBuyRoundBean> roundBeanList = new ArrayList<>();
        // Starts with an empty round list; rounds arrive later through refreshRounds.
        pagerAdapter = new DdqFragmentAdapter(getChildFragmentManager(), roundBeanList);
        viewPager.setAdapter(pagerAdapter);
        //初始化
        presenter.init();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the title by page index, so tabList must hold at least as many entries
                // as the pager has pages; for example, three rounds need three tabs.
                presenter.onRoundSelected(position, tabList.get(position).getTabTitle());
            }
        });
    }

    @Override
    public void createPresenter() {
        presenter = new DdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * These getters hand views out through the DdqView interface. The ButterKnife-bound ones are
     * null after onDestroyView unbinds.
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public FrameLayout getTabContainer() {
        return tabContainer;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_index_ddq, container, false);

        // Looked up by hand rather than bound, so the generated binder neither sets nor clears
        // these two.
        viewPager = (HackyViewPager) contentView.findViewById(R.id.viewpager);
        tabContainer = (FrameLayout) contentView.findViewById(R.id.tab);
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the statics lets refreshRounds detect a destroyed view and drops references to
        // the old view tree.
        viewPager = null;
        tabContainer = null;
        tabLayout = null;
        pagerAdapter = null;
        ButterKnife.unbind(this);
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    public static IndexDdqFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqFragment fragment = new IndexDdqFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
