/*
 * Sends a verification-code request through the shared Retrofit helper and turns the network
 * response into a SendValidCodeRequestResult. Failed responses are mapped by convertError into a
 * LoginRegisterChainError built from the response code and error message, while successful ones
 * carry the response data.
 */
package account.login.repo;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import loginregister2.LoginRegisterErrors;

public class LoginRegisterRepository {

    /**
     * Uses the error's inner message as a format string, filled with the response code and the
     * translated message. That message falls back to an empty string when the response has no
     * error object, and the same code and message are also passed separately to create.
     */
    public LoginRegisterChainError convertError(LoginRegisterChainError errorCode, AcNetResponse acNetResponse) {
        String translatedErrorMsg = acNetResponse.getError() != null ? acNetResponse.getError().getMessage() : "";
        return LoginRegisterChainError.create(
                errorCode,
                String.format(errorCode.getInnerErrorMsg(), acNetResponse.getCode(), translatedErrorMsg),
                acNetResponse.getCode(),
                translatedErrorMsg);
    }

    /**
     * A non-success response returns sendValidCodeHttpFail carrying the code and message.
     * Otherwise the call reports success.
     */
    public SendValidCodeRequestResult sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean bean) {
        RetrofitCallHelper helper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        // Builds the service call for the given bean and runs it with the source info taken from
        // loginRegisterSourceInfo. The outcome is then judged only by isSuccess.
        AcNetResponse<SendValidCodeData, Object> resultData = helper.executeWithInfo(helper.createService(LoginRegisterNetService.class).sendVerificationCode(bean), loginRegisterSourceInfo.getSourceInfo());
        if (!resultData.isSuccess()) {
            LoginRegisterChainError errInfo = convertError(LoginRegisterErrors.sendValidCodeHttpFail, resultData);
            LogUtil2.logInfoTagged("AccountLoginRepo", "sendValidCode rsp fail " + errInfo);
            return new SendValidCodeRequestResult(errInfo);
        }

        LogUtil2.logVerboseTagged("AccountLoginRepo", "sendValidCode rsp success " + resultData.getData());
        // Null data is only logged. success is still returned with null data, so callers must
        // check for it themselves.
        if (resultData.getData() == null) {
            LogUtil2.logInfoTagged("AccountLoginRepo", "sendValidCode response.getData() == null");
        }
        return new SendValidCodeRequestResult(LoginRegisterErrors.success, resultData.getData());
    }
}
