/*
 * Drives one category page of the Today tab by building a GoodsListLoader from the view's widgets,
 * with the page's category id sent as "cid", and then forwarding the other calls to it. initList
 * must run before initOrderBy and loadGoods, because both use the loader directly.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.talmevo.shoppingguide.ui.fragment.contract.TodayCategoryView;

public class TodayCategoryPresenterImpl implements TodayCategoryPresenter {

    private TodayCategoryView view;
    private GoodsListLoader loader;

    public TodayCategoryPresenterImpl(TodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        // Position updates that arrive before initList has created the loader are dropped rather
        // than stored.
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void initList() {
        // Each builder call takes the view's widget or value at this moment, so the category id
        // and layouts must already be set up when initList is called.
        loader = new GoodsListLoader(view.hostActivity(), view.getRecyclerGoodsList(), view.getLayoutManager(),
                view.getSwipeLayout())
                .param("cid", view.getCategoryId())
                .loading(view.getLoadingLayout())
                .onFail(view.getErrorReloadLayout())
                .reloadOn(view.getReloadButton())
                .counter(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getCurrentNumText(),
                        view.getTotalNumText(), view.getFloatBtnToTopLayout());
    }

    @Override
    public void initOrderBy() {
        loader.order(view.getOrderView());
    }

    @Override
    public void loadGoods(int type) {
        loader.load(type);
    }
}
