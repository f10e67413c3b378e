/*
 * Connects one of two list views to a GoodsListLoader; whichever constructor ran decides which
 * view's parts prepareList wires in. The goods list view gets the floating counter and a single
 * failure layout. The category view gets no counter but separate empty and failure sets.
 * prepareList must run before requestData, and updatePosition does nothing until it has.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.talmevo.shoppingguide.ui.fragment.iview.CategoryListView;
import com.talmevo.shoppingguide.ui.fragment.view.GoodsListView;

public class GoodsListPresenterImpl implements GoodsListPresenter {

    private GoodsListView goodsListView;
    private CategoryListView categoryListView;
    private GoodsListLoader loader;

    public GoodsListPresenterImpl(GoodsListView view) {
        this.goodsListView = view;
    }

    /**
     * Only one of the two view fields is ever set; prepareList uses the goods list view when it is
     * present.
     */
    public GoodsListPresenterImpl(CategoryListView view) {
        this.categoryListView = view;
    }

    @Override
    public void updatePosition(int position) {
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void prepareList() {
        if (goodsListView != null) {
            GoodsListView view = goodsListView;
            loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), view.getLayoutManager(),
                    view.getSwipeLayout())
                    .param("tag", view.getCategoryTag())
                    .order(view.getOrderView())
                    .loading(view.getLoadingLayout())
                    .onFail(view.getErrorReloadLayout())
                    .reloadOn(view.getErrorReloadButton())
                    .counter(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getCurrentNumText(),
                            view.getTotalNumText(), view.getFloatBtnToTopLayout());
        } else {
            CategoryListView view = categoryListView;
            loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), view.getLayoutManager(),
                    view.getSwipeToLoadLayout())
                    .param("tag", view.getCategoryTag())
                    .order(view.getOrderView())
                    .loading(view.getLoadingLayout())
                    .onEmpty(view.getReminderLayout(), view.getNoDataLayout())
                    .onFail(view.getErrorLayout(), view.getReminderLayout(), view.getEmptyLayout())
                    .reloadOn(view.getErrorReloadButton(), view.getReminderLayout(), view.getErrorSubText());
        }
    }

    @Override
    public void requestData(int type) {
        // loader is null until prepareList has run, so this must come after it.
        loader.load(type);
    }
}
