package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.ipresenter.CategoryPresenter;
import com.talmevo.shoppingguide.ui.fragment.iview.CategoryView;

public class CategoryPresenterImpl implements CategoryPresenter {

    private CategoryView view;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    @Override
    public void setListPosition(int position) {
    }

    @Override
    public void loadGoodsList() {
    }
}
