// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare; not served by any registry): keeps the share's
// title, text and URL (the fields only a real share would send are ignored); show() opens a list of the
// platforms, and a tap on one lets the customize callback adjust the fields and reports the share as done to the
// action listener (no network is used).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    public static final String[] PLATFORMS = {"Wechat", "WechatMoments", "TencentWeibo", "QQ"};

    private static OnekeyShare lastShown;

    private String title;
    private String url;
    private String text;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * setNotification, setTitleUrl, setImageUrl, setSite, setSiteUrl and setSilent keep nothing in
     * this stub, whereas the library stores them for the share it sends.
     */
    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    /** The share sheet shown last (for tests), or null. */
    public static OnekeyShare getLastShown() {
        return lastShown;
    }

    public String getText() {
        return text;
    }

    public void show(Context context) {
        lastShown = this;
        // Lists the platforms in a plain dialog and reports success without sending anything,
        // unlike the library, which posts the share to the chosen platform.
        new AlertDialog.Builder(context).setTitle(title).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(new Platform(PLATFORMS[which]));
            }
        }).show();
    }

    /** Shares to one platform: the customize callback adjusts the fields, then the listener hears of it. */
    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        if (callback != null) {
            callback.onComplete(platform, 9, new HashMap());
        }
    }
}
