/*
 * An immutable result that only the static factories can build, since the constructor is private.
 * Each factory fixes the code and the message, and only success carries data.
 */
package com.platform.account.third.api.data;

import androidx.annotation.Keep;

/**
 * The result of a third-party sign-in or verification: a code (0 success, 1 cancelled, else an
 * error), its message and data.
 */
@Keep
public class ThirdOauthResponse<T> {

    public static final int CODE_SUCCESS = 0;

    public static final int CODE_CANCEL = 1;

    private final int code;

    private final String message;

    private final T data;

    private ThirdOauthResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> ThirdOauthResponse<T> success(T data) {
        return new ThirdOauthResponse<>(CODE_SUCCESS, "success", data);
    }

    /**
     * The code is stored unchanged and data is always null here. isSuccess and isCanceled judge
     * only that number.
     */
    public static <T> ThirdOauthResponse<T> error(int code, String message) {
        return new ThirdOauthResponse<>(code, message, null);
    }

    public static <T> ThirdOauthResponse<T> cancel() {
        return new ThirdOauthResponse<>(CODE_CANCEL, "cancel", null);
    }

    /**
     * It is static and takes a bare code, so a caller holding only the code can test it without an
     * instance.
     */
    public static boolean isSuccess(int code) {
        return code == CODE_SUCCESS;
    }

    public static boolean isCanceled(int code) {
        return code == CODE_CANCEL;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
