/*
 * Robolectric tests for MainActivity's five tabs. Each test builds a fresh activity in setUp,
 * clicks views, and moves the main looper's clock with idle so timed animations and delays can
 * finish. The helpers tab, view, icon and text read state from whatever fragment fills the
 * main_fragment container. Before a screen has a result, a share is checked by its toast; after a
 * result, it is checked by the last WxUtil log line. OtherScreensTest, SettingTest and
 * SignAndRankTest reuse idle and lastWeChatLog statically.
 */
package com.elteza.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteza.choice.activity.MainActivity;
import com.elteza.choice.fragment.ColorFragmen;
import com.elteza.choice.fragment.ShFragment;
import com.elteza.choice.fragment.SignFragment;
import com.elteza.choice.fragment.WheelFragment;
import com.elteza.choice.fragment.YNFragment;
import com.elteza.choice.manager.ShakeDetector;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.widget.MainTabItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the starting screen's
        // fragment is attached before idle(0) runs whatever startup posted to the main looper.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    /**
     * idleFor advances the main looper's clock by ms and runs each task due by then. So idle(0)
     * only flushes work already due, while idle(3000) lets delays of up to three seconds fire.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicks the tab and flushes the work the click posted. It then returns the fragment now in
     * main_fragment, which callers cast to the screen they expect for that tab.
     */
    private Fragment tab(int id) {
        main.findViewById(id).performClick();
        idle(0);
        return main.getFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Returns the resource id the tab's icon drawable was inflated from. A tab shows either
     * item_maintab_icon or item_maintab_icon_big, so the big one is read only when the small one
     * is not VISIBLE.
     */
    private int icon(int tab) {
        ImageView icon = main.findViewById(tab).findViewById(R.id.item_maintab_icon);
        if (icon.getVisibility() != View.VISIBLE) {
            icon = main.findViewById(tab).findViewById(R.id.item_maintab_icon_big);
        }
        // Robolectric's drawable shadow records the source resource, which lets drawables be
        // compared by id rather than by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** WeChatShare.shareImage logs what sendReq answered. */
    static String lastWeChatLog() {
        // Returns the newest WxUtil message. get(size - 1) throws IndexOutOfBoundsException when
        // nothing was logged, so callers clear ShadowLog and then trigger a share before reading
        // it.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WxUtil");
        return logs.get(logs.size() - 1).msg;
    }

    private <T extends View> T view(int id) {
        // The search starts at the main_fragment container, so only views of the current screen
        // are found; findViewById returns null for ids of a replaced fragment.
        return main.findViewById(R.id.main_fragment).findViewById(id);
    }

    private String text(int id) {
        return main.getString(id);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void tabsShowTheirScreensAndOnlyTheSelectedIconIsChecked() {
        // tabs[i] and screens[i] are paired by index: clicking tab i must show fragment class i.
        int[] tabs = {R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4, R.id.main_tab5};
        Class<?>[] screens = {YNFragment.class, WheelFragment.class, ShFragment.class, ColorFragmen.class, SignFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(screens[i], tab(tabs[i]).getClass());
            for (int j = 0; j < tabs.length; j++) {
                // After tab i is selected, only tab i carries tab_icon_check, and every other tab,
                // including ones selected earlier, must be back to tab_icon.
                assertEquals(i == j ? R.drawable.tab_icon_check : R.drawable.tab_icon, icon(tabs[j]));
            }
        }
        // The five switches replace the screen each time instead of adding one, so the manager
        // ends with a single fragment.
        assertEquals(1, main.getFragmentManager().getFragments().size());

        // A name size from the layout is in pixels already.
        MainTabItem sized = new MainTabItem(main, Robolectric.buildAttributeSet().addAttribute(R.attr.nameSize, "20px").build());
        // px values are not scaled by density. Under this test's xhdpi qualifier (density 2), a
        // value treated as 20dp would come out as 40 px, so an exact 20 with zero tolerance shows
        // no scaling was applied.
        assertEquals(20f, ((TextView) sized.findViewById(R.id.item_maintab_name)).getTextSize(), 0f);
    }

    @Test
    public void yesOrNoRoundSettlesAndGrowsTheResult() {
        YNFragment yn = (YNFragment) tab(R.id.main_tab1);
        // No round has run yet, so sharing only toasts fragment_yn_7.
        yn.onShare(0);
        assertEquals(text(R.string.fragment_yn_7), ShadowToast.getTextOfLatestToast());

        Button button = view(R.id.yn_btn);
        // The click starts a round: the label turns to fragment_yn_2 and the button refuses clicks
        // until the round ends.
        button.performClick();
        assertEquals(text(R.string.fragment_yn_2), button.getText().toString());
        assertFalse(button.isClickable());
        // After 3000 ms the round is over: the label reads fragment_yn_3 and clicks are accepted
        // again.
        idle(3000);
        assertEquals(text(R.string.fragment_yn_3), button.getText().toString());
        assertTrue(button.isClickable());
        View yes = view(R.id.yn_yes);
        View no = view(R.id.yn_no);
        // The winner keeps its grown scale; exactly one of the two has it.
        assertTrue((yes.getAnimation() != null && yes.getAnimation().getFillAfter())
                || (no.getAnimation() != null && no.getAnimation().getFillAfter()));

        // Clearing the log makes lastWeChatLog return the line from this share and not an earlier
        // one.
        ShadowLog.clear();
        // With a result present, onShare(1) goes on to the WeChat image share instead of toasting.
        yn.onShare(1);
        assertEquals("bfalse", lastWeChatLog());
    }

    @Test
    public void wheelSpinsToAnEntryAndTheEditDialogSavesNewEntries() {
        WheelFragment wheel = (WheelFragment) tab(R.id.main_tab2);
        wheel.onShare(0);
        assertEquals(text(R.string.fragment_abcd_4), ShadowToast.getTextOfLatestToast());

        // The wheel's starting entries come from the names array, so a first spin must land on one
        // of them.
        List<String> names = Arrays.asList(main.getResources().getStringArray(R.array.names));
        // go stays disabled while the wheel turns; 10000 ms covers the whole spin, after which txt
        // shows the entry and go is enabled again.
        view(R.id.go).performClick();
        assertFalse(view(R.id.go).isEnabled());
        idle(10000);
        TextView txt = view(R.id.txt);
        assertEquals(View.VISIBLE, txt.getVisibility());
        assertTrue(names.contains(txt.getText().toString()));
        assertTrue(view(R.id.go).isEnabled());

        // abcd_btn opens the dialog that edits the wheel's entries.
        view(R.id.abcd_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_2)).setText("北");
        // With only et_2 filled, commit is refused with the fragment_abcd_5 toast and the dialog
        // stays open.
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals(text(R.string.fragment_abcd_5), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_5)).setText("南");
        // With et_2 and et_5 filled, commit succeeds. Filled fields are saved in order with no
        // gaps: et_2 goes to str_1, et_5 to str_2, and str_3 gets an empty value. The old result
        // text is hidden.
        dialog.findViewById(R.id.btn_commit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("北", PrefsHelper.get(main, "str_1", String.class, ""));
        assertEquals("南", PrefsHelper.get(main, "str_2", String.class, ""));
        // The default "x" can only be avoided if a value for str_3 was actually written.
        assertEquals("", PrefsHelper.get(main, "str_3", String.class, "x"));
        assertEquals(View.INVISIBLE, txt.getVisibility());
        // The old spin's result is not shared for the new entries.
        wheel.onShare(0);
        assertEquals(text(R.string.fragment_abcd_4), ShadowToast.getTextOfLatestToast());

        // The wheel now holds only the two saved entries, so the spin must land on one of them.
        view(R.id.go).performClick();
        idle(10000);
        assertTrue(Arrays.asList("北", "南").contains(txt.getText().toString()));

        // A new wheel screen reads the saved entries.
        tab(R.id.main_tab3);
        // Reaching tab2 from tab3 builds a new WheelFragment instance, so only preferences can
        // carry the entries over.
        tab(R.id.main_tab2);
        view(R.id.go).performClick();
        idle(10000);
        assertTrue(Arrays.asList("北", "南").contains(((TextView) view(R.id.txt)).getText().toString()));

        // Leaving the tab mid-spin ends the spin.
        View go = view(R.id.go);
        go.performClick();
        // The click only schedules the replacement; executePendingTransactions applies it at once
        // without idling. The wheel fragment is then torn down while its spin is still running.
        main.findViewById(R.id.main_tab3).performClick();
        main.getFragmentManager().executePendingTransactions();
        // go belongs to the removed fragment. No time has passed, so the spin cannot have
        // finished; only the teardown can have re-enabled it.
        assertTrue(go.isEnabled());
    }

    @Test
    public void diceRollsForThreeSecondsThenShowsAFace() {
        ShFragment dice = (ShFragment) tab(R.id.main_tab3);
        // Before any roll, sharing toasts fragment_sh_4.
        dice.onShare(0);
        assertEquals(text(R.string.fragment_sh_4), ShadowToast.getTextOfLatestToast());

        Button button = view(R.id.sh_btn);
        // The roll shows sh_bluff and the fragment_sh_2 label for as long as it lasts.
        button.performClick();
        assertEquals(View.VISIBLE, view(R.id.sh_bluff).getVisibility());
        assertEquals(text(R.string.fragment_sh_2), button.getText().toString());
        // idle(2900) followed by idle(100) brackets the end of the roll. At 2900 ms it is still
        // running; by 3000 ms sh_bluff is hidden and the label reads fragment_sh_3.
        idle(2900);
        assertEquals(View.VISIBLE, view(R.id.sh_bluff).getVisibility());
        idle(100);
        assertEquals(View.INVISIBLE, view(R.id.sh_bluff).getVisibility());
        assertEquals(text(R.string.fragment_sh_3), button.getText().toString());
        // The final face must be inflated from one of the six dice drawables.
        int face = shadowOf(((ImageView) view(R.id.sh_view)).getDrawable()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4,
                R.drawable.dice5, R.drawable.dice6).contains(face));
    }

    @Test
    public void colourSpinsThreeTurnsAndEndsOnAColour() {
        tab(R.id.main_tab4);
        Button button = view(R.id.color_btn);
        ImageView colour = view(R.id.color_view);
        // During the spin the label is fragment_color_2 and the button refuses clicks; after 3000
        // ms both are back.
        button.performClick();
        assertEquals(text(R.string.fragment_color_2), button.getText().toString());
        assertFalse(button.isClickable());
        idle(3000);
        assertEquals(text(R.string.fragment_color_3), button.getText().toString());
        assertTrue(button.isClickable());
        // 1080 degrees is three full turns of 360, checked with zero tolerance, so the view stops
        // exactly on that rotation.
        assertEquals(1080f, colour.getRotationX(), 0f);
    }

    @Test
    public void shareDialogHandsTheCurrentTabsImageToWeChat() {
        // A finished dice roll gives the current tab an image to share before main_share opens the
        // share dialog.
        tab(R.id.main_tab3);
        view(R.id.sh_btn).performClick();
        idle(3000);
        main.findViewById(R.id.main_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowLog.clear();
        // Picking the timeline target closes the dialog and sends the current tab's image through
        // WeChatShare.
        dialog.findViewById(R.id.dialog_wxshare_timeline).performClick();
        assertFalse(dialog.isShowing());
        // No WeChat app here: the SDK declines at sendReq.
        assertEquals("bfalse", lastWeChatLog());
    }

    @Test
    public void shakeRunsTheCurrentTab() throws Exception {
        // The accelerometer is added to the shadow SensorManager before ShakeDetector.start, which
        // registers the detector as a listener (SettingTest checks this through hasListener).
        SensorManager sensors = (SensorManager) main.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShakeDetector.getInstance().start(main);
        tab(R.id.main_tab3);

        // x=0 is the first sample the later changes are measured against.
        shake(sensors, accelerometer, 0);
        // Within 50 ms of the last sample, even a big change is dropped; a small one is no shake.
        shake(sensors, accelerometer, 100);
        // Sleeping 60 ms, more than the 50 ms gap, lets the next sample count. The timestamps come
        // from System.nanoTime in shake, so real sleeps set the gap.
        Thread.sleep(60);
        // A change of 1 from the baseline of 0 is too small to count as a shake, so the dice label
        // must not turn to fragment_sh_2.
        shake(sensors, accelerometer, 1);
        assertNotEquals(text(R.string.fragment_sh_2), ((Button) view(R.id.sh_btn)).getText().toString());
        Thread.sleep(60);
        // x=101 is 100 away from the last counted sample of 1, which counts as a shake and starts
        // the dice roll on the current tab.
        shake(sensors, accelerometer, 101);
        assertEquals(text(R.string.fragment_sh_2), ((Button) view(R.id.sh_btn)).getText().toString());
    }

    /**
     * Sends one accelerometer event with only the x axis set. It is stamped with the current
     * System.nanoTime, so the detector's time gaps follow the test's Thread.sleep calls.
     */
    static void shake(SensorManager sensors, Sensor sensor, float x) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, 0, 0}).setTimestamp(System.nanoTime()).build());
    }
}
