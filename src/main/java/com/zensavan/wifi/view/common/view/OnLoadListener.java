/*
 * AutoListView calls onLoad from its loadMore, before any OnLoadMoreListener.
 */
package com.zensavan.wifi.view.common.view;

/**
 * Told when the user scrolls an AutoListView to its end (or taps its footer) to load the next page.
 */
public interface OnLoadListener {
    void onLoad();
}
