/*
 * Builds a GoodsListLoader for one rush round, keyed by the route and that round's round_show, and
 * passes load types and positions to it; initList must run before loadGoods, which otherwise meets
 * a null loader.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.talmevo.shoppingguide.ui.fragment.contract.DdqListView;

public class DdqListPresenterImpl implements DdqListPresenter {

    private DdqListView view;
    /**
     * setPosition ignores positions until initList has built this.
     */
    private GoodsListLoader loader;

    public DdqListPresenterImpl(DdqListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void initList() {
        // Each call replaces the loader, so the settings of an earlier one are dropped.
        loader = new GoodsListLoader(view.hostActivity(), view.getRecyclerGoodsList(), view.getLayoutManager(),
                view.getSwipeLayout())
                .param("r", "ddq/round")
                .param("round", view.getRushBuyRound().getRound_show())
                .loading(view.getLoadingLayout())
                .onEmpty(view.getEmptyBaseLayout())
                .onFail(view.getErrorReloadLayout())
                .reloadOn(view.getReloadButton());
    }

    @Override
    public void loadGoods(int type) {
        loader.load(type);
    }
}
