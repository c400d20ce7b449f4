package app.verify.callback;

import com.ixlalor.account.R;
import com.jalrovik.callback.ResultCallback;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import app.verify.util.VerifyUtils;

/**
 * The validate result of a safe verification that passed without further checks: the ticket goes
 * back to the caller, or the failure does; the screen closes in every case.
 */
public final class TokenResultCallback implements ResultCallback<CommonResponse<?>> {
    public final SafeVerificationContainerActivity activity;
    public final int kind;

    public TokenResultCallback(SafeVerificationContainerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(CommonResponse<?> response) {
        UCVerifyResultEntity entity = activity.verifyResult;
        if (response == null) {
            // A null response is a network failure.
            VerifyUtils.sendFailedResult(activity.getString(R.string.ac_string_ui_dialog_net_error_title), entity, activity.getMessenger());
        } else if (response.isSuccess() && response.data != null) {
            entity.ticketNo = ((SafeQueryValidateResultProtocol.QueryValidateResultResult) response.data).ticketNo;
            entity.isSuccess = true;
            entity.resultMessage = "Success";
            entity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
            VerifyUtils.sendResultMessage(entity, activity.getMessenger());
        } else if (3031 == response.getCode() || 3040 == response.getCode()) {
            // Codes 3031 and 3040 mean the token is no longer valid.
            VerifyUtils.sendTokenInvalidResult(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), entity, activity.getMessenger());
        } else {
            VerifyUtils.sendFailedResult(response.getMessage(), entity, activity.getMessenger());
        }
        activity.finishWithTransition();
    }
}
