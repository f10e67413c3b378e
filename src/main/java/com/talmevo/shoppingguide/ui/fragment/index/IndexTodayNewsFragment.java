/*
 * Drives the today tab of the index screen: inflateView stores its views in static fields, and
 * initViews wires the tab strip, click handlers and the effects web view. A static
 * TodayFragmentPresenter, made in createPresenter, loads the title, the today list, the deploy
 * grid and page data. A deploy panel (the grid inside todayPopLayout) opens and closes through
 * toggleDeployPanel, and deployState records 1 for open and 0 for closed. Activity code reaches
 * the tab through static methods: jumpToPushedPage, handleBackKey, refreshTodayList and
 * reloadAllData, which need createPresenter and inflateView to have run first. Visibility changes
 * are logged and passed to an optional VisibilityListener.
 */
package com.talmevo.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.cache.push.PushPageCache;
import com.talmevo.shoppingguide.model.db.Today_Classify;
import com.talmevo.shoppingguide.presenter.fpresenter.TodayFragmentPresenter;
import com.talmevo.shoppingguide.ui.activity.IndexActivity;
import com.talmevo.shoppingguide.ui.fragment.view.IndexFragmentView;
import com.talmevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.talmevo.shoppingguide.ui.widget.DragFloatView;
import com.talmevo.shoppingguide.ui.widget.HackyViewPager;
import com.talmevo.shoppingguide.ui.widget.XWebView;
import com.talmevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatTracker;

import java.util.List;

/**
 * Fragment for the "today" index tab. Most views live in static fields so the static methods (push
 * jump, back key, list refresh) can reach them without an instance. Each inflateView overwrites
 * them, so only the most recently inflated instance is reachable this way.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IndexFragmentView {
    /**
     * Read by jumpToPushedPage, selectPage and getViewPager. It is null until inflateView runs.
     */
    public static HackyViewPager viewPager;
    private static TextView totalNumText;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;
    private static RelativeLayout floatBtnLayout;
    private static View cutLine;
    private static LinearLayout todayPopLayout;
    private static ImageView deployImage;
    private static GridView deployGrid;
    /**
     * Replaced with a freshly loaded animation on each open or close. toggleDeployPanel calls
     * reset on it first, so it must be non-null by then, which the deploy click handler ensures by
     * loading it before toggling.
     */
    private static Animation deployRotateAnim;
    private static Animation popAnim;
    private static Animation popLayoutDismissAnim;
    private static TextView chosenTypeText;
    private static View popCloseView;
    /**
     * 0 means the panel is closed and 1 means it is open. The deploy click handler reads it to
     * choose between opening and closing. Closing sets it to 0 at once, before the dismiss
     * animation hides the layout.
     */
    private static int deployState;
    private static LinearLayout titleTodayNewLayout;
    private CustomTabLayout tabLayout;
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleSearchRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;
    /**
     * Static so that refreshTodayList and reloadAllData can use it without an instance. Those
     * methods dereference it, so calling them before createPresenter fails.
     */
    private static TodayFragmentPresenter presenter;
    private static TextView currentNumText;
    /**
     * Recomputed on each jumpToPushedPage call and cleared in onDestroyView.
     */
    public static boolean pushPending = false;
    /**
     * Notified from onVisible and onInvisible only when it is non-null.
     */
    private VisibilityListener visibilityListener;


    /**
     * These static getters return the views from the most recent inflateView, or null before the
     * first one.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static View getCutLine() {
        return cutLine;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Reloads only the today list. The title and page data stay as they are.
     */
    public static void refreshTodayList() {
        presenter.loadTodayList();
    }

    /**
     * Reloads the title, then the today list, then the page data, all through the shared
     * presenter.
     */
    public static void reloadAllData() {
        presenter.loadTitle();
        presenter.loadTodayList();
        presenter.reloadPageData();
    }

    /**
     * 用于从aty中跳转到对应的推送页面
     */
    public static void jumpToPushedPage() {
        // The jump runs only after inflateView has set todayPopLayout and IndexActivity has
        // raised its pending flag. Otherwise the method does nothing.
        pushPending = todayPopLayout != null && IndexActivity.pushJumpPending;
        // Closes the deploy panel first so the pager is not left under an open panel.
        if (pushPending) {
            toggleDeployPanel(false);
            List<Today_Classify> todayClassifyList = TodayFragmentPresenter.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            // Page 0 is the target when the list is empty or no entry matches the cached id. List
            // entries map to pages shifted by one: with entries A, B, C and a cached id equal to
            // B's cid, the loop sets currentPage to 2.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                // The id comes from PushPageCache, which onDestroyView resets to "-1".
                String pageid = PushPageCache.getPushPageId(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // The loop does not break, so if several entries share the cid, the last one
                    // wins.
                    if (todayClassifyList.get(i).getCid().equals(pageid)) {
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Clearing the activity's flag makes any later call compute pushPending as false and
            // skip the jump until the flag is raised again.
            IndexActivity.pushJumpPending = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Uses the grid position directly as the pager index, with no one-page shift like the one in
     * jumpToPushedPage.
     */
    private void selectPage(int position) {
        toggleDeployPanel(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Pressing back while the panel is shown closes it and returns true. Pressing back while it is
     * hidden returns false. todayPopLayout must already be inflated.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (todayPopLayout.isShown()) {
                toggleDeployPanel(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Runs on every panel open, so the presenter reloads the grid each time and the item listener
     * is set again, replacing the previous one.
     */
    private void initDeployGrid() {
        presenter.loadDeployGrid();
        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // After a grid pick the float button container is hidden as well as the panel
                // being closed.
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Logs the search event, closes any open panel, and only then lets the presenter move to the
     * search page.
     */
    private void onSearchClicked() {
        StatTracker.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleDeployPanel(false);
        presenter.toSearchPage();
    }

    /**
     * Passes the tag through the fragment's arguments under the key "tag".
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsFragment indexTodayNewsFragment = new IndexTodayNewsFragment();
        indexTodayNewsFragment.setArguments(args);
        return indexTodayNewsFragment;
    }

    /**
     * Opening runs unconditionally: it rotates the arrow 0 to 180, shows the layout, animates the
     * grid in, shows the chosen-type text and sets deployState to 1. Closing runs only when the
     * layout is shown.
     */
    private static void toggleDeployPanel(boolean deploy) {
        if (deploy) {
            deployRotateAnim.reset();
            deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            deployImage.startAnimation(deployRotateAnim);
            todayPopLayout.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            deployGrid.startAnimation(popAnim);
            chosenTypeText.setVisibility(View.VISIBLE);
            deployState = 1;
        } else {
            // Closing an already hidden panel does nothing, and deployState keeps its value.
            if (todayPopLayout.isShown()) {
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                deployImage.startAnimation(deployRotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                deployGrid.startAnimation(popAnim);
                popLayoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout stays visible while the grid's dismiss animation plays. It is hidden
                // only in onAnimationEnd, while the chosen-type text goes away as the animation
                // starts.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Makes the close area clickable again once the panel is gone.
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                deployState = 0;
            }
        }
    }

    /**
     * Notifies the listener of hiding before the end log. The log is skipped unless isStatStarted.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(false);
        }
        if (isStatStarted) {
            LogUtil.log("STAT_LOG_TAG-END->tab_today");
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViews() {
        LayoutInflater tabInflater = LayoutInflater.from(getActivity());
        tab.addView(tabInflater.inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        presenter.loadTitle();
        presenter.loadTodayList();
        presenter.initTabLayout();
        presenter.initFloatViews();
        linearTitleSearchRec.setOnClickListener(this);
        // Each view setup starts with the panel recorded as closed.
        deployState = 0;
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDeployPanel(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation is loaded before toggling because toggleDeployPanel calls reset on
                // deployRotateAnim and would fail if it were still null on the first click.
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                deployImage.setAnimation(deployRotateAnim);
                // State 0 reloads the grid and opens the panel. State 1 closes it and also makes
                // the pager unfocusable.
                if (deployState == 0) {
                    initDeployGrid();
                    toggleDeployPanel(true);
                } else if (deployState == 1) {
                    toggleDeployPanel(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // Whatever is behind the web view shows through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        // The chrome client keeps a reference to this fragment.
        web_wg_index_effects.setWebChromeClient(new EffectsWebChromeClient(this));
    }


    @Override
    public void createPresenter() {
        // Storing the presenter in a static field makes it shared: a later instance replaces the
        // presenter used by the static methods.
        presenter = new TodayFragmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the views already; this second bind repeats it.
        ButterKnife.bind(this, view);
        LogUtil.logWithTag("Frag_status------->", "onCreateView");
        return view;
    }

    /**
     * 获得标题栏logo所在容器
     */
    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 获得显示热词文字的文本框
     */
    @Override
    public TextView getHotSearchDescText() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is assigned first because every following lookup searches inside it.
        contentView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) contentView.findViewById(R.id.viewpager);
        todayPopLayout = (LinearLayout) contentView.findViewById(R.id.layout_today_pop);
        deployImage = (ImageView) contentView.findViewById(R.id.img_today_deploy);
        deployGrid = (GridView) contentView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) contentView.findViewById(R.id.tv_today_chose_type);
        popCloseView = contentView.findViewById(R.id.view_pop_close);
        currentNumText = (TextView) contentView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) contentView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) contentView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) contentView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) contentView.findViewById(R.id.relative_float_btn);
        titleTodayNewLayout = (LinearLayout) contentView.findViewById(R.id.linear_title_today_new);
        cutLine = contentView.findViewById(R.id.view_cut_line);
    }

    /**
     * 获得显示标题栏logo的imageview
     */
    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The start log is written on every show, while the end log in onInvisible depends on
        // isStatStarted.
        LogUtil.log("STAT_LOG_TAG-START->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(true);
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        // After unbinding, the cached push page id is set to "-1", so a later jumpToPushedPage
        // finds no matching cid and lands on page 0 unless a new id is saved first.
        super.onDestroyView();
        ButterKnife.unbind(this);
        LogUtil.logWithTag("Frag_status------->", "onDestroyView");
        PushPageCache.savePushPageId(activity.getApplicationContext(), "-1");
        pushPending = false;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public GridView getDeployGrid() {
        return deployGrid;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewIndexAd;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public ImageView getFloatAdImage() {
        return imageFloatIndexAd;
    }

    @Override
    public void onClick(View view) {
        // Only the search container is handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.linear_title_search_rec:
                onSearchClicked();
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logWithTag("Frag_status------->", "onResume");
    }

    /**
     * Called with true from onVisible and with false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChange(boolean isVisible);
    }
}
