/*
 * Wraps the account verification endpoints as request methods. Each method checks its string
 * arguments, picks a protocol object and a parameter object, and sends the request as JSON tagged
 * with this model's hashCode(). Every method reports through an IRequestTaskCallback with one of
 * three outcomes: a failed response built locally when an argument is empty, the server's
 * CommonResponse on success, or null when the network layer calls onFail. All requests share that
 * one tag, so onDestroy can cancel them together. The class keeps no fields of its own between
 * calls.
 */
package com.platform.usercenter.safe;

import android.text.TextUtils;

import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.constant.SafeVerificationConstant;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.net.toolbox.RequestManager;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.safe.parser.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.net.IBaseModel;
import com.platform.usercenter.old.net.IRequestTaskCallback;
import com.platform.usercenter.safe.parser.GetVerificationCodeResult;
import com.platform.usercenter.safe.parser.SafeGetEmailVerificationCodeProtocol;
import com.platform.usercenter.safe.parser.SafeGetEmergencyVerificationCodeProtocol;
import com.platform.usercenter.safe.parser.SafeGetMobileVerificationCodeProtocol;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.parser.SafeValidateBoundMobileVerificationCodeProtocol;
import com.platform.usercenter.safe.parser.SafeValidateComplementInfoProtocol;
import com.platform.usercenter.safe.parser.SafeValidateEmailVerificationCodeProtocol;
import com.platform.usercenter.safe.parser.SafeValidateEmergencyVerificationCodeProtocol;
import com.platform.usercenter.safe.parser.SafeValidatePswProtocol;
import com.platform.usercenter.safe.parser.ValidateVerificationCodeResult;

public class SafeVerificationModel implements IBaseModel {
    /**
     * This is the message placed in the failed response when a required argument is empty.
     * reqValidateVerificationCode also uses it when its type argument matches none of the known
     * constants.
     */
    private static final String PARAM_ERROR = "传入参数异常。";

    /**
     * Builds a CommonResponse that is marked unsuccessful and carries only the error message. A
     * local argument rejection therefore arrives as a non-null response with success false, which
     * callers can tell apart from a network failure, delivered as null.
     */
    private CommonResponse getFailedResponse(String errorMsg) {
        CommonResponse commonResponse = new CommonResponse();
        CommonResponse.ErrorResp errorResp = new CommonResponse.ErrorResp();
        commonResponse.setSuccess(false);
        errorResp.message = errorMsg;
        commonResponse.error = errorResp;
        return commonResponse;
    }

    /**
     * Folds the network layer's two outcomes into the single onResult callback. onFail drops its
     * int code and passes null; onSuccess passes the response through unchanged. Only
     * reqValidateVerificationCode uses this adapter, because its protocol is chosen at run time
     * and every choice shares one result type.
     */
    private INetResult newINetResult(final IRequestTaskCallback<CommonResponse<ValidateVerificationCodeResult>> iRequestTaskCallback) {
        return new INetResult<CommonResponse<ValidateVerificationCodeResult>>() {
            @Override
            public void onFail(int i) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<ValidateVerificationCodeResult> commonResponse) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(commonResponse);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Every request in this class is sent with hashCode() as its tag, so this one call asks
        // RequestManager to cancel all requests started by this instance.
        RequestManager.getRequestProtocol().cancle(hashCode());
    }

    @Override
    public void register(IBaseModel.IBaseModelCallback iBaseModelCallback) {
    }

    /**
     * Queries the outcome of the verification identified by str. An empty str gives PARAM_ERROR,
     * and an empty str2 gives the not-logged-in message. Both strings go into
     * QueryValidateResultParam in the same order.
     */
    void queryValidateResult(String str, final IRequestTaskCallback<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> iRequestTaskCallback, String str2) {
        if (TextUtils.isEmpty(str)) {
            if (iRequestTaskCallback != null) {
                iRequestTaskCallback.onResult(getFailedResponse(PARAM_ERROR));
                return;
            }
            return;
        }
        if (iRequestTaskCallback != null && TextUtils.isEmpty(str2)) {
            // The not-logged-in text is read from app resources through HtClient's context, so
            // HtClient must already hold a context when this branch runs.
            iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
            return;
        }
        SafeQueryValidateResultProtocol safeQueryValidateResultProtocol = new SafeQueryValidateResultProtocol();
        safeQueryValidateResultProtocol.sendRequestByJson(hashCode(), new SafeQueryValidateResultProtocol.QueryValidateResultParam(str, str2), new INetResult<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>>() {
            @Override
            public void onFail(int i) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult> commonResponse) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(commonResponse);
                }
            }
        });
    }

    /**
     * Asks the server for the current verification status. str and str2 are both required, but
     * unlike most methods here, an empty one is reported with the not-logged-in message rather
     * than PARAM_ERROR.
     */
    void reqGetVerificationStatus(String str, String str2, final IRequestTaskCallback<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>> iRequestTaskCallback, String str3) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            if (iRequestTaskCallback != null) {
                iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
                return;
            }
            return;
        }
        if (iRequestTaskCallback != null && TextUtils.isEmpty(str3)) {
            iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
            return;
        }
        SafeGetVerificationStatusProtocol safeGetVerificationStatusProtocol = new SafeGetVerificationStatusProtocol();
        // The trailing argument goes first in the parameter object, followed by str, str2 and the
        // package name held by GlobalReqPackageManager.
        safeGetVerificationStatusProtocol.sendRequestByJson(hashCode(), new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam(str3, str, str2, GlobalReqPackageManager.getInstance().getPackageName()), new INetResult<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>>() {
            @Override
            public void onFail(int i) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult> commonResponse) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(commonResponse);
                }
            }
        });
    }

    /**
     * Checks a password before logout. str is sent without any emptiness check; only the trailing
     * argument is checked.
     */
    void reqLogoutVerifyPwd(String str, final IRequestTaskCallback iRequestTaskCallback, String str2) {
        if (iRequestTaskCallback != null && TextUtils.isEmpty(str2)) {
            iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
            return;
        }
        SecurityProtocol<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> securityProtocolLogoutVerifyPwdProtocol = new LogoutVerifyPwdProtocol();
        // LogoutVerifyPwdParam takes the trailing argument first and str second, which is the
        // reverse of this method's parameter order.
        securityProtocolLogoutVerifyPwdProtocol.sendRequestByJson(hashCode(), new LogoutVerifyPwdProtocol.LogoutVerifyPwdParam(str2, str), new INetResult<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>>() {
            @Override
            public void onFail(int i) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> commonResponse) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(commonResponse);
                }
            }
        });
    }

    /**
     * Requests a new code for the emergency route. str, str2 and str3 must all be non-empty; if
     * any is empty, the callback gets PARAM_ERROR and no request is sent.
     */
    void reqResendEmergencyVerificationCode(String str, String str2, String str3, final IRequestTaskCallback<CommonResponse<GetVerificationCodeResult>> iRequestTaskCallback, String str4) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            if (iRequestTaskCallback != null) {
                iRequestTaskCallback.onResult(getFailedResponse(PARAM_ERROR));
                return;
            }
            return;
        }
        if (iRequestTaskCallback != null && TextUtils.isEmpty(str4)) {
            iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
            return;
        }
        SafeGetEmergencyVerificationCodeProtocol safeGetEmergencyVerificationCodeProtocol = new SafeGetEmergencyVerificationCodeProtocol();
        safeGetEmergencyVerificationCodeProtocol.sendRequestByJson(hashCode(), new SafeGetEmergencyVerificationCodeProtocol.GetEmergencyVerificationCodeParam(str, str3, str4), new INetResult<CommonResponse<GetVerificationCodeResult>>() {
            @Override
            public void onFail(int i) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<GetVerificationCodeResult> commonResponse) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(commonResponse);
                }
            }
        });
    }

    /**
     * Requests a new code for the mobile or e-mail route named by str2. An empty str or str2
     * reports null, the same signal as a network failure, instead of a PARAM_ERROR response.
     */
    void reqResendVerificationCode(String str, String str2, final IRequestTaskCallback<CommonResponse<GetVerificationCodeResult>> iRequestTaskCallback, String str3) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            if (iRequestTaskCallback != null) {
                iRequestTaskCallback.onResult(null);
                return;
            }
            return;
        }
        if (iRequestTaskCallback != null && TextUtils.isEmpty(str3)) {
            iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
            return;
        }
        INetParam securityProtocolSafeGetEmailVerificationCodeProtocol = null;
        SecurityProtocol<CommonResponse<GetVerificationCodeResult>> securityProtocolSafeGetMobileVerificationCodeProtocol = null;
        // Only SAFE_TYPE_VALIDATE_MOBILE selects the mobile protocol; any other non-empty str2,
        // including an unknown value, takes the e-mail branch. The parameter and protocol are
        // chosen together, so the parameter type always matches the protocol that sends it.
        if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_MOBILE.equals(str2)) {
            securityProtocolSafeGetEmailVerificationCodeProtocol = new SafeGetMobileVerificationCodeProtocol.GetMobileVerificationCodeParam(str, str3);
            securityProtocolSafeGetMobileVerificationCodeProtocol = new SafeGetMobileVerificationCodeProtocol();
        } else {
            securityProtocolSafeGetEmailVerificationCodeProtocol = new SafeGetEmailVerificationCodeProtocol.GetEmailVerificationCodeParam(str, str3);
            securityProtocolSafeGetMobileVerificationCodeProtocol = new SafeGetEmailVerificationCodeProtocol();
        }
        securityProtocolSafeGetMobileVerificationCodeProtocol.sendRequestByJson(hashCode(), securityProtocolSafeGetEmailVerificationCodeProtocol, new INetResult<CommonResponse<GetVerificationCodeResult>>() {
            @Override
            public void onFail(int i) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<GetVerificationCodeResult> commonResponse) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(commonResponse);
                }
            }
        });
    }

    /**
     * Submits additional account details for verification. str, str2 and str3 are all required,
     * and all four strings are passed in order to ValidateComplementInfoParam.
     */
    void reqValidateInfo(String str, String str2, String str3, final IRequestTaskCallback<CommonResponse<SafeValidateComplementInfoProtocol.ValidateComplementInfoResult>> iRequestTaskCallback, String str4) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            if (iRequestTaskCallback != null) {
                iRequestTaskCallback.onResult(getFailedResponse(PARAM_ERROR));
                return;
            }
            return;
        }
        if (iRequestTaskCallback != null && TextUtils.isEmpty(str4)) {
            iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
            return;
        }
        SafeValidateComplementInfoProtocol safeValidateComplementInfoProtocol = new SafeValidateComplementInfoProtocol();
        safeValidateComplementInfoProtocol.sendRequestByJson(hashCode(), new SafeValidateComplementInfoProtocol.ValidateComplementInfoParam(str, str2, str3, str4), new INetResult<CommonResponse<SafeValidateComplementInfoProtocol.ValidateComplementInfoResult>>() {
            @Override
            public void onFail(int i) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<SafeValidateComplementInfoProtocol.ValidateComplementInfoResult> commonResponse) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(commonResponse);
                }
            }
        });
    }

    /**
     * Validates a password. Unlike the other request methods here, it is public. Only str and str2
     * are required; str3 may be empty and is still passed to ValidatePswParam between str2 and the
     * trailing argument.
     */
    public void reqValidatePsw(String str, String str2, String str3, final IRequestTaskCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> iRequestTaskCallback, String str4) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            if (iRequestTaskCallback != null) {
                iRequestTaskCallback.onResult(getFailedResponse(PARAM_ERROR));
                return;
            }
            return;
        }
        if (iRequestTaskCallback != null && TextUtils.isEmpty(str4)) {
            iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
            return;
        }
        SafeValidatePswProtocol safeValidatePswProtocol = new SafeValidatePswProtocol();
        safeValidatePswProtocol.sendRequestByJson(hashCode(), new SafeValidatePswProtocol.ValidatePswParam(str, str2, str3, str4), new INetResult<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>>() {
            @Override
            public void onFail(int i) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> commonResponse) {
                IRequestTaskCallback iRequestTaskCallback2 = iRequestTaskCallback;
                if (iRequestTaskCallback2 != null) {
                    iRequestTaskCallback2.onResult(commonResponse);
                }
            }
        });
    }

    /**
     * Checks a code against the route named by str2, sending str, str3 and the trailing argument.
     * Unlike reqResendVerificationCode, str2 must exactly match one of three constants. For
     * example, str2 equal to SAFE_TYPE_VALIDATE_EMAIL builds the e-mail parameter and protocol,
     * while an unknown value ends with PARAM_ERROR and sends no request.
     */
    void reqValidateVerificationCode(String str, String str2, String str3, IRequestTaskCallback<CommonResponse<ValidateVerificationCodeResult>> iRequestTaskCallback, String str4) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            if (iRequestTaskCallback != null) {
                iRequestTaskCallback.onResult(getFailedResponse(PARAM_ERROR));
                return;
            }
            return;
        }
        if (iRequestTaskCallback != null && TextUtils.isEmpty(str4)) {
            iRequestTaskCallback.onResult(getFailedResponse(HtClient.get().getContext().getString(R.string.ac_error_of_unlogin)));
            return;
        }
        // The callback adapter is built before the route is chosen. If the route turns out to be
        // unknown, the adapter is simply dropped and nothing is sent.
        INetResult iNetResultNewINetResult = newINetResult(iRequestTaskCallback);
        INetParam iNetParamValidateBoundMobileCodeParam = null;
        SecurityProtocol<CommonResponse<ValidateVerificationCodeResult>> safeValidateEmergencyVerificationCodeProtocol = null;
        if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_MOBILE.equals(str2)) {
            iNetParamValidateBoundMobileCodeParam = new SafeValidateBoundMobileVerificationCodeProtocol.ValidateBoundMobileCodeParam(str, str3, str4);
            safeValidateEmergencyVerificationCodeProtocol = new SafeValidateBoundMobileVerificationCodeProtocol();
        } else if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMAIL.equals(str2)) {
            iNetParamValidateBoundMobileCodeParam = new SafeValidateEmailVerificationCodeProtocol.ValidateEmailVerificationCodeParam(str, str3, str4);
            safeValidateEmergencyVerificationCodeProtocol = new SafeValidateEmailVerificationCodeProtocol();
        } else if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMERGENCY.equals(str2)) {
            iNetParamValidateBoundMobileCodeParam = new SafeValidateEmergencyVerificationCodeProtocol.ValidateEmergencyVerificationCodeParam(str, str3, str4);
            safeValidateEmergencyVerificationCodeProtocol = new SafeValidateEmergencyVerificationCodeProtocol();
        } else {
            if (iRequestTaskCallback != null) {
                iRequestTaskCallback.onResult(getFailedResponse(PARAM_ERROR));
                return;
            }
            return;
        }
        // This line is reached only after one of the three branches has assigned both the
        // parameter and the protocol, so neither is null here.
        safeValidateEmergencyVerificationCodeProtocol.sendRequestByJson(hashCode(), iNetParamValidateBoundMobileCodeParam, iNetResultNewINetResult);
    }
}
