/*
 * Turns a password into a hashed form: the MD5 hex of the plaintext is hashed again with SHA-256
 * and returned as lowercase hex, falling back to the plaintext if hashing yields nothing.
 * doEncryptPd remembers the plaintext and handler and answers synchronously. interceptCode later
 * hands the remembered plaintext to that same handler when it sees the dedicated error code, so
 * doEncryptPd must run first.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.tools.algorithm.MD5Util;

import java.security.MessageDigest;

public class OverseaOPPdStrategy {

    String plaintext;

    static final int OVERSEA_OP_PD_ERROR_CODE = 1012413;

    OverseaOPPdHandler handler;

    /**
     * 是否需要拦截
     *
     * @param errorCode
     * @return true：拦截，false：不拦截
     */
    public boolean interceptCode(int errorCode) {
        // Requires a prior doEncryptPd, otherwise handler is null.
        if (OVERSEA_OP_PD_ERROR_CODE == errorCode) {
            handler.onResult(plaintext);
        }
        return OVERSEA_OP_PD_ERROR_CODE == errorCode;
    }

    public interface OverseaOPPdHandler {
        void onResult(String pd);
    }

    public void doEncryptPd(String plaintext, OverseaOPPdHandler handler) {
        this.handler = handler;
        this.plaintext = plaintext;
        // 一定同步
        handler.onResult(encryptPd(plaintext));
    }

    private String encryptPd(String plaintext) {
        String encrypted = "";
        try {
            //将密码生成 MD5
            String md5pd = MD5Util.md5Hex(plaintext);
            //将生成的MD5 生成 SHA256
            encrypted = getSHA256(md5pd);
        } catch (Exception e) {
        }
        // An empty result means a hashing step threw, so the unhashed plaintext is returned
        // instead.
        if (!TextUtils.isEmpty(encrypted)) {
            return encrypted;
        } else {
            return plaintext;
        }
    }

    /**
     * 加密
     *
     * @param content
     * @return
     */
    public String getSHA256(String content) {
        MessageDigest messageDigest;
        String encryptedstr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(content.getBytes("UTF-8"));
            // SHA-256 gives 32 bytes, so the hex string is 64 characters; any exception leaves it
            // empty.
            encryptedstr = byte2Hex(messageDigest.digest());
        } catch (Exception e) {

        }
        return encryptedstr;
    }

    //将字节转换为十六进制字符串
    private String byte2Hex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, e.g. -1 becomes "ff"; single
            // digits are padded, so 0x0A becomes "0a".
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                //1得到一位的进行补0操作
                stringBuffer.append("0");
            }
            stringBuffer.append(temp);
        }
        return stringBuffer.toString();
    }

}
