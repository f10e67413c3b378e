/*
 * Shows the nine-nine tab as a two-page pager under a custom tab strip, and publishes its
 * floating-button views to other classes through static fields. inflateView builds contentView and
 * fills the statics. initViews reads the bound tab and viewpager fields, adds the strip, creates a
 * NineNineListFragment for each of the first two tab names, and links strip, adapter and pager.
 * onVisible and onInvisible toggle the shared tabActive flag and log start and end markers, the
 * lifecycle callbacks log their own markers, and onDestroyView clears the statics and the bound
 * fields.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.talmevo.shoppingguide.ui.fragment.NineNineListFragment;
import com.talmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.talmevo.shoppingguide.ui.widget.tablayout.TabEntity;
import com.talmevo.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Titles for the tab strip, appended in initViews in the same order as tabNames, so tab i
     * matches pager page i.
     */
    private List<TabEntity> tabEntities = new ArrayList<>();
    private BaseChildFragmentAdapter pagerAdapter;
    /**
     * Pager pages; only indexes 0 and 1 are ever added, built from the first two tab names.
     */
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    private String[] tabNames;
    private CustomTabLayout customTabLayout;
    //用于统计nine nine切换到别的页面和再从别的页面切换回来开始和结束的标识
    public static boolean tabActive = false;
    //悬浮按钮查看第x件商品
    private static TextView tvFloatBtnNumCurrent;
    //第x件商品的总数
    private static TextView tvFloatBtnNumTotal;
    //悬浮按钮布局
    private static RelativeLayout relativeFloatBtn;
    //悬浮按钮到顶部的布局
    private static LinearLayout linearFloatBtnToTop;
    //数字文本布局的父布局
    private static LinearLayout linearFloatBtnNum;

    /**
     * The static getters return the views of the most recently inflated instance. They are null
     * until inflateView has run and again once the view is destroyed, and a second instance
     * inflating replaces them for every caller.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void createPresenter() {
    }

    @Override
    protected void initViews() {
        // attachToRoot is false, so the indicator is added by hand, and the strip can be looked up
        // under tab only after addView.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // The array needs at least two entries or tabNames[1] throws; with exactly two, every
        // title passed to the adapter has a fragment.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> tabList = Arrays.asList(tabNames);
        // Titles and pages are handed over before setAdapter, so the pager sees a filled adapter
        // from its first query.
        pagerAdapter.setData(tabList, childFragments);
        viewpager.setAdapter(pagerAdapter);
        for (String tabName : tabList) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(tabName);
            tabEntities.add(tabEntity);
        }
        // Runs only after tabEntities is complete and the pager has its adapter.
        customTabLayout.setViewPager(viewpager, tabEntities);
        // With two pages, a limit of 2 keeps both list fragments alive when the user swipes
        // between them.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the views already; this second bind repeats it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The statics are shared across instances, so they are cleared here to stop the getters
        // handing out views of a destroyed layout.
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        relativeFloatBtn = null;
        // The bound fields are nulled after super.onDestroyView() has run.
        ButterKnife.unbind(this);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        // findViewById returns null if an id is absent from fragment_index_nine_nine, and the
        // matching getter then returns null too.
        tvFloatBtnNumCurrent = (TextView) contentView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) contentView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) contentView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) contentView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) contentView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // tabActive is set here every time, but onInvisible clears it and logs END only when
        // isStatStarted holds.
        tabActive = true;
        LogUtil.log("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.emptyHook();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted) {
            LogUtil.log("STAT_LOG_TAG-END->tab_nine");
            tabActive = false;
        }
    }

    /**
     * onStart, onResume and onPause only log a tab_nine marker after the base call, which places
     * the lifecycle order beside the START and END visibility markers in the log.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("STAT_LOG_TAG-onStart->tab_nine");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("STAT_LOG_TAG-onResume->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("STAT_LOG_TAG-onPause->tab_nine");
    }
}
