/*
 * Spins an image about its X axis while cycling it through random colours. The image then settles
 * on one colour, whose index picks the share image. initListeners builds the animator, palette and
 * Random. It attaches listeners that initData creates, and initViews draws from the palette and
 * Random, so the order has to be initData, then initListeners, then initViews. A ValueAnimator
 * drives values from 0 to maxRotation over 3 seconds. Every time the value enters a new 90-degree
 * segment, a fresh random colour is drawn into the image. Both the end and cancel events unlock
 * the button again.
 */
package com.elteza.choice.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.elteza.choice.R;
import com.elteza.choice.util.ShareImageUtils;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.widget.SimpleToast;

import java.util.Random;

/**
 * color模式页
 */

public class ColorFragmen extends ShareFragment {

    private View.OnClickListener buttonClickListener;
    private ValueAnimator colorAnimator;
    private Animator.AnimatorListener animatorListener;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    /**
     * 1080 degrees, which is three full turns, spread over the 3000 ms animation.
     */
    private int maxRotation = 270 * 4;
    /**
     * Index of the 90-degree segment last handled. It is compared against each update so the
     * colour changes only once per quarter turn.
     */
    private int lastSegment = 0;
    private boolean isRunning;
    private int[] colorResIds;
    /**
     * Index into colorResIds, or -1 before initViews sets the first colour.
     */
    int selectedIndex = -1;
    private Random random;

    private void onRotationUpdate(int value) {
        v_iv.setRotationX(value);
        // Integer division buckets the angle. For example, 185 gives segment 2, and moving from
        // segment 1 to 2 triggers a recolour. The final value 1080 gives segment 12, which equals
        // maxRotation / 90, so the last frame keeps the colour already shown.
        int currSegment = value / 90;
        if (currSegment == lastSegment || currSegment == (maxRotation / 90)) {
            return;
        }
        lastSegment = currSegment;
        // Picks uniformly at random, so the same colour can come up twice in a row.
        selectedIndex = random.nextInt(colorResIds.length);
        v_iv.setImageBitmap(createTintedBitmap(getResources().getColor(colorResIds[selectedIndex])));
    }

    @BindView(R.id.color_view)
    ImageView v_iv;

    private Bitmap createTintedBitmap(int color) {
        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.num_bg);
        int bitmapWidth = rawBitmap.getWidth();
        // The result is half the source height. The draw below is offset upward by a quarter of
        // the source height, so the middle half is kept: a 400 px tall source yields 200 px
        // showing rows 100 to 299.
        int bitmapHeight = rawBitmap.getHeight() / 2;
        Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        // Clears the new bitmap to fully transparent, so only pixels drawn from the source carry
        // alpha.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(rawBitmap, 0, -bitmapHeight / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the alpha of the drawn pixels and replaces their colour. The result is the
        // source's shape filled with one flat colour.
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        return resultBitmap;
    }

    private void startSpin() {
        if (!isRunning) {
            isRunning = true;
            // Resets the angle and segment tracking before the animator starts, so segment 0 does
            // not count as a change.
            resetRotation();
            colorAnimator.start();
            v_btn.setClickable(false);
            v_btn.setText(R.string.fragment_color_2);
        }
    }

    private void onSpinEnd() {
        isRunning = false;
        v_btn.setClickable(true);
        v_btn.setText(R.string.fragment_color_3);
    }

    private void resetRotation() {
        v_iv.setRotationX(0);
        lastSegment = 0;
    }

    @BindView(R.id.color_btn)
    Button v_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected int initViews(View v) {
        v_btn.setOnClickListener(buttonClickListener);
        // Shows a random colour straight away. As a result, selectedIndex is never -1 after
        // initViews and sharing works before any spin.
        int rid = random.nextInt(colorResIds.length);
        v_iv.setImageBitmap(createTintedBitmap(getResources().getColor(colorResIds[rid])));
        selectedIndex = rid;
        return 0;
    }

    @Override
    public void onShare(int type) {
        if (selectedIndex == -1) {
            SimpleToast.normal(activity, getString(R.string.fragment_color_4), true)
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
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator is built with ofInt, so the animated value is boxed as an Integer.
                int value = (int) animation.getAnimatedValue();
                onRotationUpdate(value);
            }
        };
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onSpinEnd();
            }

            // Treating a cancel like a normal end keeps the button from being left locked and
            // isRunning from staying true.
            @Override
            public void onAnimationCancel(Animator animation) {
                onSpinEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        return 0;
    }

    @Override
    protected int initListeners() {
        colorAnimator = ValueAnimator.ofInt(0, maxRotation);
        colorAnimator.setDuration(3000);
        colorAnimator.addListener(animatorListener);
        colorAnimator.addUpdateListener(updateListener);
        // The palette has eight entries. Their order defines selectedIndex 0 to 7, which
        // getShareDrawable maps to wx_share_c1 through c8.
        colorResIds = new int[]{R.color.c_white, R.color.c_black, R.color.c_fff84765, R.color.c_ff1a6ada,
                R.color.c_fffdd92c, R.color.c_ff01ee, R.color.c_ff7b00, R.color.c_00ffc8};
        random = new Random();
        return 0;
    }

    @Override
    public void onTriggerClick() {
        startSpin();
    }

    /**
     * Returns 0 for any index outside 0 to 7.
     */
    private int getShareDrawable() {
        int result = 0;
        switch (selectedIndex) {
            case 0:
                result = R.drawable.wx_share_c1;
                break;
            case 1:
                result = R.drawable.wx_share_c2;
                break;
            case 2:
                result = R.drawable.wx_share_c3;
                break;
            case 3:
                result = R.drawable.wx_share_c4;
                break;
            case 4:
                result = R.drawable.wx_share_c5;
                break;
            case 5:
                result = R.drawable.wx_share_c6;
                break;
            case 6:
                result = R.drawable.wx_share_c7;
                break;
            case 7:
                result = R.drawable.wx_share_c8;
                break;
        }
        return result;
    }
}
