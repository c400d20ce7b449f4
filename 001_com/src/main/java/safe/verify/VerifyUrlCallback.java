/*
 * Handles a request for a verification page URL. A successful response with a non-empty requestUrl
 * opens that URL on the inner-browser route, and a failure reports the error through
 * ActionCallback. onComplete is called on every path where a callback exists, except an error that
 * arrives after the activity began finishing.
 */
package safe.verify;

import android.app.Activity;
import android.text.TextUtils;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;
import callback.NetworkCallback;
import router.core.Router;

/**
 * Opens the returned URL in the inner browser.
 */
public class VerifyUrlCallback implements NetworkCallback {
    public final ActionCallback callback;
    public final Activity activity;

    public VerifyUrlCallback(ActionCallback actionCallback, Activity activity) {
        this.callback = actionCallback;
        this.activity = activity;
    }
    @Override
    public void onError(int errorCode) {
        // An error that arrives while the activity is finishing is dropped without notifying the
        // callback.
        if (activity.isFinishing()) {
            return;
        }
        if (null != callback) {
            // Here onComplete comes before onFail, while onSuccess reports failure first and
            // completion last.
            callback.onComplete();
            callback.onFail(errorCode);
        }
    }

    @Override
    public void onSuccess(Object resultObj) {
        // resultObj must be a non-null CommonResponse, and its data must be a GetUrlResponse.
        CommonResponse commonResponse = (CommonResponse) resultObj;
        if (commonResponse.isSuccess()){
            if (commonResponse.data != null && !TextUtils.isEmpty(((GetUrlResponse) commonResponse.data).requestUrl)) {
                if (null != callback) {
                    String destLink = ((GetUrlResponse) commonResponse.data).requestUrl;
                    Activity context = activity;
                    // Navigates from the stored activity with request code 652 and all three flags
                    // false. A successful response without a URL opens nothing and only completes.
                    Router.getInstance().buildPostcard("/webloading/innerbrowser")
                            .withString("extra_url", destLink)
                            .withBoolean("FINDPSD_2_LOGOUT", false)
                            .withBoolean("is_panel", false)
                            .withBoolean("activity_extra_key_flag_clean_data", false)
                            .navigation(context, 652);
                }
            }
        }else{
            if (commonResponse.error != null){
                if (null != callback) {
                    // Passes the error code, appended to the helper's builder and turned into
                    // text, together with the server message.
                    callback.onFail(android.support.v4.media.StringBuilderOutlines.newBuilder("").append(commonResponse.error.code).toString(),
                            commonResponse.error.message);
                }
            }else{
                if (null != callback) {
                    // A failure with no error object falls back to onFail(3).
                    callback.onFail(3);
                }
            }
        }
        if (null != callback) {
            callback.onComplete();
        }
    }
}
