/*
 * Shows a splash ad over a placeholder image, then starts MainActivity and finishes itself.
 * onCreate requests the ad with this activity as listener. The ad callbacks hide the placeholder,
 * update the skip label, and leave on dismissal. If no ad arrives, onNoAD waits until at least two
 * seconds have passed since the request. The canJump flag, updated in onPause and onResume, stops
 * the jump from happening while the screen is in the background and replays it on return.
 */
package com.elteza.choice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteza.choice.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivity extends Activity implements SplashADListener {
    private SplashAD splashAd;
    private ViewGroup splashContainer;
    private TextView skipView;
    private ImageView splashHolder;
    /**
     * Trace: the first onResume finds false and sets true. A dismissal while in the foreground
     * then jumps. A dismissal while paused only sets it back to true, and the next onResume
     * performs the jump.
     */
    public boolean canJump = false;


    /**
     * The minimum number of milliseconds since the ad request before the no-ad path leaves the
     * screen.
     */
    private int minDisplayMs = 2000;
    private long startTime = 0;
    /**
     * Posts the delayed launch on the main thread; onDestroy clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        splashHolder = (ImageView) findViewById(R.id.splash_holder);
        loadSplashAd(this, splashContainer, skipView, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an ad dismissal while paused is deferred instead of starting
        // MainActivity from the background.
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.canJump)
            this.jumpToMain();
        this.canJump = true;
    }

    private void loadSplashAd(Activity ad, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Recorded before the ad is constructed, so onNoAD measures time from the request.
        startTime = System.currentTimeMillis();
        splashAd = new SplashAD(ad, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    private void jumpToMain() {
        if (this.canJump) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            this.canJump = true;
        }
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADDismissed() {
        this.jumpToMain();
    }

    @Override
    public void onADPresent() {
        splashHolder.setVisibility(View.INVISIBLE); // 广告展示后隐藏预设的开屏图片
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Example: 2600 ms left gives 2.6, which rounds to 3 and shows "跳过 3".
        skipView.setText(String.format("跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                adError.getErrorMsg()));
        long elapsedMs = System.currentTimeMillis() - this.startTime;
        // Example: an elapsed time of 500 ms gives a 1500 ms delay; an elapsed time of 3000 ms
        // gives 0.
        long delayMs = elapsedMs > this.minDisplayMs ? 0 : this.minDisplayMs - elapsedMs;
        this.handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
            }
        }, delayMs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending launch so that a destroyed splash cannot start MainActivity.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * 开屏页屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
