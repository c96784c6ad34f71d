/*
 * An implementer supplies only refreshMessageBadge and bindUserCard; refresh and updateUser are
 * defaults that route to them.
 */
package com.zensavan.wifi.view.home;

/**
 * The user's card that the home screen keeps up to date (the me tab).
 */
public interface MenuFragment {
    void refreshMessageBadge();

    void bindUserCard(String userName, Integer userLevel, String userImagePath, String userImageUrl,
            Integer trustLevel, Integer balance, Integer wifiShareCount);

    /** The message center changed. */
    default void refresh() {
        refreshMessageBadge();
    }

    /**
     * The account's values after a login, refresh or logout. A logout (no name) shows the guest card; a logged-in
     * card is drawn from the user-info reply (105), which also carries the trust level, balance and share count.
     */
    default void updateUser(String userName, Integer userLevel, String avatarUrl, String nickname,
            Integer couponCount, Integer ticketCount, Integer points) {
        if (userName == null) {
            // Guest values are level -1, trust level 1, and balance and share count 0. A non-null
            // name does nothing in this default.
            bindUserCard(null, -1, null, null, 1, 0, 0);
        }
    }
}
