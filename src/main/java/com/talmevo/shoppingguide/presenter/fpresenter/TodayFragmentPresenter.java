package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.model.db.Today_Classify;
import com.talmevo.shoppingguide.ui.fragment.view.IndexFragmentView;
import java.util.ArrayList;
import java.util.List;

public class TodayFragmentPresenter {

    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private IndexFragmentView view;

    public TodayFragmentPresenter(IndexFragmentView view) {
        this.view = view;
    }

    public void loadTodayList() {
    }

    public void loadTitle() {
    }

    public void reloadPageData() {
    }

    public void loadDeployGrid() {
    }

    public void toSearchPage() {
    }

    public void initTabLayout() {
    }

    public void initFloatViews() {
    }
}
