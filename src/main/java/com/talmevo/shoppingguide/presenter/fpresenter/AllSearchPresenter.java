package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.talmevo.shoppingguide.ui.fragment.iview.IAllSearchView;

public class AllSearchPresenter implements IAllSearchPresenter {

    private IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New hotSearch) {
    }

    @Override
    public void init() {
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New hotSearch) {
    }
}
