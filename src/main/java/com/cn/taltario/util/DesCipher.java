/*
 * Encrypts and decrypts byte arrays with Triple DES in CBC mode with PKCS5 padding, using a key
 * stored as a Base64 string and a fixed IV. Each call decodes the key and builds a new Cipher, so
 * the two methods share nothing but the two static fields. Any exception is swallowed and the
 * method returns null, so callers must check for null.
 */
package com.cn.taltario.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCipher {

    private static String secretKeyBase64 = "YOUR_BASE64_3DES_KEY";
    private static byte[] ivBytes = new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 };

    public static byte[] encrypt(byte[] datas) {
        byte[] encryptDatas = null;
        try {
            // DESedeKeySpec needs at least 24 key bytes and uses the first 24. A shorter decoded
            // key throws InvalidKeyException, which ends in a null result.
            byte[] secretKey = Base64.decode(secretKeyBase64.getBytes(), Base64.DEFAULT);
            DESedeKeySpec keySpec = new DESedeKeySpec(secretKey);// 需要Base64解码
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey key = keyFactory.generateSecret(keySpec);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            // PKCS5 padding always adds 1 to 8 bytes, so the output is the next multiple of 8
            // above the input length: 10 bytes become 16, and 16 become 24.
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            encryptDatas = cipher.doFinal(datas);
        } catch (Exception e) {
        	e.getMessage();
        }
        // null means encryption failed; a successful doFinal never yields null.
        return encryptDatas;
    }

    public static byte[] decrypt(byte[] datas) {
        byte[] decryptDatas = null;

        try {
            byte[] secretKey = Base64.decode(secretKeyBase64.getBytes(), Base64.DEFAULT);
            DESedeKeySpec keySpec = new DESedeKeySpec(secretKey);// 需要Base64解码
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey key = keyFactory.generateSecret(keySpec);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            // A wrong key or altered data usually fails the padding check with
            // BadPaddingException, which also ends in null.
            decryptDatas = cipher.doFinal(datas);
        } catch (Exception e) {
        	e.getMessage();
        }

        return decryptDatas;
    }

}
