/*
 * Runs a four-way pick in which a start press hands AView two random values and AView then
 * reports, through its callback, which of slots 1 to 4 it is touching. Each report enlarges the
 * matching image and shrinks the one enlarged before it. The end callback unlocks the button, and
 * sharing uses the last reported slot. The isRunning flag stops a second start while a spin is
 * under way. initViews attaches listeners that initData creates, so initData has to run first or
 * null listeners get installed.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.elteza.choice.R;
import com.elteza.choice.util.ShareImageUtils;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.widget.AView;
import com.elteza.choice.widget.SimpleToast;

import java.util.Random;

/**
 * A 模式页
 */

public class AFragment extends ShareFragment {

    @BindView(R.id.abcd_a)
    ImageView v_a;
    @BindView(R.id.abcd_b)
    ImageView v_b;
    @BindView(R.id.abcd_c)
    ImageView v_c;
    @BindView(R.id.abcd_d)
    ImageView v_d;
    @BindView(R.id.abcd_view)
    AView view;
    @BindView(R.id.abcd_btn)
    Button v_btn;
    /**
     * Grows a view from 1x to 1.7x around its centre; the zoom-out below does the reverse, so the
     * two always pair up on the same view.
     */
    private ScaleAnimation zoomInAnimation;
    private ScaleAnimation zoomOutAnimation;
    /**
     * The image currently shown at 1.7x, or null once a new spin has shrunk it.
     */
    View selectedView;
    private boolean isRunning;

    private View.OnClickListener buttonClickListener;
    private AView.CallBack viewCallBack;
    /**
     * Starts at 0, which onShare treats as nothing picked; touch sets it to 1 to 4 for images a to
     * d. startSpin does not reset it, so the previous pick stays shareable during a new spin.
     */
    private int selectedIndex;

    private void startSpin() {
        if (!isRunning) {
            isRunning = true;
            if (selectedView != null) {
                // Shrinks the last pick before the new spin, so no image is left enlarged while
                // AView reports fresh touches.
                selectedView.startAnimation(zoomOutAnimation);
            }
            selectedView = null;


            random = new Random();
            // nextInt(50) gives 0 to 49, so x and y each fall in 50 to 99; for example 17 becomes
            // 67.
            float x = random.nextInt(50) + 50;
            float y = random.nextInt(50) + 50;
            // The button stays locked until AView calls end, which reaches onSpinEnd.
            v_btn.setClickable(false);
            v_btn.setText(R.string.fragment_abcd_2);
            view.reSet();
            view.start(x, y);
        }
    }

    private void onSpinEnd() {
        isRunning = false;
        v_btn.setClickable(true);
        v_btn.setText(R.string.fragment_abcd_3);
    }

    private void initAnimations() {
        zoomInAnimation = new ScaleAnimation(1f, 1.7f, 1f, 1.7f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the final scale once the 300 ms run ends; without it the enlarged image
        // would snap back to normal size.
        zoomInAnimation.setFillAfter(true);
        zoomInAnimation.setInterpolator(new OvershootInterpolator());
        zoomInAnimation.setDuration(300);
        zoomOutAnimation = new ScaleAnimation(1.7f, 1f, 1.7f, 1f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomOutAnimation.setFillAfter(true);
        zoomOutAnimation.setInterpolator(new OvershootInterpolator());
        zoomOutAnimation.setDuration(300);
    }

    private Random random;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_abcd;
    }

    @Override
    protected int initViews(View v) {
        v_btn.setOnClickListener(buttonClickListener);
        view.setCallBack(viewCallBack);
        return 0;
    }

    @Override
    public void onShare(int type) {
        // No touch has been reported yet, so a toast is shown instead of a share image.
        if (selectedIndex == 0) {
            SimpleToast.normal(activity, getString(R.string.fragment_abcd_4), true)
                    .show();
        } else {
            WeChatShare.INSTANCE.shareImage(
                    ShareImageUtils.overlayShareImage(activity, randomBgRes(), getShareDrawable()), type);
        }
    }

    @Override
    protected int initData() {
        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSpin();
            }
        };
        viewCallBack = new AView.CallBack() {
            @Override
            public void end() {
                onSpinEnd();
            }

            @Override
            public void touch(int which) {
                View newView = null;
                selectedIndex = which;
                // A value outside 1 to 4 leaves newView null, and the current image still shrinks
                // below. selectedView keeps pointing at it, however, and selectedIndex takes the
                // unmatched value.
                switch (which) {
                    case 1:
                        newView = v_a;
                        break;
                    case 2:
                        newView = v_b;
                        break;
                    case 3:
                        newView = v_c;
                        break;
                    case 4:
                        newView = v_d;
                        break;
                    default:
                        break;
                }
                if (selectedView != null) {
                    // When the same slot is reported twice in a row, no animation runs, so the
                    // enlarged image does not replay its zoom.
                    if (newView != selectedView) {
                        selectedView.startAnimation(zoomOutAnimation);
                    }
                }
                if (newView != null) {
                    if (newView != selectedView) {
                        newView.startAnimation(zoomInAnimation);
                        selectedView = newView;
                    }
                }
            }
        };
        initAnimations();
        return 0;
    }

    @Override
    protected int initListeners() {
        return 0;
    }

    @Override
    public void onTriggerClick() {
        startSpin();
    }

    /**
     * Maps slots 2 to 4 to their share images. Slot 1 and any unmatched index fall back to
     * wx_share_a.
     */
    private int getShareDrawable() {
        int result = R.drawable.wx_share_a;
        switch (selectedIndex) {
            case 1:
                break;
            case 2:
                result = R.drawable.wx_share_b;
                break;
            case 3:
                result = R.drawable.wx_share_c;
                break;
            case 4:
                result = R.drawable.wx_share_d;
                break;
        }
        return result;
    }
}
