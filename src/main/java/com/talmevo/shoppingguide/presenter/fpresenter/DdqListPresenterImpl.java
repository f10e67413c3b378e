package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.talmevo.shoppingguide.ui.fragment.contract.DdqListView;

public class DdqListPresenterImpl implements DdqListPresenter {

    private DdqListView view;

    public DdqListPresenterImpl(DdqListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void initList() {
    }

    @Override
    public void loadGoods(int type) {
    }
}
