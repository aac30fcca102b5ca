/*
 * Draws a ball bouncing inside the view, four coloured segments along the top edge, and a white
 * base line along the bottom. start runs a five-second animator whose value goes 1, 2, 1, 0 and
 * scales every step, so the ball speeds up, slows and stops. Each time the ball hits the top, the
 * callback's touch receives the segment, 1 to 4, under it. When that animator ends or is
 * cancelled, a half-second animator drops the ball to the floor and then calls end. onSizeChanged
 * sets the sizes and the bottom-centre start, and reSet puts the ball back there.
 */
package com.elteza.choice.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elteza.choice.R;

/**
 * 球球
 *
 */
public class AView extends View {
    private Context mContext;

    private int width,height;

    /**
     * Reset to 0 on every upView step, so the wall highlight drawn by drawLine lasts only until
     * the next step.
     */
    private int drawLR = 0;//1 左, 2 右

    /**
     * Both start at 1. From the resting position, the first step pushes y past the floor, clamps
     * it there and flips direcY to -1, and then the ball rises.
     */
    private int direcX = 1;
    private int direcY = 1;

    private float sWidth;//1/4 宽度

    //当前球x属性
    private float x;
    private float y;

    //移动一个屏幕的速度
    private float speedX;
    private float speedY;

    //球半径
    private float rad;

    //线
    Paint lineP;
    private int lineColor1;
    private int lineColor2;
    private int lineColor3;
    private int lineColor4;
    private int lineColorShow;
    private int lineColorBase;

    //球
    Paint ballP;
    private ValueAnimator va;//小球动画
    private ValueAnimator.AnimatorUpdateListener aul;
    private Animator.AnimatorListener al;

    //检测球是否落入区间
    private CallBack callBack;

    //end动画
    private ValueAnimator vaEnd;
    private ValueAnimator.AnimatorUpdateListener aulEnd;
    private Animator.AnimatorListener alEnd;

    public AView(Context context) {
        this(context,null);
    }

    public AView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        init();
        initData();
    }

    //初始化
    private void init(){

    }

    //初始化数据
    private void initData(){

        lineColor1 = mContext.getResources().getColor(R.color.c_ff61a5e0);
        lineColor2 = mContext.getResources().getColor(R.color.c_ffb587bf);
        lineColor3 = mContext.getResources().getColor(R.color.c_fff84765);
        lineColor4 = mContext.getResources().getColor(R.color.c_ffecbb52);

        lineColorShow = mContext.getResources().getColor(R.color.c_fffdd92c);
        lineColorBase = mContext.getResources().getColor(R.color.c_white);

        lineP = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineP.setStyle(Paint.Style.FILL);
        lineP.setStrokeWidth(10);

        ballP = new Paint(Paint.ANTI_ALIAS_FLAG);
        ballP.setStyle(Paint.Style.FILL);
        ballP.setStrokeWidth(2);
        ballP.setColor(lineColorBase);

        // upView multiplies each step by this value, so motion accelerates toward 2, eases back,
        // and stops at 0 after 5000 ms.
        va = ValueAnimator.ofFloat(1f, 2f, 1f, 0f);
        va.setDuration(5000);

        aul = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                upView((Float) animation.getAnimatedValue());
            }
        };

        al = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // A normal end and a cancel both go through startEnd, so either way the round
                // finishes with the drop stage.
                startEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                startEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        va.addListener(al);
        va.addUpdateListener(aul);

        // Drop stage: over 500 ms, upEnd pulls the ball to the floor.
        vaEnd = ValueAnimator.ofFloat(0f, 1f);
        vaEnd.setDuration(500);
        aulEnd = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                upEnd((Float) animation.getAnimatedValue());
            }
        };
        alEnd = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if( null != callBack ) callBack.end();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if( null != callBack ) callBack.end();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        vaEnd.addListener(alEnd);
        vaEnd.addUpdateListener(aulEnd);
    }

    //开始end动画
    private void startEnd(){

        // If the drop is already running, end is reported at once instead of restarting the drop.
        if( null != vaEnd && !vaEnd.isRunning() ) {
            vaEnd.start();
        }else{
            if( null != callBack ) callBack.end();
        }
    }

    //end动画更新
    private void upEnd(float r){

        // Each update moves y by fraction r of the remaining gap to height-rad, so r reaching 1
        // lands the ball exactly on the floor. For example, a gap of 100 at r 0.5 moves the ball
        // 50.
        y += (height-rad-y)*r;
        invalidate();
    }

    //球动画更新
    private void upView(float r){

        // Steps x by speed times r in the current direction. Touching either wall clamps x so the
        // ball rests against that wall, reverses direcX, and records which wall was hit.
        float temp = x+speedX*r*direcX;
        drawLR = 0;
        if( temp-rad <= 0 ){

            temp = rad;
            direcX *= -1;
            drawLR = 1;
        }
        if( temp+rad >= width ){

            temp = width-rad;
            direcX *= -1;
            drawLR = 2;
        }
        x = temp;

        temp = y+speedY*r*direcY;
        // Only a top hit reports through call; the floor just bounces.
        if( temp-rad <= 0 ){

            temp = rad;
            direcY *= -1;
            call();
        }
        if( temp+rad >= height ){

            temp = height-rad;
            direcY *= -1;
        }
        y = temp;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ball is drawn first so the lines paint over it.
        super.onDraw(canvas);

        //球
        drawBall(canvas);
        //线
        drawLine(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // For example, width 1000 gives top segments 250 wide and a radius of 30.
        sWidth = width/4f;
        rad = width * 3/100f;

        x = width/2f;
        y = height-rad;
    }

    private void drawBall(Canvas c){
        c.drawCircle(x, y, rad, ballP);
    }

    private void drawLine(Canvas c){

        //输出区间, 一个区间宽度, 其他区间
        lineP.setColor(lineColor1);
        // The 10-pixel stroke is centred on y 0, so only the lower half of each top line falls
        // inside the view; the same holds for the base line at y height.
        c.drawLine(0, 0, sWidth, 0, lineP);
        lineP.setColor(lineColor2);
        c.drawLine(sWidth, 0, sWidth*2, 0, lineP);
        lineP.setColor(lineColor3);
        c.drawLine(sWidth*2, 0, sWidth*3, 0, lineP);
        lineP.setColor(lineColor4);
        c.drawLine(sWidth*3, 0, width, 0, lineP);

        //基准线
        lineP.setColor(lineColorBase);
        c.drawLine(0, height, width, height, lineP);

        //左边线,碰壁显示
        if( drawLR ==1 ){
            lineP.setColor(lineColorShow);
            c.drawLine(0, 0, 0, height, lineP);
        }

        //右边线,碰壁显示
        if( drawLR ==2 ){
            lineP.setColor(lineColorShow);
            c.drawLine(width, 0, width, height, lineP);
        }
    }

    //桌球回调
    private void call(){

        if( null != callBack ){

            // Truncates x divided by the segment width, then adds 1. With width 1000, x 620 gives
            // 2.48, so segment 3. Because upView keeps x between rad and width-rad, the result
            // stays between 1 and 4.
            int temp = (int)(x/sWidth)+1;
            callBack.touch(temp);
        }
    }

    public void reSet(){

        drawLR = 0;
        x = width/2;
        y = height-rad;

        invalidate();
    }

    public void setCallBack(CallBack callBack) {

        this.callBack = callBack;
    }

    /**
     * 开始动画
     * @param speedX 直线移动一屏的度速
     * @param speedY 直线移动一屏的度速
     */
    public void start(float speedX, float speedY){

        // Ignored while a round is running, so the speeds cannot change mid-animation.
        if( null == va || va.isRunning() ) return;

        this.speedX = speedX;
        this.speedY = speedY;
        va.start();
    }

    /**
     * Receives top hits while the ball bounces, and end once the drop stage finishes or is
     * skipped.
     */
    public interface CallBack {

        /**
         * 达到顶部调用
         * @param position 从左至右 1,2,3,4
         */
        void touch(int position);

        void end();
    }
}
