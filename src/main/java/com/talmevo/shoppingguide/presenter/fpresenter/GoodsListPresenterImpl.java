package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.talmevo.shoppingguide.ui.fragment.iview.CategoryListView;
import com.talmevo.shoppingguide.ui.fragment.view.GoodsListView;

public class GoodsListPresenterImpl implements GoodsListPresenter {

    private GoodsListView goodsListView;
    private CategoryListView categoryListView;

    public GoodsListPresenterImpl(GoodsListView view) {
        this.goodsListView = view;
    }

    public GoodsListPresenterImpl(CategoryListView view) {
        this.categoryListView = view;
    }

    @Override
    public void updatePosition(int position) {
    }

    @Override
    public void prepareList() {
    }

    @Override
    public void requestData(int type) {
    }
}
