/*
 * Results are built only through the static factories, since the constructor is private. isSuccess
 * looks at the code alone, so createError(0, ...) also counts as a success.
 */
package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

/**
 * The outcome of a backup of the sign-in data: a result code (0 success) and its message.
 */
@Keep
public class AcBackupResult {

    private final int result;

    private final String message;

    private AcBackupResult(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public static AcBackupResult createSuccess() {
        return new AcBackupResult(0, "success");
    }

    /**
     * Keeps the success code 0 but lets the caller replace the default "success" message.
     */
    public static AcBackupResult createSuccess(String message) {
        return new AcBackupResult(0, message);
    }

    public static AcBackupResult createError(int result, String message) {
        return new AcBackupResult(result, message);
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
