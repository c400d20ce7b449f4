/*
 * Computes MD5 digests as lowercase, zero-padded hex strings. Inputs can be strings (encoded as
 * UTF-8 by default), byte arrays, or files read in 1 KB chunks. The string and byte paths all end
 * in calcMd5(byte[]), and that method and the file path both use convertToHexString.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private final static int BYTE_BUFFER_LENGTH = 1024;

    /**
     * 计算字符串md5值
     */
    public static String calcMd5(String src) {
        return calcMd5(src, OCConstants.UTF_8);
    }

    /**
     * 计算字符串md5值
     */
    private static String calcMd5(String src, String charset) {
        // A null string gives null, as does an unsupported charset name; a null charset falls back
        // to UTF-8.
        if (src == null) {
            return null;
        }
        try {
            return calcMd5(src.getBytes(charset == null ? OCConstants.UTF_8 : charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String calcMd5(byte[] src) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(src);
            byte[] digestBytes = digest.digest();
            return convertToHexString(digestBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, this returns the decimal String.hashCode of the bytes decoded
            // with the default charset instead of hex, so the result's format differs.
            String srcStr = new String(src);
            return String.valueOf(srcStr.hashCode());
        }
    }



    /**
     * 获取单个文件的MD5值！ filePath:文件路径 return  string: 返回 MD5
     */
    public static String getMD5(File file) {
        // Reads in 1 KB chunks. Returns "" if the file cannot be opened or read, or MD5 is
        // unavailable.
        String value = "";
        FileInputStream in = null;
        MessageDigest digester = null;
        try {
            in = new FileInputStream(file);
            digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[BYTE_BUFFER_LENGTH];
            int byteCount;
            // The loop ends when read returns -1 at end of file; a zero-length file leaves the
            // digest untouched and gives the MD5 of empty input.
            while ((byteCount = in.read(bytes, 0, 1024)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the digester turns a read error into "" below, instead of a digest of only
            // part of the file.
            digester = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (digester != null) {
            byte[] b = digester.digest();
            value = convertToHexString(b);
        }
        return value;
    }

    private static String convertToHexString(byte[] data) {
        StringBuffer result = new StringBuffer("");
        for (int i = 0; i < data.length; i++) {
            // Adding 256 turns a negative byte into its unsigned value, and values below 16 get a
            // leading "0". So byte -1 gives "ff" and byte 10 gives "0a", and each byte always
            // yields two characters.
            int half = data[i];
            if (half < 0)
                half += 256;
            if (half < 16)
                result.append("0");
            result.append(Integer.toHexString(half));
        }
        return result.toString();
    }
}
