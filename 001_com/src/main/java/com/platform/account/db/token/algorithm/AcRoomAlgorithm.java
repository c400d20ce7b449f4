/*
 * Encodes and decodes the userName and accountName of a primary-token record with TeaStringCodec,
 * passing the record's userTime as the first argument, and changes the record in place.
 */
package com.platform.account.db.token.algorithm;

import android.text.TextUtils;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import app.config7.TeaStringCodec;

/**
 * account 组件数据库加解密
 */
public class AcRoomAlgorithm {

    /**
     * Null or empty data returns "" without calling the codec, so a field that was null comes back
     * as "" after an encode and decode.
     */
    public static String decrypt(String userTime, String data) {
        return TextUtils.isEmpty(data) ? "" : TeaStringCodec.decodeTea(userTime, data);
    }

    public static String encrypt(String userTime, String data) {
        return TextUtils.isEmpty(data) ? "" : TeaStringCodec.encodeTea(userTime, data);
    }

    public static AcPrimaryTokenInfo transDecryptData(AcPrimaryTokenInfo info) {
        if (info != null) {
            info.setUserName(decrypt(info.getUserTime(), info.getUserName()));
            info.setAccountName(decrypt(info.getUserTime(), info.getAccountName()));
        }
        return info;
    }

    /**
     * Changes the same object and returns it. A null record is returned as null, so callers can
     * pass the result of a lookup that found nothing.
     */
    public static AcPrimaryTokenInfo transEncryptData(AcPrimaryTokenInfo info) {
        if (info != null) {
            info.setUserName(encrypt(info.getUserTime(), info.getUserName()));
            info.setAccountName(encrypt(info.getUserTime(), info.getAccountName()));

        }
        return info;
    }

}
