package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.talmevo.shoppingguide.ui.fragment.view.NewsArrivalView;

public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {

    private NewsArrivalView view;

    public NewsArrivalPresenterImpl(NewsArrivalView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
    }

    @Override
    public void prepareList() {
    }

    @Override
    public void requestData() {
    }
}
