/*
 * Carries the outcome of creating a cipher: a status plus either the cipher or a message, built
 * only through the three static factories.
 */
package com.platform.account.third.biometric.data;

import androidx.annotation.Keep;

import javax.crypto.Cipher;

/**
 * 加密的结果对象，根据不同的情况设置不同的状态{@link CryptoResult.Status}。如果是成功，会传回创建加密成功的 {@link Cipher}对象{@link CryptoResult#mCipher}
 */
@Keep
public class CryptoResult {
    /**
     * Cipher 创建的结果状态
     */
    public static enum Status {SUCCEED, CHANGE, ERROR}

    /**
     * 创建 Cipher 对象 状态
     */
    public Status mStatus;
    /**
     * 创建 Cipher 对象
     */
    public Cipher mCipher;
    /**
     * 错误信息
     */
    public String errorMsg;

    /**
     * Success form: errorMsg stays null.
     */
    private CryptoResult(Status status, Cipher cipher) {
        mCipher = cipher;
        mStatus = status;
    }

    /**
     * Error and change forms: mCipher stays null, so a cipher is present only when the status is
     * SUCCEED.
     */
    private CryptoResult(Status status, String errorMsg) {
        this.errorMsg = errorMsg;
        mStatus = status;
    }

    public static  CryptoResult succeed(Cipher cipher) {
        return new CryptoResult(Status.SUCCEED, cipher);
    }

    public static CryptoResult error(String errorMsg) {
        return new CryptoResult(Status.ERROR, errorMsg);
    }

    public static CryptoResult change(String errorMsg) {
        return new CryptoResult(Status.CHANGE, errorMsg);
    }
}
