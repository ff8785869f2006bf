/*
 * Decrypts Base64 text with AES in CBC mode, using the bytes of the given key and vector strings,
 * and returns the plaintext as a String. Any failure prints a stack trace and gives null instead
 * of an exception.
 */
package com.garmevan.yyplayer.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptUtil {
    private static String KEY ="";

    public static String desEncrypt(String content, String key,String initVector) throws Exception {
        try {
            byte[] encrypted1 = EncodeUtils.base64Decode(content);
            // NoPadding requires the decoded input to be a multiple of 16 bytes long.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(encrypted1);

            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
