/*
 * Draws a circular wheel split into equal colored sectors, one per label, and spins it with an
 * animator so it stops on a sector. setStr sets the labels, sector count and sector angle, and
 * resets the rotation to 270 degrees. onDraw paints the sectors and labels starting at the shared
 * InitAngle, which startRotate's animator rewrites on each frame. When a spin ends, queryPosition
 * converts InitAngle into the index of the sector lying under the 270-degree mark, and that index
 * goes to the parent LuckPanLayout's end listener.
 */
package com.elteza.choice.widget.choicepanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elteza.choice.R;
import com.elteza.choice.util.DateUtils;
import com.elteza.choice.util.Logger;

import java.util.List;

public class RotatePan extends View {

	private Paint dPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 奇数扇区颜色1
	private Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 偶数扇区颜色2
	private Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 扇区颜色3
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int panNum = 1; // 扇区数量
	private float InitAngle = 0; // 扇区起始角度
	private float verPanAngle; // 扇区角度
	private int radius = 0; // 半径
	private static final long ONE_WHEEL_TIME = 500;
	private Integer[] images;
	private List<String> strs;
	private ScrollerCompat scroller;
	private float diffAngle;
	private Context context;
	private int screenHeight;
	private int screenWidth;
	private ValueAnimator valueAnimator;

	public RotatePan(Context context) {
		this(context, null);
	}

	public RotatePan(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RotatePan(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
        // Ninety percent of the display size, used by onMeasure as the space available to the
        // wheel.
        screenHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.9F);
        screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9F);
		scroller = ScrollerCompat.create(context);
		checkPanState(context, attrs);
		// Canvas angles run clockwise from three o'clock, so 270 puts the start of sector 0 at the
		// top.
		InitAngle = 270f;
		verPanAngle = 360f / panNum;
		diffAngle = verPanAngle / 2;
		dPaint.setColor(Color.rgb(255, 133, 132));
		sPaint.setColor(Color.rgb(254, 104, 105));
		tPaint.setColor(Color.rgb(255, 193, 103));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(DateUtils.dpToPx(context, 16));
		setClickable(true);
	}

	private void checkPanState(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.luckpan);
		a.recycle();
	}

	/**
	 * Centers the label along the sector's arc. The arc length is radius·π·angle/180; for radius
	 * 300 and a 90-degree sector that is about 471.2, so a 100-pixel-wide label starts about 185.6
	 * pixels in. vOffset moves the text off the arc by a sixth of the radius.
	 */
	private void drawText(float startAngle, String mStr, int radius, Paint textPaint, Canvas canvas, RectF oval) {
		Path path = new Path();
		path.addArc(oval, startAngle, verPanAngle);
		float textWidth = textPaint.measureText(mStr);
		float hOffset = (float) ((radius * Math.PI * verPanAngle / 180 - textWidth) / 2);
		int vOffset = radius / 6;
		canvas.drawTextOnPath(mStr, path, hOffset, vOffset, textPaint);
	}

	/**
	 * Finds the sector covering the 270-degree mark: with 4 sectors of 90 degrees and InitAngle
	 * 300, 270 − 300 = −30 becomes 330, and 330 / 90 gives index 3.
	 */
	private int queryPosition() {
		InitAngle = (InitAngle % 360 + 360) % 360; // 归一化处理
		float startAngle = 270f - InitAngle; // 起始坐标不同, 左偏，加上余量, 保证得到的角度是正数，并且增减方向不变(顺时针逆时针)
        startAngle =  (startAngle + 360) % 360;
        return (int) (startAngle / verPanAngle);
	}

	/** 脱离窗口时停止所有的动画 */
	@Override
	protected void onDetachedFromWindow() {
		// Stops any pending work on the parent by removing every callback and message from its
		// handler.
		clearAnimation();
		// A running spin ends here, while the parent is still set.
		if (valueAnimator != null) {
			valueAnimator.cancel();
		}
		if (getParent() instanceof LuckPanLayout) {
			LuckPanLayout luck = ((LuckPanLayout) getParent());
			luck.getHandler().removeCallbacksAndMessages(null);
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		int contentWidth = getWidth() - paddingLeft - paddingRight;
		int contentHeight = getHeight() - paddingTop - paddingBottom;

		// Sectors are drawn on the padded rectangle, while radius, half the shorter side, is only
		// used to place labels.
		radius = Math.min(contentWidth, contentHeight) / 2;
		RectF oval = new RectF(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight);
		float tempAngle = InitAngle;
		for (int i = 0; i < panNum; i++) {
            // With an odd count, the last sector has an even index and would share dPaint with
            // sector 0 next to it, so it takes tPaint instead; for example, 3 sectors draw as d,
            // s, t.
            if (panNum % 2 == 1 && i == (panNum - 1)) {
                canvas.drawArc(oval, tempAngle, verPanAngle, true, tPaint); // 画当前扇区
            } else {
                if (i % 2 == 0) {
                    canvas.drawArc(oval, tempAngle, verPanAngle, true, dPaint); // 画当前扇区
                } else {
                    canvas.drawArc(oval, tempAngle, verPanAngle, true, sPaint); // 画当前扇区
                }
            }
			tempAngle += verPanAngle;
		} // draw the panel

		// Labels are skipped entirely when there are fewer strings than sectors.
		if (strs == null || strs.size() < panNum) return;

		for (int i = 0; i < panNum; i++) {
			String mStr = strs.get(i);
			// This loop advances InitAngle itself by a full 360 degrees in total, which the modulo
			// normalization in queryPosition and in the animator removes.
			drawText(InitAngle, mStr, radius, textPaint, canvas, oval);
			InitAngle += verPanAngle;
		} // draw the text
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the measure specs and makes a square. For example, a 1080×1920 display gives
		// min(972, 1728) = 972, minus twice dpToPx(context, 38).
		int len = Math.min(screenWidth, screenHeight);
		len -= (2 * DateUtils.dpToPx(context, 38));
		setMeasuredDimension(len, len);
	}

	public void setStr(List<String> strs) {
		this.strs = strs;
		panNum = strs.size();
		// Resetting to 270 makes the new first sector start at the top again.
		InitAngle = 270f;
		verPanAngle = 360f / panNum;
		diffAngle = verPanAngle / 2;
		invalidate();
	}

	protected void startRotate(int pos) {
		Logger.log("---------------startRotate------------>InitAngle = "+InitAngle);
        // Math.random() lies in [0, 1), so n is from 4 to 15 full turns.
        int n = (int) (Math.random() * 12) + 4; // 旋转4 ~ 15圈
		float a;
        // A valid pos adds a random angle inside that sector's span; for 4 sectors and pos 1, a
        // falls in [90, 180).
        if(pos >=0 && pos <= panNum) {
            a = (float) (verPanAngle * pos + Math.random() * verPanAngle);
        }else{
            a = (int) (Math.random() * 360);
        }
		float turnDegree = n * 360 + a; // 当前旋转角度
        // Each whole turn takes 500 ms. For pos below panNum, a stays under 360 and adds nothing,
        // so n = 6 gives 3000 ms.
        long duration = (n + (int)a / 360) * ONE_WHEEL_TIME;

		float max = InitAngle + turnDegree; // 最终到达的角度
		valueAnimator = ValueAnimator.ofFloat(InitAngle, max);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float currentPos = (float) animation.getAnimatedValue();
				// The animated value grows well past 360, so it is wrapped into 0 to 360 for
				// drawing and for queryPosition.
				InitAngle = (currentPos % 360 + 360) % 360; // 归一化为从0~360
				ViewCompat.postInvalidateOnAnimation(RotatePan.this); // 判断版本后刷新界面
			}
		});

		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Re-enabling the start button, setting the delay and reporting the landed sector
				// all happen only when the parent has an end listener set.
				if (((LuckPanLayout) getParent()).getAnimationEndListener() != null) {
					((LuckPanLayout) getParent()).setStartBtnEnable(true);
					((LuckPanLayout) getParent()).setDelayTime(500);
					((LuckPanLayout) getParent()).getAnimationEndListener().endAnimation(queryPosition()); // 传递中奖位置
				}
			}
		});
		valueAnimator.start();
	}
}
