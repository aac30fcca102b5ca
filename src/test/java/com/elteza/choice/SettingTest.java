/*
 * Robolectric tests that open SettingActivity from MainActivity's settings button and check its
 * rows: the nickname dialog, a network warning, a WeChat page share, and the shake and music
 * switches saved to preferences. setUp keeps MainActivity's controller so a test can pause and
 * resume the main screen after changing a setting. fromWeChat builds the intent a WeChat reply
 * arrives with, and the last test feeds it to WXEntryActivity to check that the callback given to
 * WeChatShare receives the reply's error code.
 */
package com.elteza.choice;

import static com.elteza.choice.MainScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.elteza.choice.activity.MainActivity;
import com.elteza.choice.activity.SettingActivity;
import com.elteza.choice.manager.ShakeDetector;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.data.model.ShareWebpageContent;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.widget.SettingItem;
import com.elteza.choice.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        // The controller is kept as well as the activity so a later pause/resume cycle can be run
        // on MainActivity.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        main.findViewById(R.id.main_set).performClick();
        // main_set only starts SettingActivity through an intent. getNextStartedActivity takes
        // that intent from the shadow, and AppStart.launch turns it into a running activity.
        setting = (SettingActivity) AppStart.launch(shadowOf(main).getNextStartedActivity());
    }

    private SettingItem row(int id) {
        return setting.findViewById(id);
    }

    private TextView right(int id) {
        return row(id).findViewById(R.id.setting_item_right);
    }

    @Test
    public void settingsShowsFiveRows() {
        int[] rows = {R.id.setting_item_add1, R.id.setting_item1, R.id.setting_item3, R.id.setting_item4, R.id.setting_item5};
        for (int id : rows) {
            assertTrue(row(id).isShown());
        }
        // Row setting_item4 is the one titled setting_4.
        assertEquals(main.getString(R.string.setting_4),
                ((TextView) row(R.id.setting_item4).findViewById(R.id.setting_item_title)).getText().toString());
    }

    @Test
    public void nicknameIsSavedAndShownOnTheMainScreenButAnEmptyOneChangesNothing() {
        // The row's text before any nickname is saved is kept to compare against after an empty
        // entry.
        String deviceName = right(R.id.setting_item_add1).getText().toString();
        row(R.id.setting_item_add1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty edit field closes the dialog but saves nothing and leaves the
        // row's text as it was.
        dialog.findViewById(R.id.view_btn1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(deviceName, right(R.id.setting_item_add1).getText().toString());
        assertEquals("", PrefsHelper.get(setting, "nickname", String.class, ""));

        row(R.id.setting_item_add1).performClick();
        ((EditText) dialog.findViewById(R.id.view_edit)).setText("阿选");
        dialog.findViewById(R.id.view_btn1).performClick();
        assertEquals("阿选", right(R.id.setting_item_add1).getText().toString());
        setting.finish();
        // MainActivity shows the new nickname only after this pause/resume cycle, which is when it
        // reads the saved value.
        mainController.pause().resume();
        assertEquals("阿选", ((TextView) main.findViewById(R.id.main_nickName)).getText().toString());
    }

    @Test
    public void qqRowWarnsOnlyWithoutNetwork() {
        // With the default active network the click toasts nothing; after
        // setActiveNetworkInfo(null) the same click toasts setting_8.
        row(R.id.setting_item1).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        row(R.id.setting_item1).performClick();
        assertEquals(setting.getString(R.string.setting_8), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatRowSharesTheAppPage() {
        ShadowLog.clear();
        row(R.id.setting_item3).performClick();
        // The share is seen through the WeChat SDK's own log lines, whose tags start with
        // MicroMsg.SDK, mentioning sendReq. Only the attempt is checked, not its answer.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.tag.startsWith("MicroMsg.SDK") && log.msg.contains("sendReq")));
    }

    @Test
    public void switchesShowAndSaveTheirStateAndShakeOffStopsTriggering() throws Exception {
        Switch shake = row(R.id.setting_item4).findViewById(R.id.setting_item_switch);
        Switch music = row(R.id.setting_item5).findViewById(R.id.setting_item_switch);
        // Both switches start checked when no value is saved.
        assertTrue(shake.isChecked());
        assertTrue(music.isChecked());

        // Clicking the row, not the switch itself, toggles the setting, and music is saved as
        // false.
        row(R.id.setting_item5).performClick();
        assertFalse(PrefsHelper.get(setting, "music", Boolean.class, true));

        SensorManager sensors = (SensorManager) setting.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // start registers ShakeDetector's single instance with the SensorManager, which
        // hasListener confirms.
        ShakeDetector.getInstance().start(setting);
        assertTrue(shadowOf(sensors).hasListener(ShakeDetector.getInstance()));

        // The shake row drives both the saved wobble flag and the registration. Turning it off
        // saves false and unregisters the detector; turning it on saves true and registers it
        // again.
        row(R.id.setting_item4).performClick();
        assertFalse(PrefsHelper.get(setting, "wobble", Boolean.class, true));
        assertFalse(shadowOf(sensors).hasListener(ShakeDetector.getInstance()));
        row(R.id.setting_item4).performClick();
        assertTrue(PrefsHelper.get(setting, "wobble", Boolean.class, false));
        assertTrue(shadowOf(sensors).hasListener(ShakeDetector.getInstance()));

        // A fresh SettingActivity reads the saved music value and shows that switch off.
        SettingActivity again = (SettingActivity) AppStart.launch(new Intent(main, SettingActivity.class));
        assertFalse(((Switch) again.findViewById(R.id.setting_item5).findViewById(R.id.setting_item_switch)).isChecked());
    }

    /** An intent as WeChat sends it back after a share. */
    static Intent fromWeChat(int errCode) {
        // The reply's error code travels in the Bundle that toBundle fills, which becomes the
        // intent's extras.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same sdkVersion goes into its own extra and into the checksum call, and the checksum
        // is fed the same content string and package as the other extras, so all three must change
        // together.
        int sdkVersion = 0x27000d00;
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://sendresp")
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a("weixin://sendresp", sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 2);
        // setClass aims the intent at WXEntryActivity so buildActivity can start it with these
        // extras.
        return intent.setClass(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
    }

    @Test
    public void weChatCallbackHandsTheShareResultOnAndCloses() {
        // -100 marks a callback that has not run; the replies the test sends carry 0 and -2.
        AtomicInteger heard = new AtomicInteger(-100);
        ShareWebpageContent content = new ShareWebpageContent();
        content.setUrl("http://localhost/");
        // shareWebpage registers heard::set as the callback that later replies are handed to.
        WeChatShare.INSTANCE.shareWebpage(content, heard::set);
        ShadowLog.clear();

        // A reply with errCode 0 reaches the callback, finishes the activity, and logs a
        // choice_share event under MobclickAgent.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(0)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(0, heard.get());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals("onEvent choice_share")));

        // The same callback also receives a later -2 reply. The count stays at one choice_share
        // event, so only the successful reply is counted.
        WXEntryActivity failed = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(-2)).setup().get();
        assertEquals(-2, heard.get());
        assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(log -> log.msg.equals("onEvent choice_share")).count());
        assertTrue(failed.isFinishing());

        // An intent with none of the WeChat extras makes the activity toast wx_text1 and finish.
        WXEntryActivity unknown = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertEquals(unknown.getString(R.string.wx_text1), ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }
}
