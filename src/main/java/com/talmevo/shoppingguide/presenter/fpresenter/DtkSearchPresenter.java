package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.IDtkSearchPresenter;
import com.talmevo.shoppingguide.ui.fragment.iview.IDtkSearchView;

public class DtkSearchPresenter implements IDtkSearchPresenter {

    private IDtkSearchView view;

    public DtkSearchPresenter(IDtkSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New hotSearch) {
    }

    @Override
    public void refresh() {
    }
}
