/*
 * Encrypts text with AES into a Base64 string and hashes text with MD5 into uppercase hex. Both
 * methods catch every exception themselves, print its stack trace and return null instead of
 * throwing; only encryptAes's key checks throw.
 */
package com.solnerio.utils;

import android.text.TextUtils;

import com.solnerio.constants.AppConstants;
import com.umeng.socialize.net.utils.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final char[] HEX_CHARS = new char[] { '0', '1', '2', '3', '4',
                                     '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    public static String encryptAes(String content, String password) {
        if (password == null) {
            throw new IllegalArgumentException("Key为空null");
        }
        // 判断Key是否为16位
        if (password.length() != 16) {
            throw new IllegalArgumentException("Key长度不是16位");
        }
        // The length check counts characters, but the key comes from getBytes() in the platform
        // default charset. Only single-byte characters give the 16-byte key that init accepts;
        // otherwise init fails and the method returns null.
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
        try {
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV bytes come from AppConstants.cipherKeyBytes and must be 16 long for CBC;
            // decryption needs the same bytes.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(AppConstants.cipherKeyBytes));
            byte[] result = cipher.doFinal(content.getBytes("UTF-8"));
            return new String(Base64.encodeBase64String(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final static String md5(String s) {
        try {
            // Null or empty input returns the empty string rather than a hash.
            if (TextUtils.isEmpty(s)) {
                return "";
            }

            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            int j = messageDigest.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : messageDigest) {
                // byte0 is sign-extended into i, so each nibble is masked with 0xf to stay inside
                // HEX_CHARS; for example, byte 0xAB gives 'A' then 'B'.
                int i = byte0;
                str[k++] = HEX_CHARS[(i >>> 4) & 0xf];
                str[k++] = HEX_CHARS[i & 0xf];
            }
            return new String(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
