/*
 * Yes-or-no picker. The button or onTriggerClick resets the previous round and starts YNView,
 * whose listener reports the start of a round, each change of the current answer, and the end.
 * Each answer change enlarges that answer's image, shrinks the other, and stores the answer in
 * selection. onShare turns selection into an overlay image on a random background. initData must
 * run before initViews, because initViews passes on the listeners that initData creates.
 */
package com.elteza.choice.fragment;

import android.graphics.Bitmap;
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
import com.elteza.choice.widget.SimpleToast;
import com.elteza.choice.widget.YNView;
import com.umeng.analytics.MobclickAgent;

/**
 * 是还是否 Fragment
 */

public class YNFragment extends ShareFragment {

    @BindView(R.id.yn_view)         YNView              view;
    @BindView(R.id.yn_btn)          Button              v_btn;
    @BindView(R.id.yn_yes)          ImageView           v_yes;
    @BindView(R.id.yn_no)           ImageView           v_no;

    //点击开始
    private View.OnClickListener onBtnClickListener;
    //yn监听
    private YNView.Listener ynListener;

    //选中/不选中动画
    private ScaleAnimation scaleUpAnim;
    private ScaleAnimation scaleDownAnim;
    //选中是否记录
    private int selection = -1;

    private void initAnimations() {

        // Grows from normal to 1.5 times size about the view's centre. Fill-after keeps the
        // enlarged size once the animation ends, and the overshoot interpolator briefly passes the
        // target size.
        scaleUpAnim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleUpAnim.setFillAfter(true);
        scaleUpAnim.setInterpolator(new OvershootInterpolator());
        scaleUpAnim.setDuration(300);

        // Mirror of scaleUpAnim, returning from 1.5 times to normal size.
        scaleDownAnim = new ScaleAnimation(1.5f, 1, 1.5f, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleDownAnim.setFillAfter(true);
        scaleDownAnim.setInterpolator(new OvershootInterpolator());
        scaleDownAnim.setDuration(300);
    }

    private void startChoice(){

        // reset runs before start, so the previous round's enlarged image shrinks and selection
        // reads -1 while the new round runs.
        reset();
        view.start();

        MobclickAgent.onEvent(activity, "choice_yesno");
    }

    private void reset(){

        // -1 means no result, which onShare rejects. The image the last round enlarged shrinks back
        // first.
        if( 0 == selection ){
            v_yes.startAnimation(scaleDownAnim);
        }else if( 1 == selection ){
            v_no.startAnimation(scaleDownAnim);
        }
        selection = -1;
        view.reSet();
    }

    @Override
    public void onTriggerClick() {
        startChoice();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yn;
    }

    @Override
    protected int initViews(View v) {

        // ynListener and onBtnClickListener are created in initData; if they were still null here,
        // the view and button would receive no listener.
        view.setListener(ynListener);

        v_btn.setOnClickListener(onBtnClickListener);

        return 0;
    }

    @Override
    public void onShare(int shareType) {

        if( selection == -1 ){

            SimpleToast.normal(activity, getString(R.string.fragment_yn_7), true).show();
            return;
        }

        // selection 0 picks the yes image and 1 picks the no image, matching onResultChange.
        Bitmap b = ShareImageUtils.overlayShareImage(activity, randomBgRes(), selection == 0 ? R.drawable.wx_share_yes : R.drawable.wx_share_no);
        WeChatShare.INSTANCE.shareImage(b, shareType);
    }

    @Override
    protected int initListeners() {

        return 0;
    }

    @Override
    protected int initData() {

        onBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChoice();
            }
        };

        ynListener = new YNView.Listener() {
            @Override
            public void onStart() {

                v_btn.setText(R.string.fragment_yn_2);
                // The button stays unclickable for the whole round, so startChoice cannot reset a
                // round in progress; onEnd makes it clickable again.
                v_btn.setClickable(false);
            }

            @Override
            public void onResultChange(boolean isYes) {

                if( isYes ){
                    v_yes.startAnimation(scaleUpAnim);
                }else{
                    v_no.startAnimation(scaleUpAnim);
                }

                // An image can only be enlarged from earlier in this round if an answer already
                // exists. For example, going from yes (0) to no enlarges v_no and shrinks v_yes.
                if( -1 != selection ){
                    if( isYes ){
                        v_no.startAnimation(scaleDownAnim);
                    }else{
                        v_yes.startAnimation(scaleDownAnim);
                    }
                }

                // selection is written last, so the check above still sees the answer from before
                // this change.
                selection = isYes ? 0 : 1;
            }

            @Override
            public void onEnd() {

                v_btn.setText(R.string.fragment_yn_3);
                v_btn.setClickable(true);
            }
        };

        // The animations are built here, before any onResultChange or reset can play them.
        initAnimations();

        return 0;
    }
}
