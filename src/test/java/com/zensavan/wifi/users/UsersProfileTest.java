/*
 * Tests for the profile screen: the nickname dialog and its length rule, the gender radio button,
 * the avatar upload and logout. Each edit is confirmed by waiting for the saved toast and then
 * reading the server's account object. Before logging out, the test waits until RequestSender's
 * thread pool has no active tasks, so no late reply fills the session again. The static MyFragment
 * fields are set by hand, since the profile screen shows their values.
 */
package com.zensavan.wifi.users;

import static com.zensavan.wifi.users.UsersKit.click;
import static com.zensavan.wifi.users.UsersKit.lastToast;
import static com.zensavan.wifi.users.UsersKit.server;
import static com.zensavan.wifi.users.UsersKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.my.MyFragment;
import com.zensavan.wifi.view.user.UserProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/** The profile screen (nickname, gender, avatar, logout). */
@RunWith(RobolectricTestRunner.class)
public class UsersProfileTest {
    @After
    public void closeScreens() {
        AppLauncher.closeAll();
    }

    // the profile's views, pinned by number in the code
    private static final int AVATAR_ROW = 0x7f0600e8, NICKNAME_ROW = 0x7f0600eb, NICKNAME = 0x7f0600ee, FEMALE = 0x7f0600f1,
            LOGOUT = 0x7f0600f2;

    /**
     * Reads the newest dialog, which after a row click is the one that row opened.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the save reply's toast to reach the screen. */
    private static void saved() throws Exception {
        waitFor(() -> "资料已保存".equals(lastToast()));
        // Clears the toast so the next saved() cannot match the same "资料已保存" again.
        ShadowToast.reset();
    }

    /** Waits until no request is on its way, then runs the replies that came back. */
    private static void requestsDone() throws Exception {
        // Reads RequestSender's private static EXECUTOR by reflection; it is assumed to be a
        // ThreadPoolExecutor.
        Field executor = RequestSender.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
        // getActiveCount counts running tasks only, so queued work is not counted; the idle
        // afterwards runs replies already posted.
        waitFor(() -> pool.getActiveCount() == 0);
        UsersKit.idle();
    }

    @Test
    public void editTheProfileThenLogOut() throws Exception {
        final Account account = UsersKit.login("secret123");
        account.nickname = "旧名";
        // The profile reads these static fields when it starts, so they are set before it is
        // built.
        MyFragment.nickname = "旧名";
        MyFragment.avatarUrl = null;
        MyFragment.gender = 1;
        final UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("旧名", ((TextView) root.findViewById(NICKNAME)).getText().toString());

        click(root, NICKNAME_ROW);
        EditText input = (EditText) shadowOf(dialog()).getView();
        // Nine characters, one past the limit of eight, so a toast rejects the name.
        input.setText("一二三四五六七八九");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("昵称不能超过8个汉字", lastToast());
        input.setText("新名");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        saved();
        assertEquals("新名", account.nickname);
        assertEquals("新名", ((TextView) root.findViewById(NICKNAME)).getText().toString());

        // Tapping the female button saves at once; the server's account must then hold gender 2.
        click(root, FEMALE);
        saved();
        assertEquals(Integer.valueOf(2), account.gender);

        // the me tab's card shows the new nickname, and the profile opened from it the saved gender
        Activity home = UsersKit.home();
        click(home.getWindow().getDecorView(), R.id.bottom_tab_nav_settings_btn);
        final View card = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("me").getView();
        waitFor(() -> "新名".equals(((TextView) card.findViewById(R.id.userName)).getText().toString()));
        // A second profile screen is built to check that the saved gender is what a new screen
        // shows.
        View reopened = Robolectric.buildActivity(UserProfileActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(((RadioButton) reopened.findViewById(FEMALE)).isChecked());

        // Back on the first profile screen: its avatar row starts a pick for a result, which is
        // answered with a 30×30 PNG.
        click(root, AVATAR_ROW);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "me.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        saved();
        // The avatar URL points at the server's files with the prefix "u", the user id and "_t1_",
        // unlike the trust photo's "_t2_".
        assertTrue(account.avatarUrl.startsWith(server().baseUrl() + "/files/u" + account.id + "_t1_"));

        // replies still on their way (the me tab's card, the account) would fill the session again after the logout
        requestsDone();
        click(root, LOGOUT);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UsersKit.idle();
        assertTrue(activity.isFinishing());
        // Confirming logout finishes the screen with code 102 and clears the local session.
        assertEquals(102, shadowOf(activity).getResultCode());
        assertTrue(!AppContext.getInstance().isLoggedIn());
        // The server drops the token later, so it is polled for; MyFragment's nickname must be
        // cleared as well.
        waitFor(() -> account.token == null);
        assertNull(MyFragment.nickname);
    }
}
