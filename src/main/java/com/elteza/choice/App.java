/*
 * Sets up process-wide state when the application starts. onCreate first logs display metrics, the
 * SDK level and the package's name and version. It then stores the application context in a static
 * field, initialises Crasheye crash reporting and starts the ShakeDetector singleton with that
 * context. Other classes read the stored context through getAppContext.
 */
package com.elteza.choice;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.elteza.choice.util.Logger;
import com.elteza.choice.manager.ShakeDetector;
import com.xsj.crasheye.Crasheye;

public class App extends Application {
    /**
     * Written once in init, so getAppContext returns null to any caller that runs before onCreate
     * reaches init.
     */
    private static Context appContext;
    public static Context getAppContext()
    {
        return appContext;
    }
    /**
     * Device info is logged before init, while appContext is still unset; logDeviceInfo uses this
     * instance directly and does not need it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        logDeviceInfo();
        init();
    }

    private void init() {
        // Must be assigned before initShakeDetector(), which passes appContext to ShakeDetector.
        appContext = getApplicationContext();
        initCrashReport();
        initShakeDetector();
        initPlaceholder();
    }

    private void initCrashReport() {
        Crasheye.init(this, "YOUR_CRASHEYE_APP_KEY");
    }

    private void initShakeDetector() {
        ShakeDetector.getInstance().start(appContext);
    }

    private void initPlaceholder() {

    }

    /**
     * Any failure, including NameNotFoundException from getPackageInfo, is caught and printed so
     * startup goes on; values logged before the failure stay logged.
     */
    private void logDeviceInfo() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float densityDPI = dm.densityDpi;
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            float density = dm.density;
            Logger.log("App", "densityDpi:" + densityDPI);
            Logger.log("App", "width:" + width);
            Logger.log("App", "height:" + height);
            Logger.log("App", "density:" + density);
            Logger.log("App", "version:" + Build.VERSION.SDK_INT);

            //获取APP包名
            String appPackage = "";
            String appVersionCode = "";
            String appVersionName = "";
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            if (null != packInfo) {
                appPackage = packInfo.packageName;
                // Appending to an empty string turns the int versionCode into text, e.g. 12
                // becomes "12"; with a null packInfo all three values are logged empty.
                appVersionCode += packInfo.versionCode;
                appVersionName += packInfo.versionName;
            }
            Logger.log("App", "app packageName:" + appPackage);
            Logger.log("App", "app versionCode:" + appVersionCode);
            Logger.log("App", "app versionName:" + appVersionName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
