/*
 * Contract for a personal page: data loading, opening order and other pages by int type, cache
 * clearing, sharing and an update check.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

public interface PersonalPresenter {

    void loadData();

    void openOrderPage(int type);

    void openPage(int type);

    void clearCache();

    void share();

    void checkUpdate();
}
