/*
 * reload and onRefresh may be called before the fragment's views exist, so implementations must
 * allow for that.
 */
package com.zensavan.wifi.view.home;

/**
 * The home tab's content, which the home screen reloads, refreshes and tells of page changes.
 */
public interface ContentFragment {
    void onPageSelected(int page);

    /** The login state changed: everything is read again. */
    void reload();

    /** New scan results or Wi-Fi state: the networks are shown again. */
    void onRefresh();
}
