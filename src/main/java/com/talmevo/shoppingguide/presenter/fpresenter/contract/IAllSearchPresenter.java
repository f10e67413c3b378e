/*
 * Contract for a search screen: setup plus two searches, each driven by a Goods_Search_Hot_New
 * entry.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

import com.talmevo.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IAllSearchPresenter {

    void searchClipboardKeyword(Goods_Search_Hot_New hotSearch);

    void init();

    void searchKeyword(Goods_Search_Hot_New hotSearch);
}
