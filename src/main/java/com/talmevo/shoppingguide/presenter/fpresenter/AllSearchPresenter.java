/*
 * Handles the search view's actions: a hot word can be shown in the search box or, after trimming,
 * opened as a whole-network goods list, and init wires a click handler onto the view's right icon.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.talmevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.talmevo.shoppingguide.ui.activity.GoodsListActivity;
import com.talmevo.shoppingguide.ui.fragment.iview.IAllSearchView;

public class AllSearchPresenter implements IAllSearchPresenter {

    private IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New hotSearch) {
        view.setKeyword(hotSearch.getName());
    }

    @Override
    public void init() {
        view.getRightIconContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setKeyword(view.getKeyword());
            }
        });
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New hotSearch) {
        // trim strips surrounding spaces before the list opens; a null name ends in a
        // NullPointerException here.
        GoodsListActivity.open(view.getHostActivity(), hotSearch.getName().trim(), GoodsListActivity.SRC_WHOLE_NETWORK);
    }
}
