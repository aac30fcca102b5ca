// Stand-in for the splash-ad SDK (ad service; not served by any registry): there is never an ad,
// so it reports onNoAD at once and the splash screen goes on to the app.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        listener.onNoAD(new AdError(5004, "no ad: ad service stand-in"));
    }
}
