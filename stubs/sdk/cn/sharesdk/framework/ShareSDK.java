// Stand-in for ShareSDK (cn.sharesdk, the social sharing service; not served by any registry).
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {
    }

    /**
     * Does nothing in this stub, unlike ShareSDK, whose initSDK sets up the SDK before any share.
     */
    public static void initSDK(Context context) {
    }
}
