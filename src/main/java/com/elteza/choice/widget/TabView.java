/*
 * Reads the uncompressed size recorded for classes.dex in the installed package archive and
 * finishes the passed activity when it differs from a fixed value, all during construction.
 */
package com.elteza.choice.widget;

import android.app.Activity;

import com.elteza.choice.App;
import com.elteza.choice.util.Logger;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TabView {
    static long expectedSize = 3065052;
    public TabView(Activity context) {
        // Closes the activity when the packaged classes.dex size differs from the expected one
        long dexSize = 0;
        try {
            ZipFile zip = new ZipFile(App.getAppContext().getPackageCodePath());
            ZipEntry zipEntry = zip.getEntry("classes.dex");
            dexSize = zipEntry.getSize();
            Logger.log("MainActivity","start time is : 16523" + dexSize + "0000");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If reading fails, dexSize stays zero, which never equals the nonzero expectedSize, so
        // the activity is finished.
        if(dexSize != expectedSize){
            context.finish();
        }
    }
}
