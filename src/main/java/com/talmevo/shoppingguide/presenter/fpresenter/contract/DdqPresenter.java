/*
 * Contract for setup plus a callback taking a picked round's position and tab title.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

public interface DdqPresenter {

    void init();

    void onRoundSelected(int position, String tabTitle);
}
