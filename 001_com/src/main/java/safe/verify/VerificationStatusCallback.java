/*
 * Passes a network result on to a ResultCallback. Success data is cast to CommonResponse and
 * delivered as is, while an error status is discarded and null delivered in its place. A null
 * ResultCallback receives nothing.
 */
package safe.verify;

import com.platform.usercenter.old.api.bean.CommonResponse;

import callback.NetworkCallback;
import com.jalrovik.callback.ResultCallback;

public class VerificationStatusCallback implements NetworkCallback {

    public final ResultCallback callback;

    public VerificationStatusCallback(SafePasswordValidator validator, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int status) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Throws ClassCastException if the success data is not a CommonResponse.
        CommonResponse response = (CommonResponse) data;
        if (callback != null) {
            callback.onResult(response);
        }
    }
}
