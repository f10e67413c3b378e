/*
 * Contract for a goods list: position updates, list preparation and data requests by type.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

public interface GoodsListPresenter {

    void updatePosition(int position);

    void prepareList();

    void requestData(int type);
}
