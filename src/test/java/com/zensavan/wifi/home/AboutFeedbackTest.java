/*
 * Robolectric tests of the About screen's update flow, the manual text and the feedback form,
 * driving real activities against the shared test server. Replies come from a server thread, so
 * each step that waits on the backend goes through Await.until or shownDialog. The ok helper taps
 * a dialog and drains the looper, so its listener has run before the next assertion. Server state
 * such as latestVersion and the feedback list is shared by all tests, so changes are undone and
 * counts are taken relative to a starting value.
 */
package com.zensavan.wifi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.server.HomeEndpoints;
import com.zensavan.wifi.view.about.AboutActivity;
import com.zensavan.wifi.view.about.UserManualActivity;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.feedback.FeedbackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** About and the update, the manual, the feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {
    @After
    public void closeScreens() {
        AppLauncher.closeAll();
    }

    /**
     * Field initialisers run once per test, so each test points the app at the shared server again
     * through TestServer.get.
     */
    private final BackendServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns whichever dialog was created last, once it is showing; it cannot tell an old dialog
     * still on screen from a new one.
     */
    private static AlertDialog shownDialog() throws InterruptedException {
        Await.until("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the dialog's OK; its listener runs from the main looper. */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void updateIsDownloadedAndOfferedForInstallElseAlreadyNewest() throws Exception {
        // Goes through the first-run guide to home, using the last page at index 3, then opens the
        // settings tab to reach About.
        Activity shown = AppLauncher.launch();
        ((ViewPager) shown.findViewById(R.id.firstinstall_guide_views)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        shown.findViewById(R.id.firstinstall_start).performClick();
        AppLauncher.follow().findViewById(R.id.bottom_tab_nav_settings_btn).performClick();
        ShadowLooper.idleMainLooper();
        AppLauncher.follow().findViewById(R.id.aboutApp).performClick();
        AboutActivity about = (AboutActivity) AppLauncher.follow();
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.versionText)).getText().toString());

        about.findViewById(R.id.update_layout).performClick();
        // Confirming the update dialog starts the download. Its id is then read back from the
        // upgrade preferences and must match the one request the DownloadManager shadow recorded.
        ok(shownDialog());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = app.getSharedPreferences("upgrade", 0).getLong("downloadId", -1);
        assertEquals(server.baseUrl() + "/about/app.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

        // Broadcasting completion for that id makes the app start an activity with the APK MIME
        // type.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // With the server's latest version equal to the installed 1.0, no update is offered. The
        // finally block restores 1.1 because the server object is shared by every test.
        HomeEndpoints.of(server).latestVersion = "1.0";
        try {
            about.findViewById(R.id.update_layout).performClick();
            Await.until("no update", () -> app.getString(R.string.msgNoUpdate).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HomeEndpoints.of(server).latestVersion = "1.1";
        }
    }

    @Test
    public void manualShowsItsText() {
        UserManualActivity manual = Robolectric.buildActivity(UserManualActivity.class).setup().get();
        assertTrue(((TextView) manual.findViewById(R.id.content)).getText().toString().startsWith("使用说明"));
    }

    @Test
    public void feedbackChecksTextAndPhoneThenShowsTheServersAnswer() throws Exception {
        // With no phone in the session, a valid submission leads through one dialog to a
        // phone-number dialog.
        AppContext.getInstance().phone = null;
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
        // Submitting with empty text is answered by a toast.
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(app.getString(R.string.please_fill_feedback_info), ShadowToast.getTextOfLatestToast());

        content.setText("首页的Wi-Fi列表能否按信号排序？");
        feedback.findViewById(R.id.feedback_submit).performClick();
        ok(shownDialog());
        AlertDialog phoneDialog = shownDialog();
        ((EditText) phoneDialog.findViewById(R.id.phone_number)).setText("1390000");
        // A seven-digit number fails the length check. The toast appends the required length 11 to
        // the string resource.
        ok(phoneDialog);
        assertEquals(app.getString(R.string.correct_length_of_number) + 11, ShadowToast.getTextOfLatestToast());
        // the dialog stays open for the correction
        assertTrue(phoneDialog.isShowing());

        // The feedback list outlives single tests, so the new entry is found at index before
        // rather than at 0.
        int before = HomeEndpoints.of(server).feedbacks.size();
        AlertDialog secondPhoneDialog = phoneDialog;
        ((EditText) secondPhoneDialog.findViewById(R.id.phone_number)).setText("13900001111");
        ok(secondPhoneDialog);
        assertTrue(!phoneDialog.isShowing());
        Await.until("feedback received", () -> HomeEndpoints.of(server).feedbacks.size() == before + 1);
        assertEquals("13900001111", HomeEndpoints.of(server).feedbacks.get(before).get("linker"));
        assertEquals("1.0", HomeEndpoints.of(server).feedbacks.get(before).get("appver"));
        // The server's answer comes in a new dialog. It is told apart from the phone dialog by
        // identity, because that dialog was the latest one until now.
        Await.until("answer shown", () -> ShadowAlertDialog.getLatestAlertDialog() != secondPhoneDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("感谢您的反馈，我们会尽快处理", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the answer makes the feedback screen finish.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(feedback.isFinishing());
    }
}
