// Stand-in for the crash-report SDK (crash service; not served by any registry): it only logs.
package com.xsj.crasheye;

import android.content.Context;
import android.util.Log;

public class Crasheye {

    public static void init(Context context, String appKey) {
        Log.d("Crasheye", "init");
    }
}
