/*
 * Hosts the main screen, where five tab items each swap one fragment into the container. The share
 * button opens a bottom dialog that passes the chosen channel to the current fragment, and a shake
 * reported by ShakeDetector triggers that same fragment. currentTab and currentFragment are shared
 * by selectTab, createFragment, the share dialog and the shake listener. Setup runs through
 * initListeners, initData and initViews, each using objects the earlier step created, and ends by
 * opening tab 5.
 */
package com.elteza.choice.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.elteza.choice.R;
import com.elteza.choice.base.BaseActivity;
import com.elteza.choice.util.DeviceInfo;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.data.UserSession;
import com.elteza.choice.fragment.ColorFragmen;
import com.elteza.choice.fragment.ShFragment;
import com.elteza.choice.fragment.ShareFragment;
import com.elteza.choice.fragment.SignFragment;
import com.elteza.choice.fragment.WheelFragment;
import com.elteza.choice.fragment.YNFragment;
import com.elteza.choice.manager.ShakeDetector;
import com.elteza.choice.widget.MainTabItem;
import com.plattysoft.leonids.ParticleSystem;
import com.wlda.zsdt.comm.util.JniUtils;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_nickName)
    TextView v_name;
    @BindView(R.id.main_view)
    View view;
    @BindView(R.id.main_tab1)
    MainTabItem tab_1;
    @BindView(R.id.main_tab2)
    MainTabItem tab_2;
    @BindView(R.id.main_tab3)
    MainTabItem tab_3;
    @BindView(R.id.main_tab4)
    MainTabItem tab_4;
    @BindView(R.id.main_tab5)
    MainTabItem tab_5;
    @BindView(R.id.main_set)
    ImageButton v_set;
    @BindView(R.id.main_share)
    ImageButton v_share;

    private int containerId;
    /**
     * Maps tab numbers 1 to 5 to their items; it is filled in initViews, so selectTab cannot run
     * before that.
     */
    private Map<Integer, MainTabItem> tabItems;
    FragmentManager fragmentManager;
    /**
     * -1 means no tab is open yet, and selectTab then skips unchecking an old item.
     */
    private int currentTab = -1;
    /**
     * The fragment last created by createFragment; it is removed on the next tab switch and
     * receives share and shake events.
     */
    private ShareFragment currentFragment;
    private View.OnClickListener tabClickListener;
    private ShakeDetector.OnShakeListener shakeListener;
    private ParticleSystem particles;
    private Handler handler;
    /**
     * Ensures the particle message is sent only the first time the window gains focus.
     */
    private boolean windowFocused;
    private Dialog shareDialog;


    /**
     * Selecting the open tab returns early, so repeated taps do not rebuild its fragment.
     * currentTab is set before showFragment because createFragment reads it.
     */
    private void selectTab(int index) {
        if (index == currentTab) return;

        if (-1 != currentTab) {
            tabItems.get(currentTab).setCheck(false);
        }
        MainTabItem item = tabItems.get(index);
        item.setCheck(true);
        currentTab = index;
        showFragment();
    }

    /**
     * Copies four strings from JniUtils into the UserSession singleton as account, token, nickname
     * and phone.
     */
    private void initDataStore() {
        JniUtils utils = new JniUtils();
        String account = utils.getFuture(this);
        UserSession.getInstance().setAccount(account);
        String loginkey = utils.getParamsFuture(this);
        UserSession.getInstance().setToken(loginkey);
        String nickname = utils.getAuth(this);
        UserSession.getInstance().setNickName(nickname);
        String phone = utils.getBase(this);
        UserSession.getInstance().setPhone(phone);


    }


    /**
     * The old fragment is removed in its own committed transaction. A fresh transaction is then
     * begun, because a committed one cannot be reused, and the fragment for currentTab is added.
     */
    private void showFragment() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null != currentFragment) {
            transaction.remove(currentFragment);
            transaction.commit();
            transaction = fragmentManager.beginTransaction();
        }
        transaction.add(containerId, createFragment());
        transaction.commit();
    }

    /**
     * Maps currentTab to a new fragment and stores it in currentFragment as a side effect; e.g.
     * tab 3 yields a new ShFragment. For a value outside 1 to 5, no case matches and the previous
     * currentFragment is returned.
     */
    private Fragment createFragment() {
        switch (currentTab) {
            case 1:
                currentFragment = new YNFragment();
                break;
            case 2:
                currentFragment = new WheelFragment();
                break;
            case 3:
                currentFragment = new ShFragment();
                break;
            case 4:
                currentFragment = new ColorFragmen();
                break;
            case 5:
                currentFragment = new SignFragment();
                break;
        }
        return currentFragment;
    }

    private void refreshParticles() {
        if (null == particles) return;
    }

    /**
     * The dialog is built on the first share tap and reused afterwards.
     */
    private void onShareClicked() {
        if (null == shareDialog) {
            buildShareDialog();
        }
        showShareDialog();
    }

    private void buildShareDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session button maps to channel 0 and the timeline button to 1. Any other id
                // keeps -1 and is ignored, and the dialog stays open while no fragment exists.
                int channel = -1;
                switch (view.getId()) {
                    case R.id.dialog_wxshare_session:
                        channel = 0;
                        break;
                    case R.id.dialog_wxshare_timeline:
                        channel = 1;
                        break;
                }
                if (channel != -1 && null != currentFragment) {
                    currentFragment.onShare(channel);
                    shareDialog.dismiss();
                }
            }
        };
        // Shown as a bottom sheet: the window is pinned to the bottom, full width, with its height
        // wrapping the content.
        shareDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wxshare, null);
        dialogView.findViewById(R.id.dialog_wxshare_session).setOnClickListener(listener);
        dialogView.findViewById(R.id.dialog_wxshare_timeline).setOnClickListener(listener);
        shareDialog.setContentView(dialogView);
        Window mWindow = shareDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void showShareDialog() {
        shareDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Creates the click listener, shake listener, particles and handler that initData and
     * initViews later hand out.
     */
    @Override
    protected int initListeners() {
        initDataStore();
        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.main_set:
                        openActivity(SettingActivity.class);
                        break;
                    case R.id.main_share:
                        onShareClicked();
                        break;
                    case R.id.main_tab1:
                        selectTab(1);
                        break;
                    case R.id.main_tab2:
                        selectTab(2);
                        break;
                    case R.id.main_tab3:
                        selectTab(3);
                        break;
                    case R.id.main_tab4:
                        selectTab(4);
                        break;
                    case R.id.main_tab5:
                        selectTab(5);
                        break;
                }
            }
        };
        shakeListener = new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                if (null != currentFragment) {
                    currentFragment.onTriggerClick();
                }
            }
        };
        particles = new ParticleSystem(this, 2, R.drawable.icon_fly, 3 * 1000, R.id.main_hook)
                .setAcceleration(0.00013f, 180)
                .setSpeedModuleAndAngleRange(0.03f, 0.1f, 170, 190)
                .setSpeedByComponentsRange(0.05f, 0.1f, 0.0f, 0)
                .setFadeOut(200, new AccelerateInterpolator());

        // Bound to the creating thread's Looper; message 0 calls refreshParticles.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        refreshParticles();
                        break;
                }
            }
        };
        return 0;
    }

    @Override
    protected int initData() {
        containerId = R.id.main_fragment;
        // The map created here is filled in initViews, so initData must precede initViews.
        tabItems = new HashMap<>();
        fragmentManager = getFragmentManager();
        // shakeListener is created in initListeners, which must have run first or null is
        // registered.
        ShakeDetector.getInstance().setListener(shakeListener);
        return 0;
    }

    @Override
    protected int initViews() {
        tab_1.setOnClickListener(tabClickListener);
        tab_2.setOnClickListener(tabClickListener);
        tab_3.setOnClickListener(tabClickListener);
        tab_4.setOnClickListener(tabClickListener);
        tab_5.setOnClickListener(tabClickListener);
        v_set.setOnClickListener(tabClickListener);
        v_share.setOnClickListener(tabClickListener);
        tabItems.put(1, tab_1);
        tabItems.put(2, tab_2);
        tabItems.put(3, tab_3);
        tabItems.put(4, tab_4);
        tabItems.put(5, tab_5);

        // Opens tab 5 (SignFragment) as the start screen; currentTab is still -1, so nothing is
        // unchecked first.
        selectTab(5);
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so the singleton stops calling into this activity's fragment after
        // destruction.
        ShakeDetector.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a nickname saved while another screen was open is shown on
        // return; an empty value falls back to the device's unique id.
        String nickName = PrefsHelper.get(this, "nickname", String.class, "");
        String userName = TextUtils.isEmpty(nickName) ? DeviceInfo.getUniqueId(this) : nickName;
        v_name.setText(userName);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!windowFocused) {
            windowFocused = true;
            handler.sendEmptyMessage(0);
        }
    }
}
