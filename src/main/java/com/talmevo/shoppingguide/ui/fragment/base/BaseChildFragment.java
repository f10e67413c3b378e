package com.talmevo.shoppingguide.ui.fragment.base;

/**
 * A page inside another fragment's pager.
 */
public class BaseChildFragment extends BaseFragment {

    public void initData() {
    }

    public void onRefresh() {
    }
}
