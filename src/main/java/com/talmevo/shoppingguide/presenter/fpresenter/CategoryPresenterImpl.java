/*
 * Loads one category's goods list through a GoodsListLoader built with the view's category tag and
 * its empty, error and reload layouts; the loader is reused across loads and receives scroll
 * positions through setListPosition.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import com.talmevo.shoppingguide.presenter.fpresenter.ipresenter.CategoryPresenter;
import com.talmevo.shoppingguide.ui.fragment.iview.CategoryView;

public class CategoryPresenterImpl implements CategoryPresenter {

    private CategoryView view;
    /**
     * Null until the first loadGoodsList; setListPosition ignores positions before that.
     */
    private GoodsListLoader loader;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    @Override
    public void setListPosition(int position) {
        if (loader != null) {
            loader.updatePosition(position);
        }
    }

    @Override
    public void loadGoodsList() {
        // The loader is built only while the RecyclerView has no adapter; later calls reuse it.
        if (view.getRecyclerView().getAdapter() == null) {
            loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), view.getLayoutManager(),
                    view.getSwipeToLoadLayout())
                    .param("tag", view.getCategoryTag())
                    .onEmpty(view.getReminderLayout(), view.getNoDataLayout())
                    .onFail(view.getErrorLayout(), view.getReminderLayout(), view.getEmptyLayout())
                    .reloadOn(view.getErrorReloadButton(), view.getReminderLayout(), view.getErrorSubText());
        }
        loader.load(GoodsListLoader.REFRESH);
    }
}
