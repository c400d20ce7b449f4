/*
 * Forwards a network outcome to a ResultCallback. On success, the data is cast to CommonResponse
 * and delivered; on error, null is delivered and the status is dropped. When the ResultCallback is
 * null, nothing is delivered.
 */
package safe.verify;

import com.platform.usercenter.old.api.bean.CommonResponse;

import callback.NetworkCallback;
import com.jalrovik.callback.ResultCallback;

public class ValidatePswCallback implements NetworkCallback {
    public final ResultCallback callback;

    public ValidatePswCallback(SafePasswordValidator validator, ResultCallback callback) {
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
