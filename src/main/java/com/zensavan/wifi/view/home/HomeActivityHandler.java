/*
 * Messages are dispatched on msg.what: positive codes are successful replies or events, and
 * negative codes are failures. Account replies copy the user id and token into the AppContext
 * session; the activity then saves the user info, resets its login display and asks for the home
 * detail again. Failures either clear the saved password or log out fully. Wi-Fi events update the
 * fragment tagged "home" or refresh the home screen, two of them through a dialog built by
 * showDialog, and every message is dropped once the activity is gone or finishing.
 */
package com.zensavan.wifi.view.home;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.protocol.user.UserInfoResponse;
import com.zensavan.wifi.network.api.data.detail.DetailResponse;
import com.zensavan.wifi.network.api.data.user.LoginResponse;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.ActivityHandler;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;

import java.lang.ref.WeakReference;

/**
 * The home screen's message handler: the replies of the requests sent to HomeActivity.messageHandler and the
 * events of the service, the Wi-Fi watch and the other screens.
 */
public final class HomeActivityHandler extends ActivityHandler {
    /**
     * The reference is weak so the handler does not keep the screen alive. ShareAppClickListener
     * reads it too.
     */
    final WeakReference<HomeActivity> activityRef;

    public HomeActivityHandler(HomeActivity activity) {
        this.activityRef = new WeakReference<HomeActivity>(activity);
    }

    @Override
    protected void processMessage(Message msg) {
        HomeActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 10: // seconds left of a Wi-Fi use
                DashboardFragment dashboard = dashboard(activity);
                if (dashboard != null) {
                    // arg1 carries the seconds left; 0 hides the countdown.
                    dashboard.showRemaining(msg.arg1);
                }
                return;
            case 20: // scan results
            case 107: // a shared Wi-Fi's state changed
                // Both codes only redraw the home tab.
                activity.refreshHome();
                return;
            case 102: // account login
            case 90: // account refresh
                LoginResponse account = (LoginResponse) msg.obj;
                AppContext session = AppContext.getInstance();
                session.userId = account.userId;
                session.token = account.token;
                // A reply without a phone keeps the phone and account already in the session.
                if (account.phone != null) {
                    session.phone = account.phone;
                    session.account = account.phone;
                }
                activity.saveUserInfo(account.userName, account.userLevel, account.avatarUrl, account.nickname,
                        account.couponCount, account.ticketCount, account.points, account.balance, account.giftCount);
                activity.resetLogin();
                // When homeFragment does not exist yet, no detail is requested.
                if (activity.homeFragment != null) {
                    activity.homeFragment.requestDetail(null);
                }
                return;
            case -102: // login refused: the saved password is no longer good
                // Only the password is cleared; the user id and token stay, unlike in logout.
                AppContext.getInstance().password = null;
                ToastHelper.show(((Response) msg.obj).message);
                activity.resetLogin();
                return;
            case -90:
            case -110: // the token is no longer valid: logged out
                logout(activity);
                ToastHelper.show(((Response) msg.obj).message);
                return;
            case 104: // the Wi-Fi use has ended and the Wi-Fi is left
                // The fragment is looked up each time because the home tab may not be showing.
                // showRemaining(0) hides the countdown.
                if (dashboard(activity) != null) {
                    dashboard(activity).showRemaining(0);
                }
                // The second listener is null, so this dialog has an OK button only.
                showDialog(activity, R.layout.dialog_wifi_clubber_auto_disconnect, R.string.time_is_up,
                        new DialogCloseListener(this), null);
                activity.reloadContent();
                return;
            case 106: // a Wi-Fi was shared: others may connect now; tell friends
                showDialog(activity, R.layout.dialog_wifi_others_connect, R.string.share_recomend,
                        new ShareAppClickListener(this), new DialogSkipListener(this));
                activity.refreshAccount();
                return;
            case 105: // the user's card (the me tab asked for it)
                UserInfoResponse card = (UserInfoResponse) msg.obj;
                activity.saveUserInfo(card.userName, card.gender, card.avatarUrl, card.nickname, card.couponCount,
                        card.ticketCount, card.points, card.balance, card.giftCount);
                Fragment me = activity.getSupportFragmentManager().findFragmentByTag("me");
                // The card is bound only while logged in and only if the me fragment implements
                // MenuFragment. saveUserInfo above runs either way.
                if (me instanceof MenuFragment && AppContext.getInstance().isLoggedIn()) {
                    ((MenuFragment) me).bindUserCard(card.userName, card.userLevel,
                            card.couponCount == null ? null : String.valueOf(card.couponCount), card.avatarUrl,
                            card.trustLevel, card.balance, card.wifiShareCount);
                }
                return;
            case 109: // the side menu's info
                activity.onInfoLoaded(((DetailResponse) msg.obj).info);
                return;
            case 111: // logged out
                logout(activity);
                return;
            case 110: // token still valid
                // A valid token needs no action.
                return;
            default: // failures of the other requests
                // Other negative codes show the server's message. Positive codes, and failures
                // without a Response, are ignored.
                if (msg.what < 0 && msg.obj instanceof Response) {
                    ToastHelper.show(((Response) msg.obj).message);
                }
                return;
        }
    }

    private static DashboardFragment dashboard(HomeActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("home");
        // Returns null when no fragment has the tag "home" or it is of another kind.
        return fragment instanceof DashboardFragment ? (DashboardFragment) fragment : null;
    }

    /** Clears the login from the session and the menu. */
    private static void logout(HomeActivity activity) {
        AppContext session = AppContext.getInstance();
        // -1 marks no user, and saveUserInfo with all nulls clears the stored card.
        session.userId = -1;
        session.token = null;
        session.password = null;
        activity.saveUserInfo(null, null, null, null, null, null, null, null, null);
        activity.resetLogin();
    }

    /** A home dialog of the given layout: OK does what is given, the second button (if any) closes. */
    private static void showDialog(HomeActivity activity, int layout, int message,
            android.content.DialogInterface.OnClickListener ok, android.content.DialogInterface.OnClickListener other) {
        View view = activity.getLayoutInflater().inflate(layout, null);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.app_name)).setMessage(activity.getString(message)).setView(view)
                .setPositiveButton(activity.getString(R.string.ok), ok);
        // With no second listener the dialog keeps only OK.
        if (other != null) {
            builder.setNegativeButton(activity.getString(R.string.cancel), other);
        }
        builder.create().show();
    }
}
