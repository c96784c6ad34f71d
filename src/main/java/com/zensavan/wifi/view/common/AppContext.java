/*
 * Holds the login session as one eagerly created instance whose public fields are written and read
 * directly, so values set by one screen are seen by the next. It adds a few checks derived from
 * those fields.
 */
package com.zensavan.wifi.view.common;

import com.zensavan.wifi.model.WifiProfile;
import com.zensavan.wifi.net.config.model.AppConfig;
import com.zensavan.wifi.net.config.model.ChatServerConfig;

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
    /** The user's phone number, which is also the account name. */
    public String phone;
    public String account;
    public String selfPhoneNumber;
    public String phoneNumber;
    public String mobileNo;
    public String mobileToken;
    public int loginType;
    public int loginState;
    public WifiProfile profile;
    /** The settings the server hands out (guide page, speed test file, notice); both names hold one object. */
    public AppConfig appConfig = new AppConfig();
    /**
     * config and appConfig start out as the same object; assigning a new object to one of them
     * leaves the other pointing at the old one.
     */
    public AppConfig config = appConfig;
    public ChatServerConfig chatServerConfig;
    /** The chat settings and account from the device login reply; only their presence is checked. */
    public Object chatConfig;
    public Object chatAccount;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        // Being logged in depends only on a token being set; an empty token still counts.
        return token != null;
    }

    /** True when no phone number is known, so the user has to type one. */
    public boolean needsPhoneNumber() {
        return phone == null || phone.length() == 0;
    }

    /** True when a user is logged in under an id (-1 after logout). */
    public boolean hasUserId() {
        // null means the id was never set. Any negative value counts as no user, while 0 counts as
        // a user.
        return userId != null && userId.intValue() >= 0;
    }
}
