/*
 * Adapts a NetworkCallback for status replies to a ResultCallback. Success forwards the reply cast
 * to CommonResponse, and an error forwards null with the reason dropped. A null callback turns
 * both methods into no-ops.
 */
package safe.verify;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.jalrovik.callback.ResultCallback;
import callback.NetworkCallback;

public class StatusResponseCallback implements NetworkCallback {
    public final ResultCallback callback;

    public StatusResponseCallback(SafePasswordValidator validator, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int reason) {
        if (null != callback) {
            callback.onResult(null);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (null != callback) {
            callback.onResult((CommonResponse) response);
        }
    }
}
