package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

/**
 * The outcome of a restore of the sign-in data: a result code (0 success) and its message, with the data to restore from.
 */
@Keep
public class AcRestoreResult {

    private final int result;

    private final String message;

    private final AcRestoreData restoreData;

    private AcRestoreResult(int result, String message, AcRestoreData restoreData) {
        this.result = result;
        this.message = message;
        this.restoreData = restoreData;
    }

    public static AcRestoreResult createSuccess(AcRestoreData restoreData) {
        return new AcRestoreResult(0, "success", restoreData);
    }

    public static AcRestoreResult createError(int result, String message) {
        return new AcRestoreResult(result, message, null);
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

    public AcRestoreData getRestoreData() {
        return restoreData;
    }
}
