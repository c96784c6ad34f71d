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
     * The account's values after a login or refresh: the card shows the name, level, avatar and coupons at
     * once (a logout gives nulls: the guest card); trust level, balance and share count, which these lack, come with the user-info reply (105).
     */
    default void updateUser(String userName, Integer userLevel, String avatarUrl, String nickname,
            Integer couponCount, Integer ticketCount, Integer points) {
        bindUserCard(userName, userLevel == null ? -1 : userLevel, couponCount == null ? null : String.valueOf(couponCount),
                avatarUrl, 1, 0, 0);
    }
}
