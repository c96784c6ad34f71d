package com.zensavan.wifi.view.home;

/**
 * What the bottom tab bar asks of its activity.
 */
public interface HomeCallbacks {
    /** Shows the tab's fragment: 1 home, 2 app, 3 market, 4 me. */
    void switchTab(int type);
}
