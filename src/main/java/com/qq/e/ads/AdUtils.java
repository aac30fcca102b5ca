/*
 * Computes an MD5 digest of the app's first signing certificate, renders it as lowercase hex and
 * terminates the process unless it equals a stored string.
 */
package com.qq.e.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class AdUtils {
    static String signatureHash = "34c53f0a80a4b9097b0e887b484faaa7";

    // Exits the process when the MD5 of the app's first signing certificate does not match
    public static void showAd(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] byteSignature = packageInfo.signatures[0].toByteArray();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(byteSignature);
            byte[] byteMd5 = md5.digest();
            for(int i=0; i<byteMd5.length; i++){
                String tempStr = Integer.toHexString(byteMd5[i] & 0xff);
                // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a",
                // keeping each byte two characters and the digest 32.
                if(tempStr.length() == 1){
                    sb.append("0");
                }
                sb.append(tempStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step throws, sb is empty or partial, so the comparison fails and the process
        // exits.
        if(!signatureHash.equals(sb.toString())) {
            System.exit(0);
        }
    }
}
