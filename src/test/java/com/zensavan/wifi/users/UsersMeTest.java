/*
 * Tests for the me tab, the trust form and the user guide, driven through Robolectric against the
 * shared test server. The trust tests log in through UsersKit, fill the form, feed a generated PNG
 * back as the picked photo, and then read what the server recorded. The me-tab test starts logged
 * out, follows the login intent through a real LoginActivity, and hands its result back to home.
 * Each test closes every launched screen afterwards, so the next one starts clean.
 */
package com.zensavan.wifi.users;

import static com.zensavan.wifi.users.UsersKit.click;
import static com.zensavan.wifi.users.UsersKit.lastToast;
import static com.zensavan.wifi.users.UsersKit.server;
import static com.zensavan.wifi.users.UsersKit.type;
import static com.zensavan.wifi.users.UsersKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.R;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.UserEndpoints;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;
import com.zensavan.wifi.view.login.LoginActivity;
import com.zensavan.wifi.view.my.MyFragment;
import com.zensavan.wifi.view.my.UserGuideActivity;
import com.zensavan.wifi.view.user.UserProfileActivity;
import com.zensavan.wifi.view.user.UserTrustActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** The me tab and its entries, the trust form, the user guide. */
@RunWith(RobolectricTestRunner.class)
public class UsersMeTest {
    @After
    public void closeScreens() {
        // Without this, screens from one test stay open and can answer replies meant for the next.
        AppLauncher.closeAll();
    }

    // the trust form's views, pinned by number in the code
    private static final int NAME = 0x7f0600f3, TYPE_ROW = 0x7f0600f4, TYPE = 0x7f0600f5, CONTACT = 0x7f0600f6, DESCRIPTION = 0x7f0600f7, PHOTO_ROW = 0x7f0600f8,
            SUBMIT = 0x7f0600fb;

    @Test
    public void trustFormChecksItsFieldsAndSendsThePhoto() throws Exception {
        Account account = UsersKit.login("secret123");
        final UserTrustActivity activity = Robolectric.buildActivity(UserTrustActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Each empty or invalid field is rejected by a toast before anything is sent, so the
        // checks are walked in order: an empty name, then an eleven-character name against the
        // limit of 10, then the missing photo.
        click(root, SUBMIT);
        assertEquals("姓名不能为空", lastToast());
        type(root, NAME, "张三张三张三张三张三张");
        click(root, SUBMIT);
        assertEquals("姓名长度不能超过：10", lastToast());
        type(root, NAME, "张三");
        click(root, TYPE_ROW);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) shadowOf(types).getView();
        // Picks the item at index 1; the server later receives type 2 and the row shows its label.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        // The choice is applied only when the positive button is pressed, not on the item click.
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UsersKit.idle();
        assertEquals("营业执照", ((TextView) root.findViewById(TYPE)).getText().toString());
        type(root, CONTACT, "110101199001011234");
        type(root, DESCRIPTION, "6222000011112222");
        click(root, SUBMIT);
        assertEquals("请上传照片", lastToast());

        click(root, PHOTO_ROW);
        // Tapping the photo row must start a pick for a result with ACTION_GET_CONTENT; that same
        // intent is answered below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(activity.getCacheDir(), "card.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 40×30 PNG is written to the cache dir so the screen reads a real file from the
        // returned file URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A frame is drawn after the result so the picked photo is laid out before submitting.
        AppLauncher.drawFrame(root);
        click(root, SUBMIT);
        // The upload runs off the main thread, so this polls until the latest dialog is a showing
        // AlertDialog with the submitted message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "认证资料已提交".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // The loading dialog must be gone once the reply has arrived.
        assertNoSpinner();

        // Reads the last trust request the server recorded, which is the one this submit produced.
        Map<String, Object> sent = UserEndpoints.of(server()).trustRequests().get(UserEndpoints.of(server()).trustRequests().size() - 1);
        assertEquals(account.id, sent.get("userId"));
        assertEquals("张三", sent.get("name"));
        assertEquals(2, sent.get("type"));
        // The stored photo name starts with "u", the user id and "_t2_", so it carries the chosen
        // type 2.
        assertTrue(((String) sent.get("photo")).startsWith("u" + account.id + "_t2_"));
        assertEquals(Integer.valueOf(2), account.trustLevel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UsersKit.idle();
        assertTrue(activity.isFinishing());
        // Confirming the dialog finishes the screen with result code 23, which the caller reads.
        assertEquals(23, shadowOf(activity).getResultCode());
    }

    /**
     * Passes when no LoadingDialog among the dialogs ever shown is still showing; other dialog
     * types are ignored.
     */
    private static void assertNoSpinner() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!(dialog instanceof LoadingDialog) || !dialog.isShowing());
        }
    }

    @Test
    public void trustFormLeftDuringTheUploadGoesOnOnReturn() throws Exception {
        UsersKit.login("secret123");
        ActivityController<UserTrustActivity> screen = Robolectric.buildActivity(UserTrustActivity.class).setup();
        View root = screen.get().getWindow().getDecorView();
        type(root, NAME, "李四");
        type(root, CONTACT, "13700001111");
        type(root, DESCRIPTION, "店主");
        click(root, PHOTO_ROW);
        File photo = new File(screen.get().getCacheDir(), "shop.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Counted before the submit so the wait below can look for exactly one new request.
        int trusts = UserEndpoints.of(server()).trustRequests().size();
        // the server answers the upload only once the user has left the screen
        synchronized (server().accounts) {
            // The click and the pause and stop all happen while this lock is held; after release
            // the upload may finish while the screen is stopped.
            root.findViewById(SUBMIT).performClick();
            screen.pause().stop();
        }
        // About two seconds of draining while stopped, so any reply arrives before the screen
        // comes back.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            UsersKit.idle();
        }
        screen.restart().resume();
        // After restart and resume the screen must still show the submitted dialog, and the server
        // must hold exactly one more request.
        waitFor(() -> UserEndpoints.of(server()).trustRequests().size() == trusts + 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "认证资料已提交".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        assertNoSpinner();
    }

    @Test
    public void userGuideShowsTheGuidePage() {
        AppContext.getInstance().appConfig.guideUrl = server().baseUrl() + "/guide";
        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Expects the WebView to be the first child of the content frame.
        WebView web = (WebView) content.getChildAt(0);
        assertEquals(server().baseUrl() + "/guide", shadowOf(web).getLastLoadedUrl());
    }

    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void meTabSendsGuestsToLoginThenOpensItsEntries() throws Exception {
        AppContext session = AppContext.getInstance();
        // Clears the session so the me tab treats the user as a guest.
        session.token = null;
        session.password = null;
        session.userId = null;
        Activity home = UsersKit.home();
        click(home.getWindow().getDecorView(), R.id.bottom_tab_nav_settings_btn);
        // The me tab is found by its fragment tag "me" after the bottom tab is clicked.
        MyFragment me = (MyFragment) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("me");
        View card = me.getView();
        assertEquals(View.VISIBLE, card.findViewById(R.id.rlClickToLogin).getVisibility());

        // Drains intents the home screen started earlier, so the next read is the one the panel
        // click starts.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // what the home screen started before
        }
        click(card, R.id.userMainPanel);
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), opened(login));
        Account account = server().accounts.add(UsersKit.newPhone(), "secret123");
        // The login screen is built from the very intent home sent, as the system would start it.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(screen.getWindow().getDecorView(), R.id.login_account, account.phone);
        type(screen.getWindow().getDecorView(), R.id.login_password, "secret123");
        click(screen.getWindow().getDecorView(), R.id.login_submit);
        waitFor(screen::isFinishing);
        // Calls made so far are counted, so only calls after the result is handed back are
        // searched for "/user/info".
        final int calls = server().calls.size();
        // The login result is handed back to home by hand; that should make the tab fetch the user
        // info and show the phone as the name.
        shadowOf(home).receiveResult(login, shadowOf(screen).getResultCode(), null);
        waitFor(() -> server().calls.subList(calls, server().calls.size()).contains("/user/info")
                && account.phone.equals(((TextView) card.findViewById(R.id.userName)).getText().toString()));
        account.balance = 12.5;
        // Calling onResume again makes the tab fetch anew; a balance of 12.5 must show as "12.5元".
        me.onResume();
        waitFor(() -> "12.5元".equals(((TextView) card.findViewById(R.id.userAccount)).getText().toString()));
        assertEquals(View.GONE, card.findViewById(R.id.rlClickToLogin).getVisibility());
        assertEquals("未认证", ((TextView) card.findViewById(R.id.tv_Trust_status)).getText().toString());

        click(card, R.id.userMainPanel);
        // Once logged in, the same panel opens the profile instead of the login screen.
        assertEquals(UserProfileActivity.class.getName(), opened(shadowOf(home).getNextStartedActivityForResult().intent));
        click(card, R.id.LLUserTrust);
        // The trust and guide entries use a plain start, so they are read with
        // getNextStartedActivity, not the for-result queue.
        assertEquals(UserTrustActivity.class.getName(), opened(shadowOf(home).getNextStartedActivity()));
        click(card, R.id.userGuide);
        assertEquals(UserGuideActivity.class.getName(), opened(shadowOf(home).getNextStartedActivity()));
        click(card, R.id.shareAppMain);
        assertTrue(OnekeyShare.getLastShown().getText().length() > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
