package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.talmevo.shoppingguide.ui.fragment.contract.TodayCategoryView;

public class TodayCategoryPresenterImpl implements TodayCategoryPresenter {

    private TodayCategoryView view;

    public TodayCategoryPresenterImpl(TodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void initList() {
    }

    @Override
    public void initOrderBy() {
    }

    @Override
    public void loadGoods(int type) {
    }
}
