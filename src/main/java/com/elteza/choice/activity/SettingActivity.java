/*
 * Runs the settings screen, which has five rows: nickname, a network-check row, a share row, and
 * two toggles for shake and music. The base class calls the setup steps in a fixed order.
 * initListeners builds one shared click listener first, then initData reads the stored values,
 * then initViews attaches that listener to every row and shows the values. Each row reports its
 * view id to the listener, which routes the click to a helper that stores or applies the change.
 */
package com.elteza.choice.activity;

import android.text.TextUtils;

import butterknife.BindView;

import com.elteza.choice.R;
import com.elteza.choice.base.BaseActivity;
import com.elteza.choice.data.model.ShareWebpageContent;
import com.elteza.choice.manager.MusicManager;
import com.elteza.choice.manager.NetworkUtils;
import com.elteza.choice.manager.ShakeDetector;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.util.DeviceInfo;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.widget.SettingItem;
import com.elteza.choice.widget.SimpleToast;
import com.elteza.choice.widget.editdialog.EditDialog;

public class SettingActivity extends BaseActivity {

    /**
     * Created on the first nickname click and then reused, so its confirm listener is registered
     * only once.
     */
    EditDialog editDialog;
    @BindView(R.id.setting_item_add1)
    SettingItem item_name;
    @BindView(R.id.setting_item1)
    SettingItem item_qq;
    @BindView(R.id.setting_item3)
    SettingItem item_wx;
    @BindView(R.id.setting_item4)
    SettingItem item_wobble;
    @BindView(R.id.setting_item5)
    SettingItem item_music;

    /**
     * These flags mirror the two toggle rows; the click handler updates them before the matching
     * save method runs.
     */
    private boolean musicOn;
    private boolean wobbleOn;
    /**
     * The text shown on the nickname row; it may hold a device id instead of a saved name.
     */
    private String nickname;
    private SettingItem.OnClick clickListener;


    /**
     * Empty or null input is ignored, so confirming an empty dialog keeps the old name both in
     * preferences and on the row.
     */
    private void saveNickname(String name) {
        if (!TextUtils.isEmpty(name)) {
            PrefsHelper.put(SettingActivity.this, "nickname", name);
            item_name.setRightText(name);
        }
    }


    /**
     * Reads wobbleOn at call time, so the caller must update the flag from the toggle first.
     */
    private void saveWobbleState() {
        ShakeDetector.getInstance().setEnabled(activity, wobbleOn);
    }

    private void saveMusicState() {
        MusicManager.getInstance().setMusicEnabled(activity, musicOn);
    }


    /**
     * Builds the share payload with share type 0, a fixed URL, title and description, and passes
     * null as the second argument.
     */
    private void shareApp() {
        ShareWebpageContent content = new ShareWebpageContent();
        content.setShareType(0);
        content.setUrl("http://appstore.huawei.com/app/YOUR_APP_ID");
        content.setTitle("没得选，我来帮你选！");
        content.setContent("漫漫人生路难行，今天到底怎么选？\nNo Choice 帮你解决烦恼，双项选择，多项选择，每日抽签，随机事件。丰富的选择项帮你做出决定，彻底摆脱烦恼。");
        WeChatShare.INSTANCE.shareWebpage(content, null);

    }


    /**
     * Shows a toast only when there is no network; with a connection the click does nothing
     * visible.
     */
    private void showNetworkHint() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            SimpleToast.normal(activity, getString(R.string.setting_8), true).show();
        }
    }

    private void showNicknameDialog() {
        if (editDialog == null) {
            editDialog = new EditDialog(this);
            editDialog.setOnSureBtnClickListener(new EditDialog.OnSureClick() {
                @Override
                public void onClick(String name) {
                    saveNickname(name);
                }
            });
        }
        editDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int initListeners() {
        clickListener = new SettingItem.OnClick() {
            @Override
            public void onClick(int resid) {
                // resid is the id the SettingItem reports. Note that setting_item1 is the
                // network-hint row and setting_item_add1 is the nickname row.
                switch (resid) {

                    case R.id.setting_item1:
                        showNetworkHint();
                        break;

                    case R.id.setting_item3:
                        shareApp();
                        break;

                    case R.id.setting_item4:
                        // getCheck is read inside the callback, so the stored flag follows the
                        // toggle's state after the click.
                        wobbleOn = item_wobble.getCheck();
                        saveWobbleState();
                        break;

                    case R.id.setting_item5:
                        musicOn = item_music.getCheck();
                        saveMusicState();
                        break;

                    case R.id.setting_item_add1:
                        showNicknameDialog();
                        break;

                    default:
                        break;
                }
            }
        };


        // BaseActivity ignores the returned value.
        return 0;
    }

    @Override
    protected int initData() {
        // Both toggles default to on when no value has been stored yet.
        wobbleOn = PrefsHelper.get(activity, "wobble", Boolean.class, true);
        musicOn = PrefsHelper.get(activity, "music", Boolean.class, true);

        nickname = PrefsHelper.get(activity, "nickname", String.class, "");

        // The device id is used only for display and is not written back, so the fallback stays
        // until the user saves a real name.
        if (TextUtils.isEmpty(nickname)) {
            nickname = DeviceInfo.getUniqueId(activity);
        }
        return 0;
    }

    @Override
    protected int initViews() {


        // clickListener is already set here because BaseActivity runs initListeners before
        // initPage calls initViews.
        item_wx.setOnClick(clickListener);
        item_wobble.setOnClick(clickListener);
        item_music.setOnClick(clickListener);
        item_qq.setOnClick(clickListener);
        item_name.setOnClick(clickListener);
        item_wobble.setCheck(wobbleOn);
        item_music.setCheck(musicOn);
        item_name.setRightText(nickname);

        return 0;
    }
}
