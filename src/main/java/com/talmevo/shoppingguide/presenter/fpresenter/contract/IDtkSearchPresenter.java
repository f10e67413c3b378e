/*
 * Contract for a search screen: setup, data loading, refresh and search by a Goods_Search_Hot_New
 * entry.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

import com.talmevo.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IDtkSearchPresenter {

    void init();

    void loadData();

    void searchKeyword(Goods_Search_Hot_New hotSearch);

    void refresh();
}
