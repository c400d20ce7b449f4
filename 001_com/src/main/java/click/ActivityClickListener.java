/*
 * Runs the action chosen by the kind given at construction; only kind 7 acts, and every other kind
 * returns at once.
 */
package click;

import android.app.Activity;
import android.view.View;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAccountChangeActivity;

import app.common.ui.ToastUtils;

/**
 * Click listener of activity buttons; the kind selects the action.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * When kind is 7, target must be an AcThirdAccountChangeActivity, or the cast in onClick
     * throws ClassCastException.
     */
    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                // 继续: bind the third-party account to this account by force, with the data of the
                // account that holds it now.
                AcThirdAccountChangeActivity activity = (AcThirdAccountChangeActivity) target;
                // The error data saved from the earlier bind attempt supplies the third-party
                // type, code, access token, ticket and process token for this second request.
                AcBindResponse.AcBindErrorData errorData = activity.mErrorData;
                // The result arrives through LiveData observed with the activity as owner, so it
                // is delivered only while the activity is active and stops when it is destroyed.
                activity.viewModel.bindThirdAccount(errorData.thirdPartyType, null, errorData.code,
                        errorData.accessToken, true, errorData.ticket, errorData.processToken, activity.getSourceInfo())
                        .observe(activity, response -> {
                            // On success the screen finishes with RESULT_OK for its caller; a
                            // failure without a message shows nothing and leaves the screen open.
                            if (response.isSuccess()) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else if (response.getErrorMessage() != null) {
                                ToastUtils.show(activity, response.getErrorMessage());
                            }
                        });
                return;
            default:
                return;
        }
    }
}
