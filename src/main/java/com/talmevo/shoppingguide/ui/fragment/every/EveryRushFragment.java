/*
 * Hosts a two-page ViewPager of rush-sale lists, where page 0 is the list that is selling now and
 * page 1 is the upcoming list. Two LinearLayout headers act as tabs, and the selected page is
 * shown by header height, background, icon and text colour. inflateView stores the pager, the cut
 * line and the SwipeToLoadLayout in static fields, so the child list fragments and selectPage can
 * reach them without an instance. initViews then builds the pager adapter, sends both page swipes
 * and header clicks to the same two styling methods, and loads the banner image. Pull to refresh
 * starts disabled, and the child list's scroll listener turns it on. onRefresh reloads whichever
 * page is current.
 */
package com.talmevo.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.talmevo.shoppingguide.ui.fragment.NineNineListFragment;
import com.talmevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.util.display.DensityUtil;
import com.talmevo.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EveryRushFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener {


    /**
     * Filled by Glide in initViews from the URL passed under "banner" in the arguments.
     */
    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;
    //抢购中
    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    /**
     * This icon and the title below are restyled by selectRushingTab and selectReadyTab.
     */
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;

    //即将抢购
    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;

    /**
     * Pager adapter built in initViews from the child fragment manager.
     */
    private BaseChildFragmentAdapter adapter;
    /**
     * The index of each fragment equals its pager position: 0 is the selling-now list and 1 is the
     * upcoming list. onRefresh relies on this when it uses getCurrentItem as an index.
     */
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    /**
     * Tab titles from a string array resource, paired by position with childFragments through
     * adapter.setData.
     */
    private String[] tabNames;

    /**
     * Static, so it holds the pager of the most recently inflated instance. selectPage and
     * onRefresh act on that pager.
     */
    static ViewPager viewPager;
    /**
     * Read by the child list's ScrollListener, which takes this line's screen position to decide
     * whether pull to refresh is allowed.
     */
    public static View cutLineView;

    private String bannerUrl;

    /**
     * Set to true in onVisible and back to false in onInvisible, while the user can still see the
     * page.
     */
    public static boolean tabActive = false;

    /**
     * Shared with EveryRushListIngFragment1120, which stops the refresh spinner after each load
     * and switches refresh on or off from the scroll position.
     */
    public static SwipeToLoadLayout swipeLayout;

    @Override
    protected void onFirstShow() {

    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static fields are assigned here, so a newly created instance replaces the references
        // held by any earlier one.
        contentView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_every_rushing);
        cutLineView = (View) contentView.findViewById(R.id.view_cut_line);

        swipeLayout = (SwipeToLoadLayout) contentView.findViewById(R.id.swipeToLoadLayout);

        // Expects the arguments bundle that newInstance sets. A fragment built any other way has
        // no arguments, and getArguments then returns null.
        bannerUrl = getArguments().getString("banner");

    }

    @Override
    protected void initViews() {

        // Refresh stays off until the child list is scrolled to the top with the cut line low on
        // screen. The child's ScrollListener checks this.
        swipeLayout.setRefreshEnabled(false);
        //tab name
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        // Page 0 gets type "1" (selling now) and page 1 gets type "2" (upcoming), matching the
        // switchTab indexes.
        childFragments.add(EveryRushListIngFragment1120.newInstance("1"));//抢购中
        childFragments.add(EveryRushListReadyFragment1120.newInstance("2"));//即将开抢

        adapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> titles = Arrays.asList(tabNames);
        adapter.setData(titles, childFragments);
        viewPager.setAdapter(adapter);
        // With only two pages, this keeps both child fragments alive, so a change of tab does not
        // destroy and rebuild the other list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only changes the page, so the headers are restyled here. Position 0
                // selects the selling-now style and any other position selects the upcoming style.
                if (position == 0) {
                    selectRushingTab();
                } else {
                    selectReadyTab();
                }
            }
        });
        // Header clicks go through switchTab, which both moves the pager and restyles the headers.
        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        // Sets the starting header style. The pager is already on page 0 at this point, so this
        // styling does not come from onPageSelected.
        switchTab(0);
        Glide.with(getActivity())
                .load(bannerUrl)
                .into(iv_every_rushing_banner);

        // When a pull is released, control goes to onRefresh, which reloads the current page.
        swipeLayout.setOnRefreshListener(this);

    }

    /**
     * Only moves the pager. When the page actually changes, the onPageSelected listener restyles
     * the headers; the list fragment calls this with 1 when it gets no goods.
     */
    public static void selectPage(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * Styles the headers directly as well as moving the pager, because setCurrentItem on the page
     * already shown fires no onPageSelected. When the page does change, the styling runs twice
     * with the same result.
     */
    private void switchTab(int select) {
        viewPager.setCurrentItem(select);
        if (select == 0) {
            selectRushingTab();
        } else {
            selectReadyTab();
        }
    }

    /**
     * The selected header becomes 40 dp tall and the other 35 dp, with each value turned into
     * pixels by DensityUtil.dip2px. Background, icon and text colour are then swapped to the
     * selected or normal set. selectReadyTab is the mirror image.
     */
    private void selectRushingTab() {
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        LinearLayout.LayoutParams rushingLayoutParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        rushingLayoutParams.height = DensityUtil.dip2px(context.getApplicationContext(), 40);
        linear_rushing_base.setLayoutParams(rushingLayoutParams);
        LinearLayout.LayoutParams toRushLayoutParams= (LinearLayout.LayoutParams)linear_to_rush_base.getLayoutParams();
        toRushLayoutParams.height = DensityUtil.dip2px(context.getApplicationContext(), 35);
        linear_to_rush_base.setLayoutParams(toRushLayoutParams);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
    }

    /**
     * The exact mirror of selectRushingTab, with the upcoming header raised to 40 dp and given the
     * selected drawables and colour.
     */
    private void selectReadyTab() {
        LinearLayout.LayoutParams rushingLayoutParams = (LinearLayout.LayoutParams)linear_rushing_base.getLayoutParams();
        rushingLayoutParams.height= DensityUtil.dip2px(context.getApplicationContext(), 35);
        linear_rushing_base.setLayoutParams(rushingLayoutParams);
        LinearLayout.LayoutParams toRushLayoutParams = (LinearLayout.LayoutParams)linear_to_rush_base.getLayoutParams();
        toRushLayoutParams.height= DensityUtil.dip2px(context.getApplicationContext(), 40);
        linear_to_rush_base.setLayoutParams(toRushLayoutParams);
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Stores the banner URL under "banner", which inflateView reads back.
     */
    public static EveryRushFragment newInstance(String firstTabFlag, String bannerUrl) {
        Bundle args = new Bundle();
        args.putString("tag", firstTabFlag);
        args.putString("banner", bannerUrl);
        EveryRushFragment fragment = new EveryRushFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @Bind fields to the view built by the base class, through the generated
        // EveryRushFragment$$ViewBinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and nulls the bound view fields. The static pager, cut line
        // and swipe layout keep their references.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Clears tabActive and logs the end only while isVisibleToUser is still true.
        if(isVisibleToUser){
            LogUtil.log("STAT_LOG_TAG-END->tab_nine");
            tabActive= false;
        }
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        // Marks the tab active, logs its start, then calls NineNineListFragment.emptyHook.
        tabActive = true;
        LogUtil.log("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.emptyHook();
    }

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

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh() {
        // On page 0 the child fragment's initData builds a fresh adapter and starts a new load,
        // after a relayout of its view is requested. On page 1 the upcoming list's static refresh
        // is called. No other position does anything.
        switch (viewPager.getCurrentItem()) {
            case 0:
                childFragments.get(viewPager.getCurrentItem()).getView().requestLayout();
                childFragments.get(viewPager.getCurrentItem()).initData();
                break;
            case 1:
                EveryRushListReadyFragment1120.refresh();
                break;
        }
    }
}
