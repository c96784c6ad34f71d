/*
 * Runs the app in Robolectric the way a phone would. launch makes binding to WifiService return a
 * real binder, then builds StartActivity from a launcher intent. follow pumps the main looper, and
 * open turns each started intent into a built activity placed on top. Every controller goes into a
 * static list so closeAll can destroy whatever remains, while current tracks the top screen. Other
 * tests reuse launch, follow, open, visibleTexts and drawFrame.
 */
package com.zensavan.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.wifi.service.WifiService;
import com.zensavan.wifi.view.start.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README, Start): starts the backend replacement, launches StartActivity as the phone's
 * launcher does, follows the screens it opens until the app settles, prints the screen and its visible texts
 * and writes it to target/launch-N.png. A fresh phone shows the first-run guide; the app is then opened a
 * second time (-Dlaunches=N, default 2), which goes straight to the home screen.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Controller of the screen on top. Every launch and open replaces it.
     */
    private static ActivityController<? extends Activity> current;
    /**
     * Every controller built, including replaced ones, until closeAll clears the list.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

    @Test
    public void start() throws Exception {
        // Started before the first launch so the app's requests have a server to reach.
        TestServer.get();
        // Integer.getInteger reads the system property and falls back to 2 when it is unset or not
        // a number.
        int launches = Integer.getInteger("launches", 2);
        for (int i = 1; i <= launches; i++) {
            Activity shown = launch();
            System.out.println("== launch " + i + ": " + shown.getClass().getName());
            for (String text : visibleTexts(shown)) {
                System.out.println("   " + text);
            }
            // The latest toast may come from an earlier launch, because the loop does not reset
            // it.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            File png = new File("target/launch-" + i + ".png");
            writePng(shown.getWindow().getDecorView(), png);
            System.out.println("   picture: " + png.getAbsolutePath());
        }
    }

    /** Launches the app as the launcher does (closing the screen shown before) and returns the screen it settles on. */
    public static Activity launch() throws InterruptedException {
        // The application check skips a controller left over from an earlier test's application.
        // An already destroyed screen is not closed twice.
        if (current != null && current.get().getApplication() == RuntimeEnvironment.getApplication()
                && !current.get().isDestroyed()) {
            current.pause().stop().destroy();
        }
        Application app = RuntimeEnvironment.getApplication();
        // a bound WifiService hands its binder over, as on a phone
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WifiService.class),
                Robolectric.buildService(WifiService.class).create().get().onBind(null));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        // setup takes the activity from create through resume and makes it visible.
        current = Robolectric.buildActivity(StartActivity.class, intent).setup();
        opened.add(current);
        return follow();
    }

    /**
     * Runs the main looper, opening each activity the app starts, until nothing new happens for 1.5 s and the
     * splash is no longer waiting for its checks and login (it has moved on or shown a toast); at most 40 s.
     */
    public static Activity follow() throws InterruptedException {
        // Baseline count: a new toast ends the wait on a splash that stays where it is.
        int toasts = ShadowToast.shownToastCount();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 40000;
        // Keeps looping while under 40 s and either under 1.5 s has passed since the last new
        // screen, or the splash is still on top, not finishing, and no new toast has appeared. For
        // example, if the splash opens another screen at 0.8 s, the quiet clock restarts and the
        // loop ends near 2.3 s unless yet another screen starts.
        while (System.currentTimeMillis() < end && (System.currentTimeMillis() - quietSince < 1500
                || current.get() instanceof StartActivity && !current.get().isFinishing() && ShadowToast.shownToastCount() == toasts)) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                open(next);
                quietSince = System.currentTimeMillis();
            } else {
                // Real time must pass for the 1.5 s window and for work on other threads, so the
                // loop sleeps briefly when nothing has started.
                Thread.sleep(50);
            }
        }
        return current.get();
    }

    /** Opens a started activity over the current one, which is stopped (and destroyed if it finished). */
    public static Activity open(Intent intent) {
        try {
            // Only explicit intents can be opened. An intent without a component makes
            // getComponent return null and fails here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> previous = current;
            // The new screen is built and resumed first. Only then is the previous one paused and
            // stopped.
            current = Robolectric.buildActivity(type, intent).setup();
            opened.add(current);
            if (previous != null) {
                previous.pause().stop();
                // A screen that called finish is destroyed. One still under the new screen stays
                // stopped until closeAll.
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            return current.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every screen opened that is still there (a test's end), so no handler or receiver outlives it. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            // Skips screens that are already destroyed and screens that belong to another test's
            // application.
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Both are cleared so the next test starts with no screen.
        opened.clear();
        current = null;
    }

    /** The texts on screen: the activity's shown TextViews (within the screen), then those of a dialog over it. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the latest dialog is checked, and only when it is showing and has a window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts, and texts with no part inside the window, are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Measures, lays out and draws a screen's root view, as the phone's next frame does. */
    public static void drawFrame(View root) {
        // A fixed 480x800 frame, measured exactly, so the result does not depend on the emulated
        // display.
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        root.measure(width, View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    private static void writePng(View root, File file) throws Exception {
        // At least 1x1, because createBitmap throws on a zero size when the view was never laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The quality argument is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
