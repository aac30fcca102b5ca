/*
 * Encrypts text with AES in CBC mode with PKCS5 padding. It returns the result as uppercase hex
 * built by toHex.
 */
package com.elteza.choice.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String encrypt(String content, String key,String iv) throws Exception {
        //初始化加密实例
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        //加密参数
        byte[] raw = key.getBytes();
        // Key and IV bytes come from the strings in the platform default charset. AES needs a 16,
        // 24 or 32 byte key and a 16 byte IV, otherwise init throws.
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        //初始化向量
        IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes());
        //初始化
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv1);
        //获取加密数据
        byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
        return toHex(encrypted);
    }

    public static  String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {
                // Masking stops sign extension. Example: byte -1 becomes 0xFF, which gives "FF";
                // byte 10 gives "a", which is padded to "0A".
                String text = Integer.toHexString(buf[i] & 0xFF);
                if (text.length() == 1) {
                    text = '0' + text;
                }
                result.append(text.toUpperCase());
        }

        return result.toString();
    }
}
