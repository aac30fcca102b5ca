/*
 * Rolls one die behind a three-second shaking animation and can share the face shown. startRolling
 * starts the AnimationDrawable, hides the result image, locks the button and posts a delayed
 * message. When that message reaches the handler, showResult stops the animation, draws a face and
 * shows it. resultIndex stays -1 until the first roll finishes, and onShare refuses to share until
 * then. initData must run before initViews and any roll, since it creates the click listener and
 * the handler that they use.
 */
package com.elteza.choice.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.elteza.choice.R;
import com.elteza.choice.util.ShareImageUtils;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.widget.SimpleToast;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class ShFragment extends ShareFragment {

    @BindView(R.id.sh_view)
    ImageView view;
    @BindView(R.id.sh_bluff)
    ImageView v_bluff;
    @BindView(R.id.sh_btn)
    Button v_btn;

    /**
     * Set while a roll is pending, so repeated taps or triggers during the three seconds don't
     * queue extra results.
     */
    private boolean rolling = false;
    /**
     * -1 means no finished roll yet. After a roll it holds 0 to 5.
     */
    private int resultIndex = -1;

    private View.OnClickListener clickListener;
    AnimationDrawable bluffAnimation;

    Random random;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * it. Any message, whatever its code, triggers showResult.
     */
    private Handler handler;

    private void startRolling() {
        if (!rolling) {
            MobclickAgent.onEvent(activity, "choice_dice");
            // The result appears 3000 ms later, when the handler receives this empty message.
            handler.sendEmptyMessageDelayed(0, 3000);
            view.setImageResource(R.drawable.sh_bluff);
            v_bluff.setVisibility(View.VISIBLE);
            view.setVisibility(View.INVISIBLE);
            v_btn.setClickable(false);
            v_btn.setText(R.string.fragment_sh_2);
            bluffAnimation.start();
            // showResult draws from this instance, so it depends on startRolling having run first.
            random = new Random();
            rolling = true;
        }
    }

    private void showResult() {
        bluffAnimation.stop();
        rolling = false;
        v_btn.setClickable(true);
        v_btn.setText(R.string.fragment_sh_3);
        v_bluff.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        // nextInt(6) gives 0 to 5. A draw of 2, for example, shows dice3 and later shares
        // wx_share_3.
        resultIndex = random.nextInt(6);
        view.setBackgroundResource(R.drawable.sh_dick);
        view.setImageResource(getDiceImageRes());
    }

    /**
     * Maps face index 0 to 5 onto its drawable. -1 or any other value returns 0.
     */
    private int getDiceImageRes() {
        int resId = 0;
        switch (resultIndex) {
            case 0:
                resId = R.drawable.dice1;
                break;
            case 1:
                resId = R.drawable.dice2;
                break;
            case 2:
                resId = R.drawable.dice3;
                break;
            case 3:
                resId = R.drawable.dice4;
                break;
            case 4:
                resId = R.drawable.dice5;
                break;
            case 5:
                resId = R.drawable.dice6;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Uses the same 0 to 5 mapping as getDiceImageRes but returns the share artwork.
     */
    private int getShareImageRes() {
        int resId = 0;
        switch (resultIndex) {
            case 0:
                resId = R.drawable.wx_share_1;
                break;
            case 1:
                resId = R.drawable.wx_share_2;
                break;
            case 2:
                resId = R.drawable.wx_share_3;
                break;
            case 3:
                resId = R.drawable.wx_share_4;
                break;
            case 4:
                resId = R.drawable.wx_share_5;
                break;
            case 5:
                resId = R.drawable.wx_share_6;
                break;
            default:
                break;
        }
        return resId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sh;
    }

    @Override
    protected int initViews(View rootView) {
        v_btn.setOnClickListener(clickListener);
        // The cast requires v_bluff's background in the layout to be an AnimationDrawable. Any
        // other drawable throws a ClassCastException here.
        bluffAnimation = (AnimationDrawable) v_bluff.getBackground();
        return 0;
    }

    @Override
    public void onShare(int type) {
        // Without a finished roll there is nothing to share, so a toast appears instead.
        if (resultIndex == -1) {
            SimpleToast.normal(activity, getString(R.string.fragment_sh_4), true).show();
            return;
        }
        WeChatShare.INSTANCE.shareImage(ShareImageUtils.overlayShareImage(activity, randomBgRes(), getShareImageRes()), type);
    }

    @Override
    protected int initData() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRolling();
            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showResult();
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
        startRolling();
    }
}
