/*
 * Robolectric tests of the account screens: login, the RegisterOrderActivity wizard chosen by its
 * userAction extra (1 to register, 2 to reset), the profile form and the agreement. Codes and
 * accounts are read from and planted in the shared server through UserEndpoints and
 * server().accounts, so the tests type exactly what the server expects. UsersKit's type, click,
 * waitFor and lastToast do the typing, tapping and polling. throughWizard walks the whole wizard
 * including its error cases, and tapAndLeave checks replies that arrive after the wizard is gone.
 */
package com.zensavan.wifi.users;

import static com.zensavan.wifi.users.UsersKit.click;
import static com.zensavan.wifi.users.UsersKit.lastToast;
import static com.zensavan.wifi.users.UsersKit.server;
import static com.zensavan.wifi.users.UsersKit.type;
import static com.zensavan.wifi.users.UsersKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.UserEndpoints;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;
import com.zensavan.wifi.view.register.AddUserProfileActivity;
import com.zensavan.wifi.view.register.RegisterOrderActivity;
import com.zensavan.wifi.view.register.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Log in, register, reset a password, read the agreement. */
@RunWith(RobolectricTestRunner.class)
public class UsersAccountTest {
    /**
     * The decor view holds the whole window, so lookups reach every view, including the steps the
     * wizard adds later.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static RegisterOrderActivity wizard(int userAction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterOrderActivity.class).putExtra("userAction", userAction);
        return Robolectric.buildActivity(RegisterOrderActivity.class, intent).setup().get();
    }

    /** Phone, then the code the server sent (a wrong one first), then the password (a short one first). */
    private static void throughWizard(final RegisterOrderActivity activity, String phone, int type, String password) throws Exception {
        final View root = root(activity);
        // A seven-digit number is refused locally; the toast is read at once, with no wait.
        type(root, R.id.phone, "1370000");
        click(root, R.id.register_first_next_btn);
        assertEquals("请输入11位手机号", lastToast());
        type(root, R.id.phone, phone);
        click(root, R.id.register_first_next_btn);
        waitFor(() -> root.findViewById(R.id.pv_code_text) != null);
        // Reads the code the server issued for this phone and flow type. A code sure to differ is
        // typed first: 654321 when the real code is 123456, otherwise 123456.
        String code = UserEndpoints.of(server()).codeFor(phone, type);
        type(root, R.id.pv_code_text, code.equals("123456") ? "654321" : "123456");
        click(root, R.id.pv_next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // the voice code can be asked for once the 30 s countdown is over
        assertFalse(root.findViewById(R.id.pv_btn_get_code).isEnabled());
        // Advancing the main looper's clock by 30 s ends the countdown without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(root.findViewById(R.id.pv_btn_get_code).isEnabled());
        click(root, R.id.pv_btn_get_code);
        waitFor(() -> "请接听语音验证码电话".equals(lastToast()));
        // The code is read again after the voice request instead of reusing the first one, so
        // whatever the server holds now is typed.
        type(root, R.id.pv_code_text, UserEndpoints.of(server()).codeFor(phone, type));
        click(root, R.id.pv_next);
        waitFor(() -> root.findViewById(R.id.pv_password_input) != null);
        TextView input = (TextView) root.findViewById(R.id.pv_password_input);
        // the eye shows the password as text, then hides it again
        click(root, R.id.pv_back);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, input.getInputType());
        click(root, R.id.pv_back);
        // Five characters fail the 8-to-16 length check locally, so again the toast is asserted
        // without waiting.
        type(root, R.id.pv_password_input, "short");
        click(root, R.id.pv_next);
        assertEquals("密码须为8到16位", lastToast());
        type(root, R.id.pv_password_input, password);
        click(root, R.id.pv_next);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType());
        waitFor(activity::isFinishing);
    }

    @Test
    public void loginWithWrongThenRightPassword() throws Exception {
        Account account = server().accounts.add(UsersKit.newPhone(), "secret123");
        // Starts from a null token, so the not-logged-in assertion reflects only the wrong
        // password.
        AppContext.getInstance().token = null;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = root(activity);
        type(root, R.id.login_account, account.phone);
        type(root, R.id.login_password, "wrongpass1");
        click(root, R.id.login_submit);
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertTrue(!AppContext.getInstance().isLoggedIn());

        type(root, R.id.login_password, "secret123");
        click(root, R.id.login_submit);
        waitFor(activity::isFinishing);
        // The login screen finishes with result code 16. The session then holds the server
        // account's id, token and phone.
        assertEquals(16, shadowOf(activity).getResultCode());
        assertEquals(account.id, AppContext.getInstance().userId);
        assertEquals(account.token, AppContext.getInstance().token);
        assertEquals(account.phone, AppContext.getInstance().userName);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Forgot password opens the wizard with userAction 2, the reset flow that resetThePassword
        // drives.
        click(root(again), R.id.login_forget_password);
        Intent wizard = shadowOf(again).getNextStartedActivity();
        assertEquals(RegisterOrderActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(2, wizard.getIntExtra("userAction", 0));
    }

    @Test
    public void registerThenFillTheProfile() throws Exception {
        String phone = UsersKit.newPhone();
        RegisterOrderActivity activity = wizard(1);
        throughWizard(activity, phone, 1, "newpass123");
        // The wizard's last step has created the account on the server, with the final password
        // rather than the short one.
        Account account = server().accounts.byPhone(phone);
        assertNotNull(account);
        assertEquals("newpass123", account.password);
        assertEquals(account.token, AppContext.getInstance().token);
        // the account the home screen's auto login sends, and the one logout keeps saved
        assertEquals(phone, AppContext.getInstance().userName);
        assertEquals(phone, AppContext.getInstance().account);
        // Registration then starts AddUserProfileActivity, and that intent is used to build it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddUserProfileActivity.class.getName(), next.getComponent().getClassName());

        AddUserProfileActivity profile = Robolectric.buildActivity(AddUserProfileActivity.class, next).setup().get();
        View root = root(profile);
        click(root, R.id.headPortrait);
        // The avatar tap starts an activity for result, which the test answers itself with a file
        // URI.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // A real 30x30 PNG is written, so the picked URI points at actual image data.
        File photo = new File(profile.getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(root, R.id.nicknameText, "小飞");
        ((RadioButton) root.findViewById(R.id.male)).setChecked(true);
        // The button is checked and then clicked, so both its checked state and any click handling
        // see male.
        click(root, R.id.male);
        click(root, R.id.saveProfile);
        waitFor(profile::isFinishing);
        // Saving returns result 17. The server account then has the nickname, gender 1 for male,
        // and an avatar URL under /files/ that includes the user id.
        assertEquals(17, shadowOf(profile).getResultCode());
        assertEquals("小飞", account.nickname);
        assertEquals(Integer.valueOf(1), account.gender);
        assertTrue(account.avatarUrl.startsWith(server().baseUrl() + "/files/u" + account.id + "_t1_"));
    }

    @Test
    public void resetThePassword() throws Exception {
        Account account = server().accounts.add(UsersKit.newPhone(), "oldpass123");
        RegisterOrderActivity activity = wizard(2);
        // Hidden in the reset flow as soon as the wizard opens.
        assertEquals(View.GONE, root(activity).findViewById(R.id.ll_devider).getVisibility());
        throughWizard(activity, account.phone, 2, "newpass456");
        // Reset returns result 18, changes the stored password and leaves the user's id and phone
        // in the session.
        assertEquals(18, shadowOf(activity).getResultCode());
        assertEquals("newpass456", account.password);
        assertEquals(account.id, AppContext.getInstance().userId);
        assertEquals(account.phone, AppContext.getInstance().userName);
    }

    @Test
    public void codeSentAgainIsTakenAfterTheScreenTurns() throws Exception {
        String phone = UsersKit.newPhone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterOrderActivity.class).putExtra("userAction", 1);
        ActivityController<RegisterOrderActivity> wizard = Robolectric.buildActivity(RegisterOrderActivity.class, intent).setup();
        type(root(wizard.get()), R.id.phone, phone);
        click(root(wizard.get()), R.id.register_first_next_btn);
        waitFor(() -> root(wizard.get()).findViewById(R.id.pv_code_text) != null);
        // After the 30 s countdown the re-send button can be used. Resetting toasts first makes
        // sure the awaited toast is the new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ShadowToast.reset();
        click(root(wizard.get()), R.id.pv_btn_re_get_code);
        waitFor(() -> "验证码短信已发送".equals(lastToast()));
        // recreate rebuilds the activity as a rotation would. The code from the re-send must still
        // be accepted by the new instance, whose root is fetched again.
        wizard.recreate();
        final View root = root(wizard.get());
        type(root, R.id.pv_code_text, UserEndpoints.of(server()).codeFor(phone, 1));
        click(root, R.id.pv_next);
        waitFor(() -> root.findViewById(R.id.pv_password_input) != null);
    }

    /** Taps the view; the server answers only once the user has gone back and the wizard is gone. */
    private static void tapAndLeave(ActivityController<RegisterOrderActivity> wizard, int id) throws Exception {
        // The tap, the back press and the pause-stop-destroy sequence all run while this thread
        // holds the server().accounts monitor. The loop that follows idles for about 2 s (100 × 20
        // ms), so the late reply reaches the destroyed wizard.
        synchronized (server().accounts) {
            root(wizard.get()).findViewById(id).performClick();
            wizard.get().onBackPressed();
            wizard.pause().stop().destroy();
        }
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            UsersKit.idle();
        }
    }

    @Test
    public void repliesAfterLeavingTheWizard() throws Exception {
        // a code asked for again and refused: the number has been registered meanwhile
        String phone = UsersKit.newPhone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterOrderActivity.class).putExtra("userAction", 1);
        ActivityController<RegisterOrderActivity> wizard = Robolectric.buildActivity(RegisterOrderActivity.class, intent).setup();
        final View root = root(wizard.get());
        type(root, R.id.phone, phone);
        click(root, R.id.register_first_next_btn);
        waitFor(() -> root.findViewById(R.id.pv_code_text) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Planting the account now, after the first code was sent, is why the re-send below is
        // refused.
        server().accounts.add(phone, "other1234");
        tapAndLeave(wizard, R.id.pv_btn_re_get_code);

        // a registration that goes through
        String other = UsersKit.newPhone();
        wizard = Robolectric.buildActivity(RegisterOrderActivity.class, intent).setup();
        final View second = root(wizard.get());
        type(second, R.id.phone, other);
        click(second, R.id.register_first_next_btn);
        waitFor(() -> second.findViewById(R.id.pv_code_text) != null);
        type(second, R.id.pv_code_text, UserEndpoints.of(server()).codeFor(other, 1));
        click(second, R.id.pv_next);
        waitFor(() -> second.findViewById(R.id.pv_password_input) != null);
        type(second, R.id.pv_password_input, "newpass123");
        // The final registration step is tapped while the wizard is being left; the account must
        // still be created on the server.
        tapAndLeave(wizard, R.id.pv_next);
        assertNotNull(server().accounts.byPhone(other));
    }

    @Test
    public void codeIsReadFromTheIncomingSms() throws Exception {
        final String phone = UsersKit.newPhone();
        final View root = root(wizard(1));
        type(root, R.id.phone, phone);
        click(root, R.id.register_first_next_btn);
        waitFor(() -> root.findViewById(R.id.pv_code_text) != null);
        // An inbox cursor with a single body column. Its message text carries the server's code
        // after a prefix.
        final MatrixCursor inbox = new MatrixCursor(new String[] {"body"});
        inbox.addRow(new Object[] {"【微飞】您的验证码是" + UserEndpoints.of(server()).codeFor(phone, 1)});
        // Registers a provider under the sms authority that answers every query with that cursor.
        ShadowContentResolver.registerProviderInternal("sms", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return inbox; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        // The change notification on the inbox URI is what the screen reacts to. The wait expects
        // only the code, without the prefix, in the code field.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        waitFor(() -> UserEndpoints.of(server()).codeFor(phone, 1).equals(((TextView) root.findViewById(R.id.pv_code_text)).getText().toString()));
    }

    @Test
    public void agreementShowsTheTerms() {
        RegisterOrderActivity wizard = wizard(1);
        click(root(wizard), R.id.userAgreement);
        // The agreement link's intent is taken from the application's shadow and used to build
        // UserAgreementActivity.
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class, terms).setup().get();
        TextView text = (TextView) root(activity).findViewById(R.id.a_agreement);
        assertTrue(text.getText().toString().startsWith("Wi-Fi分享用户协议"));
    }
}
