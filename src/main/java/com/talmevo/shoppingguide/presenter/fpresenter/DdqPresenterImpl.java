package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.contract.DdqPresenter;
import com.talmevo.shoppingguide.ui.fragment.view.DdqView;

public class DdqPresenterImpl implements DdqPresenter {

    private DdqView view;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void onRoundSelected(int position, String tabTitle) {
    }
}
