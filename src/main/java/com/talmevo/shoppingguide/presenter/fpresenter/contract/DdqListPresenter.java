/*
 * Contract for a goods list: position updates, list setup and loading by int type.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

public interface DdqListPresenter {

    void setPosition(int position);

    void initList();

    void loadGoods(int type);
}
