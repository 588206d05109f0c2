/*
 * Runs the app from a main method as a JUnit test under Robolectric. It starts a StubServer,
 * passes the server's base URL in the healtharrive.server property and builds the activity named
 * by the package's launch intent. It then follows the chain of started activities, printing the
 * application class, each activity and the visible texts of its views. The server is stopped in
 * finally, even if a screen fails to build.
 */
package com.fz.healtharrive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as its host would, inside Robolectric, with the backend
 * stand-in running: the manifest's Application, then the launcher activity, then the screen it
 * leads to, printing what each screen shows. Its name matches no surefire include, so `mvn test`
 * skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Exits with 0 only if the single test passed, so a calling script can check the result.
        System.exit(new JUnitCore().run(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("healtharrive.server", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            // Visits at most three screens, the launcher and up to two that follow, and stops
            // early when a screen starts no other.
            for (int screen = 0; activity != null && screen < 3; screen++) {
                idle(2500);
                dump(activity);
                // The earliest activity this screen started becomes the next screen to build and
                // print.
                Intent next = shadowOf(activity).getNextStartedActivity();
                activity = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for the given time, letting the server's replies arrive. */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            // Both clocks advance: idleFor runs the looper tasks due within the next 100 ms of
            // Robolectric time, and the real sleep lets other threads deliver their replies. 2500
            // ms makes 25 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void dump(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView());
    }

    private static void dump(View view) {
        // Views that are hidden or have no visible area on screen are skipped together with their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty EditText prints its hint instead, so input fields still show what they ask
            // for.
            CharSequence text = textView.getText().length() == 0 && view instanceof EditText ? textView.getHint() : textView.getText();
            String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
            if (text != null && text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + id + " \"" + text + "\"");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i));
            }
        }
    }
}
