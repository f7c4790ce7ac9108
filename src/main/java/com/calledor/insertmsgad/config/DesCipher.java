package com.calledor.insertmsgad.config;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    public static String decryptString(String key, String source) {

        String text = "";
        try {
            text = new String(decryptBytes(key, hexToBytes(source)));
        } catch (Exception e) {

        }
        return text;
    }

    public static Key createKey(byte[] arrBTmp) {

        // 创建一个空的8字节数组（默认值为0）
        byte[] arrB = new byte[8];

        // 将原始字节数组转换为8字节
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            arrB[i] = arrBTmp[i];
        }

        // 采用其Java的DES算法生成 key
        Key key = new SecretKeySpec(arrB, "DES");
        return key;
    }

    // 将hex 转换为 byte[]
    public static byte[] hexToBytes(String hex) {
        byte[] buf = hex.getBytes();
        int len = buf.length;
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

        byte[] bToEncrypt = null;
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, createKeyFromString(key));
            bToEncrypt = cipher.doFinal(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bToEncrypt;
    }

    public static Key createKeyFromString(String keyStr) {
        return createKey(keyStr.getBytes());
    }
}
