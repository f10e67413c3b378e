/*
 * Contract for a category page: setting the list position and loading its goods list.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.ipresenter;

public interface CategoryPresenter {

    void setListPosition(int position);

    void loadGoodsList();
}
