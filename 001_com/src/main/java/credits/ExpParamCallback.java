/*
 * Wraps another NetworkCallback. Errors pass straight through unchanged. A successful
 * CommonResponse whose GetUrlResponse data is present gets addExpParam applied before it is
 * forwarded.
 */
package credits;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import callback.NetworkCallback;

public class ExpParamCallback implements NetworkCallback {
    public final NetworkCallback delegate;

    @Override // callback.NetworkCallback
    public void onError(int code) {
        NetworkCallback networkCallback = this.delegate;
        if (networkCallback != null) {
            networkCallback.onError(code);
        }
    }

    @Override // callback.NetworkCallback
    public void onSuccess(Object data) {
        // The cast is unchecked, so data that is not a CommonResponse throws ClassCastException
        // here.
        CommonResponse<GetUrlResponse> response = (CommonResponse) data;
        if (delegate != null) {
            if (response != null && response.isSuccess() && response.data != null) {
                response.data.addExpParam();
            }
            // The response is forwarded even when it is null or unsuccessful; only the addExpParam
            // step depends on success.
            this.delegate.onSuccess(response);
        }
    }

    public ExpParamCallback(CreditsApiHolder holder, NetworkCallback networkCallback) {
        this.delegate = networkCallback;
    }
}
