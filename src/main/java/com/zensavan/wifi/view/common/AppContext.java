package com.zensavan.wifi.view.common;

import com.zensavan.wifi.model.WifiProfile;

/**
 * The login session: what the device login and the account login store, and what the screens read.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public Integer userId;
    public String userName;
    public String password;
    public String token;
    public String macNo;
    public WifiProfile profile;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return token != null;
    }
}
