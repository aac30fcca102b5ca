/*
 * Static helpers that build a device identifier. getUniqueId joins a brand prefix with
 * getDeviceId, which prefers the telephony device id and falls back to a MAC address read from the
 * network interfaces. Brand is read once and cached, while deviceId is recomputed on every call.
 */
package com.elteza.choice.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elteza.http.log.HttpLogger;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceInfo {
    private static String deviceId ;
    private static String macAddress = "";

    private static String brand;
    public static String getMacAddress() {
        // Returned unchanged when no matching interface has a hardware address or the enumeration
        // throws.
        String strMacAddr = "02:00:00:00:00:02";
        try {
            Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface
                    .getNetworkInterfaces();
            while (interfaceEnumeration.hasMoreElements()) {
                NetworkInterface network = interfaceEnumeration.nextElement();
                byte[] buf = network.getHardwareAddress();
                String ethMac = null;
                if (buf != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : buf) {
                        if (sb.length() > 0) sb.append(':');
                        // Each byte becomes two lowercase hex digits joined by colons, so bytes
                        // 0x0A and 0xFF give "0a:ff"; a negative byte prints as its two-digit
                        // unsigned form.
                        sb.append(String.format("%02x", b));
                    }
                    ethMac = sb.toString().toLowerCase();
                }

                // Only interfaces named eth* or exactly wlan0 count; when several match, the last
                // one enumerated wins.
                if (ethMac != null
                        && (network.getName().startsWith("eth") || network
                        .getName().equals("wlan0"))) {
                    strMacAddr = ethMac;
                    HttpLogger.log("getMac ethMac111=" + strMacAddr);
                }
                HttpLogger.log("getMac ethMacAAA=" + network.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpLogger.log("getMac over return ethMac=" + strMacAddr);
        return strMacAddr;
    }


    public static String getDeviceId(Context context){
        deviceId=readTelephonyId(context);
        // The MAC fallback runs when the telephony id is null or empty.
        if(TextUtils.isEmpty(deviceId)){
            deviceId= getMacAddress();
        }
        return deviceId;
    }

    public static String getBrand(){
        if(TextUtils.isEmpty(brand)){
            brand = Build.BRAND;
        }
        return brand;
    }

    public static String readTelephonyId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    public static String getUniqueId(Context context){
        String result="";
        if(TextUtils.isEmpty(result)){
            String brand = getBrand();
            if(!TextUtils.isEmpty(brand)){
                // Brands of six or more characters are cut to their first five, so "ABCDEFG"
                // becomes "ABCDE"; a five-character brand is kept whole, and an empty brand
                // becomes "V".
                if(brand.length()>=6){
                    brand = brand.substring(0,5);
                }
            }else{
                brand="V";
            }
            result = brand+getDeviceId(context);
        }
        return result;
    }
}
