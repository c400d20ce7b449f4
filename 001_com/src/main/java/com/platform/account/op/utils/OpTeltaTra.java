/*
 * Requests a token for a calling package off the main thread and reports the outcome on the main
 * thread. teltaTra wraps the arguments in a Runnable, and run makes the blocking repository call
 * on a network thread. It then posts deliver, which turns the response into exactly one onSuccess
 * or onFailure call.
 */
package com.platform.account.op.utils;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.oversea.oneplus.repository.IOpRefreshTokenRepository;
import com.platform.account.oversea.oneplus.repository.OpRefreshTokenRepository;
import com.platform.account.support.net.bean.AcApiResponse;

public class OpTeltaTra implements Runnable {

    public static final String TAG = "OpTeltaTra";
    private String fromPackage;
    private TeltaTraCallback callback;
    IOpRefreshTokenRepository opRefreshTokenRepository;

    public OpTeltaTra(String fromPackage, TeltaTraCallback callback) {
        this.fromPackage = fromPackage;
        this.callback = callback;
        // Each instance builds its own repository object rather than sharing one across requests.
        opRefreshTokenRepository = new OpRefreshTokenRepository();
    }

    /**
     * The request runs on the network executor, and the callback is posted to the main-thread executor.
     */
    public static void teltaTra(String fromPackage, TeltaTraCallback callback) {
        AccountAppExecutors.get().networkThread().execute(new OpTeltaTra(fromPackage, callback));
    }

    @Override
    public void run() {
        final AcApiResponse<OpTeltaTraBean.Response> response = opRefreshTokenRepository.opTeltaTra(fromPackage);
        AccountAppExecutors.get().mainThread().execute(() -> deliver(response));
    }

    private void deliver(AcApiResponse<OpTeltaTraBean.Response> response) {
        // Success needs both the success flag and a non-null data payload; a success response
        // without data still goes to onFailure with its code and message. The callback is invoked
        // without a null check, so it must be non-null.
        if (response.isSuccess() && response.data != null) {
            callback.onSuccess(response.data.getToken());
        } else {
            callback.onFailure(response.code, response.message);
        }
    }

    public interface TeltaTraCallback {
        void onSuccess(String token);
        void onFailure(int code, String message);
    }

}
