/*
 * Checks the cold start: the launcher intent opens SplashActivity, which starts another activity
 * and finishes after 1900 to 2100 ms of main-looper time; launching that intent gives MainActivity
 * with SignFragment in the main container, the check icon on the fifth tab and the device id as
 * nickname.
 */
package com.elteza.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteza.choice.activity.MainActivity;
import com.elteza.choice.activity.SplashActivity;
import com.elteza.choice.fragment.SignFragment;
import com.elteza.choice.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenMainWithDailyDraw() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elteza.choice");
        Activity splash = AppStart.launch(launch);
        assertTrue(splash instanceof SplashActivity);

        // Advancing the looper clock in two steps pins the hand-off: nothing is started by 1900
        // ms, something is by 2100 ms. peekNextStartedActivity leaves the intent queued, while
        // getNextStartedActivity takes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());

        MainActivity main = (MainActivity) AppStart.launch(next);
        // Runs the tasks queued on the main looper during launch, so the views and fragment are in
        // place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_fragment) instanceof SignFragment);
        ImageView tab5 = main.findViewById(R.id.main_tab5).findViewById(R.id.item_maintab_icon);
        assertEquals(R.drawable.tab_icon_check, shadowOf(tab5.getDrawable()).getCreatedFromResId());
        String name = ((TextView) main.findViewById(R.id.main_nickName)).getText().toString();
        assertEquals(DeviceInfo.getUniqueId(main), name);
        // The nickname must be "robol" followed by six lowercase two-digit hex groups joined by
        // colons, such as robol00:1a:2b:3c:4d:5e.
        assertTrue(name.matches("robol([0-9a-f]{2}:){5}[0-9a-f]{2}"));
    }
}
