/*
 * Decrypts hex-encoded DES ciphertext with a key built from a string. hexToBytes turns the text
 * into bytes, createKeyFromString fits the key to DES's 8 bytes, and decryptBytes runs the Cipher.
 */
package com.calledor.insertmsgad.config;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    public static String decryptString(String key, String source) {

        String text = "";
        try {
            // decryptBytes yields null on failure and hexToBytes throws on bad hex, so both cases
            // end in this catch and text keeps its initial value.
            text = new String(decryptBytes(key, hexToBytes(source)));
        } catch (Exception e) {

        }
        return text;
    }

    public static Key createKey(byte[] keyBytes) {

        // 创建一个空的8字节数组（默认值为0）
        byte[] paddedKey = new byte[8];

        // 将原始字节数组转换为8字节
        for (int i = 0; i < keyBytes.length && i < paddedKey.length; i++) {
            // Copies at most the first 8 bytes, so a longer key is cut short and a shorter one
            // ends in zero bytes.
            paddedKey[i] = keyBytes[i];
        }

        // 采用其Java的DES算法生成 key
        return new SecretKeySpec(paddedKey, "DES");
    }

    // 将hex 转换为 byte[]
    public static byte[] hexToBytes(String hex) {
        byte[] buf = hex.getBytes();
        int len = buf.length;
        // Two hex digits make one byte, so "0aff" gives {0x0a, -1}; an odd length throws when the
        // last pair runs past the end.
        byte[] ret = new byte[len / 2];
        String s;
        int l = 0;
        for (int i = 0; i < len; i += 2) {
            s = new String(buf, i, 2);
            ret[l++] = (byte) Integer.parseInt(s, 16);
        }
        return ret;
    }

    public static byte[] decryptBytes(String key, byte[] buf) {

        byte[] decrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, createKeyFromString(key));
            decrypted = cipher.doFinal(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static Key createKeyFromString(String keyStr) {
        // getBytes uses the platform default charset, so the key bytes depend on that encoding.
        return createKey(keyStr.getBytes());
    }
}
