/*
 * AutoListView calls onRefresh after showing its refreshing header; it stays until
 * onRefreshComplete.
 */
package com.zensavan.wifi.view.common.view;

/**
 * Told when the user pulls an AutoListView down to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
