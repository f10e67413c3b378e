/*
 * Fetches the rush rounds and turns them into tabs: init shows loading and requests the
 * "ddq/rounds" route, then showRounds builds one tab per round, hands rounds and tabs to
 * IndexDdqFragment, moves its pager to the running round and bolds that tab. A non-zero status or
 * failed request hides loading and shows the error layout, whose reload button runs init again.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.model.RushBuyRoundBean;
import com.talmevo.shoppingguide.model.response.ResponseDdqRounds;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.net.ParamUtil;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.DdqPresenter;
import com.talmevo.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.talmevo.shoppingguide.ui.fragment.view.DdqView;
import com.talmevo.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DdqPresenterImpl implements DdqPresenter {

    private DdqView view;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Error is hidden and loading shown first, so a retry from the reload button starts from
        // the loading state.
        view.getErrorLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        // Each init sets this listener again, replacing the old one, and each click sends a new
        // request.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init();
            }
        });
        Map<String, Object> form = new HashMap<>();
        form.put("r", ParamUtil.encode("ddq/rounds"));
        // Rounds are fetched on the io scheduler and handled on the main thread, where the views
        // may be touched.
        ApiClient.create("http://api.guide.example/").getDdqRounds(ParamUtil.buildRequest(form, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseDdqRounds>() {
                    @Override
                    public void call(ResponseDdqRounds response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        if (response.getStatus() != 0) {
                            view.getErrorLayout().setVisibility(View.VISIBLE);
                            return;
                        }
                        showRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        List<TabEntity> tabs = new ArrayList<>();
        // current ends at the last index whose status is 1, or 0 if none is: statuses [0, 1, 1, 2]
        // give 2, and [0, 0, 2] give 0.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            TabEntity tab = new TabEntity();
            tab.setTitle(rounds.get(i).getRound_show());
            tabs.add(tab);
            if (rounds.get(i).getStatus() == 1) {
                current = i;
            }
        }
        IndexDdqFragment.refreshRounds(rounds, tabs);
        // With no rounds the pager is not moved and no tab is bolded.
        if (!tabs.isEmpty()) {
            IndexDdqFragment.getViewPager().setCurrentItem(current, false);
            onRoundSelected(current, tabs.get(current).getTabTitle());
        }
    }

    @Override
    public void onRoundSelected(int position, String tabTitle) {
        ViewGroup tabLayout = (ViewGroup) view.getTabContainer().findViewById(R.id.custom_smart_text_tab_rush_hour);
        // Every child of the tab row must be a TextView; the one at position gets a bold default
        // face and the rest a normal one.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
