/*
 * Drives the Today tab of the home screen. It fetches the category list and builds a pager with a
 * new-arrivals page at index 0, followed by one page per category, and uses the same titles for
 * the tab strip and the deploy grid. It also fetches index settings to fill either the title bar
 * or the float views. The category list sits in a static field shared by every instance. The pages
 * are rebuilt only when the list's cid/name key changes, when reloadPageData has marked them
 * stale, or when the pager has no adapter yet. Requests run on the io scheduler and deliver on the
 * main thread, where the views are touched.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.webkit.WebView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.DeployCategoryAdapter;
import com.talmevo.shoppingguide.model.IndexSettingsBean;
import com.talmevo.shoppingguide.model.db.Today_Classify;
import com.talmevo.shoppingguide.model.response.ResponseData;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.net.ParamUtil;
import com.talmevo.shoppingguide.ui.activity.SearchActivity;
import com.talmevo.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.talmevo.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.talmevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.talmevo.shoppingguide.ui.fragment.view.IndexFragmentView;
import com.talmevo.shoppingguide.ui.widget.tablayout.TabEntity;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.talmevo.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 今日tab: title, category pages (new arrivals first, page = category index + 1), deploy grid, float views
 */
public class TodayFragmentPresenter {

    /**
     * Static, so every presenter and titles() read the latest successful answer; it starts empty,
     * so the first answer that has categories counts as a change.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    static final String BASE_URL = "http://api.guide.example/";

    private IndexFragmentView view;
    /**
     * Raised by reloadPageData and cleared after every successful category answer, so it forces at
     * most one rebuild.
     */
    private boolean pagesStale;

    public TodayFragmentPresenter(IndexFragmentView view) {
        this.view = view;
    }

    /**
     * Puts the encoded route under "r" and builds the request from that single-entry form; both
     * requests here use it.
     */
    static String token(String route) {
        Map<String, Object> form = new HashMap<>();
        form.put("r", ParamUtil.encode(route));
        return ParamUtil.buildRequest(form, null);
    }

    /**
     * Used by both settings requests; it only logs, so a failed request leaves the title and float
     * views as they were.
     */
    static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtil.log("today request failed: " + throwable);
        }
    };

    /**
     * Rebuilds the pages only when the categories changed (or reloadPageData asked for it), so a pull-to-refresh
     * of a page keeps that page; then runs a pending push jump.
     */
    public void loadTodayList() {
        ApiClient.create(BASE_URL).getTodayClassify(token("today/classify"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        // A non-zero status or missing data counts as failure: the error view is
                        // shown, and the stored list and the current pages stay untouched.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError();
                            return;
                        }
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // The key must be compared before the assignment below; afterwards both
                        // sides would be the same list.
                        boolean changed = !key(response.getData()).equals(key(todayClassifyList));
                        todayClassifyList = response.getData();
                        // For example, same categories plus a pending reloadPageData means
                        // pagesStale is true and the pages are rebuilt; same categories without it
                        // means the current page survives a pull-to-refresh.
                        if (changed || pagesStale || view.getViewPager().getAdapter() == null) {
                            showPages();
                        }
                        pagesStale = false;
                        // Runs after any rebuild, so the pushed page's index already exists in the
                        // pager.
                        IndexTodayNewsFragment.jumpToPushedPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError();
                    }
                });
    }

    private void showError() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // The listener is set again on every failure, replacing the earlier one with an identical
        // one.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexTodayNewsFragment.reloadAllData();
            }
        });
    }

    /**
     * Joins cid, tab, name and newline for each entry in order, so a reordering or a renamed
     * category also counts as a change; two entries (1, "A") and (2, "B") give "1\tA\n2\tB\n".
     */
    private static String key(List<Today_Classify> list) {
        StringBuilder key = new StringBuilder();
        for (Today_Classify classify : list) {
            key.append(classify.getCid()).append('\t').append(classify.getName()).append('\n');
        }
        return key.toString();
    }

    private void showPages() {
        // Captured into a final local so the adapter keeps indexing the list it was built with,
        // even after a later answer replaces the static field.
        final List<Today_Classify> list = todayClassifyList;
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the new-arrivals page and page p maps to category p - 1; with three
                // categories the count is 4 and page 3 shows list entry 2.
                if (position == 0) {
                    return IndexTodayNewsArrivalFragment.newInstance("shangxin", view.getFragment());
                }
                return IndexTodayCategoryFragment.newInstance(list.get(position - 1).getName(), list.get(position - 1).getCid());
            }

            @Override
            public int getCount() {
                return list.size() + 1;
            }
        });
        initTabLayout();
    }

    /**
     * "New" comes first and then the categories in list order, so tab index i and page index i
     * always name the same page.
     */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        titles.add("New");
        for (Today_Classify classify : todayClassifyList) {
            titles.add(classify.getName());
        }
        return titles;
    }

    public void loadTitle() {
        loadSettings(true);
    }

    /**
     * The pages are built again on the next category list answer.
     */
    public void reloadPageData() {
        // Only hides the error view and marks the pages stale; the rebuild itself waits for the
        // next loadTodayList answer.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        pagesStale = true;
    }

    public void loadDeployGrid() {
        // The grid gets the same titles as the tabs, plus the pager's current index so it can mark
        // the page being shown.
        view.getDeployGrid().setAdapter(new DeployCategoryAdapter(view.getHostActivity(), titles(),
                view.getViewPager().getCurrentItem()));
    }

    public void toSearchPage() {
        Activity activity = view.getHostActivity();
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    public void initTabLayout() {
        List<TabEntity> tabs = new ArrayList<>();
        for (String title : titles()) {
            TabEntity tab = new TabEntity();
            tab.setTitle(title);
            tabs.add(tab);
        }
        // One tab is created per title, which matches the adapter's count of list size + 1.
        view.getTabLayout().setViewPager(view.getViewPager(), tabs);
    }

    public void initFloatViews() {
        loadSettings(false);
    }

    /**
     * One request serves two callers: title == true fills the logo and hot-search text, otherwise
     * the float views; an answer with a non-zero status changes nothing.
     */
    private void loadSettings(final boolean title) {
        ApiClient.create(BASE_URL).getIndexSettings(token("index/settings"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<IndexSettingsBean>>() {
                    @Override
                    public void call(ResponseData<IndexSettingsBean> response) {
                        if (response.getStatus() == 0 && title) {
                            showTitle(response.getData());
                        } else if (response.getStatus() == 0) {
                            showFloatViews(response.getData());
                        }
                    }
                }, LOG_ERROR);
    }

    private void showTitle(IndexSettingsBean settings) {
        // Null settings fields are skipped, so the views keep whatever they showed before.
        if (settings.getLogo() != null) {
            ImageLoader.load(view.getHostActivity(), settings.getLogo(), view.getTitleLogoImage());
        }
        if (settings.getHot_search() != null) {
            view.getHotSearchDescText().setText(settings.getHot_search());
        }
    }

    /**
     * The float ad and the effects page show only what the settings give.
     */
    private void showFloatViews(IndexSettingsBean settings) {
        // Each float view is shown only when its setting is present, and hidden otherwise.
        view.getDragFloatView().setVisibility(settings.getFloat_ad() != null ? View.VISIBLE : View.GONE);
        if (settings.getFloat_ad() != null) {
            ImageLoader.load(view.getHostActivity(), settings.getFloat_ad(), view.getFloatAdImage());
        }
        // The effects views are looked up under the float view's parent, so they must sit inside
        // that parent in the layout.
        View root = (View) view.getDragFloatView().getParent();
        root.findViewById(R.id.relative_web_effects_bac).setVisibility(settings.getEffects() != null ? View.VISIBLE : View.GONE);
        if (settings.getEffects() != null) {
            ((WebView) root.findViewById(R.id.web_wg_index_effects)).loadUrl(settings.getEffects());
        }
    }
}
