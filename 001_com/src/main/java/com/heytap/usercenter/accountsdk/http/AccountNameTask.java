package com.heytap.usercenter.accountsdk.http;

/**
 * Holds the callback of a sign-in account request.
 */
public class AccountNameTask {

    /**
     * Told when the request starts, while it waits, and with its answer.
     */
    public interface onReqAccountCallback<T> {
        void onReqStart();

        void onReqLoading();

        void onReqFinish(T t);
    }
}
