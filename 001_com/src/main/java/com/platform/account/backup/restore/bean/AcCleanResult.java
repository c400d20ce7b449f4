package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

/**
 * The outcome of a clean-up of the sign-in data: a result code (0 success) and its message.
 */
@Keep
public class AcCleanResult {

    private final int result;

    private final String message;

    private AcCleanResult(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public static AcCleanResult createSuccess() {
        return new AcCleanResult(0, "success");
    }

    public static AcCleanResult createError(int result, String message) {
        return new AcCleanResult(result, message);
    }

    public boolean isSuccess() {
        return result == 0;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
