/*
 * Contract implemented by TodayCategoryPresenterImpl, which needs initList to be called before
 * initOrderBy or loadGoods.
 */
package com.talmevo.shoppingguide.presenter.fpresenter.contract;

public interface TodayCategoryPresenter {

    void setPosition(int position);

    void initList();

    void initOrderBy();

    void loadGoods(int type);
}
