// Small stand-in for the unavailable SwipeToLoadLayout library: callback for loading more items.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
