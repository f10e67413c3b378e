/*
 * Contract for a list page: position updates, list preparation and a data request with no
 * argument.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

public interface NewsArrivalPresenter {

    void updatePosition(int position);

    void prepareList();

    void requestData();
}
