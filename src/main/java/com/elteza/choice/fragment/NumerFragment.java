/*
 * Picks a random digit from 0 to 9 behind a rolling-number animation and can share a picture of
 * it. A tap or onTriggerClick calls startRolling, which rolls nine digits, animates the TimelyView
 * through them for three seconds and locks the button. The animator listener then calls
 * resetRolling on end or cancel to unlock it. The last digit rolled is kept in resultIndex, and
 * onShare turns it into the share drawable. initViews attaches the click listener that initData
 * creates, so initData must already have run.
 */
package com.elteza.choice.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.elteza.choice.R;
import com.elteza.choice.util.ShareImageUtils;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.widget.timelytextview.TimelyView;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class NumerFragment extends ShareFragment {

    @BindView(R.id.num_view)
    TimelyView view;
    @BindView(R.id.num_btn)
    Button v_btn;

    /**
     * True from the start of a roll until its animation ends or is cancelled; it blocks a second
     * roll from the button or the trigger.
     */
    private boolean playing;

    private Random random;
    /**
     * Holds 0 to 9, the final rolled digit. Before the first roll it is 0, so sharing then uses
     * the digit-0 image.
     */
    private int resultIndex;

    private Animator.AnimatorListener animatorListener;
    private View.OnClickListener clickListener;
    /**
     * A fresh animator comes from view.animate on every roll, so the listener has to be attached
     * each time.
     */
    ObjectAnimator animator;

    private void startRolling() {
        if (!playing) {
            MobclickAgent.onEvent(activity, "choice_num");
            random = new Random();
            playing = true;
            // All nine digits go to the TimelyView, but only numbers[8] is kept as the result. If
            // it is 5, for example, the share image is wx_share_n5.
            int[] numbers = new int[9];
            for (int i = 0; i < 9; i++)
                numbers[i] = random.nextInt(10);
            resultIndex = numbers[8];
            animator = view.animate(numbers);
            animator.addListener(animatorListener);
            animator.setDuration(3000);
            animator.start();
            v_btn.setText(R.string.fragment_numer_2);
            // The button stays unclickable until the animator listener calls resetRolling.
            v_btn.setClickable(false);
        }
    }

    private void resetRolling() {
        playing = false;
        v_btn.setText(R.string.fragment_numer_3);
        v_btn.setClickable(true);
    }

    /**
     * Maps resultIndex 0 to 9 onto its share drawable. Any other value leaves resId at 0.
     */
    private int getResultImageRes() {
        int resId = 0;
        switch (resultIndex) {
            case 0:
                resId = R.drawable.wx_share_n0;
                break;
            case 1:
                resId = R.drawable.wx_share_n1;
                break;
            case 2:
                resId = R.drawable.wx_share_n2;
                break;
            case 3:
                resId = R.drawable.wx_share_n3;
                break;
            case 4:
                resId = R.drawable.wx_share_n4;
                break;
            case 5:
                resId = R.drawable.wx_share_n5;
                break;
            case 6:
                resId = R.drawable.wx_share_n6;
                break;
            case 7:
                resId = R.drawable.wx_share_n7;
                break;
            case 8:
                resId = R.drawable.wx_share_n8;
                break;
            case 9:
                resId = R.drawable.wx_share_n9;
                break;
        }
        return resId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_numer;
    }

    @Override
    protected int initViews(View rootView) {
        v_btn.setOnClickListener(clickListener);
        return 0;
    }

    @Override
    public void onShare(int type) {
        // Overlays the result drawable on a background from randomBgRes and hands the bitmap to
        // the WeChat share with the requested type.
        WeChatShare.INSTANCE.shareImage(ShareImageUtils.overlayShareImage(activity, randomBgRes(), getResultImageRes()), type);
    }

    @Override
    protected int initData() {
        // Both listeners are built here because initViews and startRolling use them later.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRolling();
            }
        };
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetRolling();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling also unlocks the button. Without this call, playing would stay true
                // and rolling would be blocked for good.
                resetRolling();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        return 0;
    }

    @Override
    protected int initListeners() {
        return 0;
    }

    @Override
    public void onTriggerClick() {
        // The external trigger follows the same guarded path as a button tap.
        startRolling();
    }
}
