/*
 * Runs this class through JUnit from main so Robolectric's emulated Android environment is set up,
 * then exits 0 only on success. The test fetches the launch intent from the package manager,
 * builds that activity through setup(), prints it, and advances the main looper by three seconds;
 * if another activity was started meanwhile, it is launched, its queued work run, and printed as
 * well.
 */
package com.elteza.choice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README), not a test: Robolectric plays the device. It starts the manifest's
 * launcher activity, lets the clock run on as long as the app waits, and prints the activity in
 * front with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // A non-zero exit on any failure lets a calling script notice it; the traces reach stderr
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = launch(intent);
        show(front);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Only the first activity started during those three seconds is followed.
        Intent next = shadowOf(front).getNextStartedActivity();
        if (next != null) {
            front = launch(next);
            shadowOf(Looper.getMainLooper()).idle();
            show(front);
        }
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // Relies on the intent naming an explicit component, as launch intents do.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void show(Activity activity) {
        System.out.println("in front: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
