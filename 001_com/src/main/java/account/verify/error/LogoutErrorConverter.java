/*
 * Converts an error reply from the logout-after-system-verify request into a generic error
 * response that carries only the code and message.
 */
package account.verify.error;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.ConvertErrorResponse;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;

public class LogoutErrorConverter extends ConvertErrorResponse {

    public LogoutErrorConverter(LogoutVerifyCallback callback) {

    }

    @Override
    public AcApiResponse convert(int code, String message, Object obj) {
        // The payload must be a LogoutAfterSystemVerifyBean.ErrorData or null, otherwise this cast
        // throws ClassCastException before any response is built.
        LogoutAfterSystemVerifyBean.ErrorData data = (LogoutAfterSystemVerifyBean.ErrorData) obj;
        return AcApiResponse.createError(code, message);
    }

}
