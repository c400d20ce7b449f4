/*
 * Runs the passkey flows as chains of asynchronous steps across the account server, a FIDO2 SDK
 * and PasskeySdk. Registration asks the server for a request string, hands it to the SDK, and
 * posts the SDK's result back to the server. Authentication follows the same three steps and ends
 * by passing the server's UserInfo to the caller. The QR path first queries the server for the
 * account's key and rp IDs, then runs the PasskeySdk existence check, and only then calls
 * PasskeySdk.qrParse. Every server call goes through one Retrofit PasskeyApi created with the
 * singleton and carries a JSON-serialized EnvInfo of the device, while the shared isRunning flag
 * stops a second authentication from starting while one is in progress.
 */
package com.platform.usercenter.passkey;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import retrofit2.Call;
import retrofit2.Callback;
import app.fido.Fido2Callback;
import com.jalrovik.fido.Fido2Request;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.PasskeyCallback;
import com.platform.usercenter.api.PasskeyQRCallback;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.passkey.apis.PasskeyApi;
import com.platform.usercenter.passkey.base.PasskeyCheckCallback;
import com.platform.usercenter.passkey.base.PasskeySdk;
import com.platform.usercenter.passkey.beans.PasskeyAuthRequestParam;
import com.platform.usercenter.passkey.beans.PasskeyAuthResponseParam;
import com.platform.usercenter.passkey.beans.PasskeyInfoRequestParam;
import com.platform.usercenter.passkey.beans.PasskeyInfoResult;
import com.platform.usercenter.passkey.beans.PasskeyRegRequestParam;
import com.platform.usercenter.passkey.beans.PasskeyRegResponseParam;
import com.platform.usercenter.data.PasskeyResult;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.EnvInfoHelper;

import retrofit2.Response;

public class PasskeyHelper {

    private static final String TAG = "PasskeyHelper";

    /**
     * Compared against the body's error.code in passkeyQuery, but only when the body reports
     * failure.
     */
    private static final int NO_PASSKEY_RECORD = 1118006;
    private static final int PASSKEY_SERVICE_NOT_SUPPORT = 1118007;

    /**
     * Created when the singleton is constructed, which happens on the first getInstance call, so
     * HtClient's core component must already provide its Retrofit by then.
     */
    private PasskeyApi passkeyApi = HtClient.get().getCoreComponent().getRetrofit().create(PasskeyApi.class);

    /**
     * Guards only the authentication flow. It is set when the authentication request is enqueued
     * and cleared on each failure branch and after the final success. While it is set,
     * passkeyAuthentication returns without calling its callback; the registration and QR flows
     * neither read nor change it.
     */
    private boolean isRunning = false;

    private PasskeyHelper() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that construction happen once.
     */
    private static class PasskeyHelperHolder {
        private static final PasskeyHelper INSTANCE = new PasskeyHelper();
    }

    public static synchronized PasskeyHelper getInstance() {
        return PasskeyHelper.PasskeyHelperHolder.INSTANCE;
    }


    /**
     * passkey register message
     */

    public void passkeyRegistrationSafe(Context context, String packageName, String sourceCodeMac, String appkeyHash,
                                final PasskeyCallback<String> callback) {
        UCLogUtil.i(TAG, "passkeyRegistrationSafe...");
        // When PasskeySdk.isSupportInternal is false, the flow ends with onFailure before any
        // token lookup or network call.
        if (!PasskeySdk.isSupportInternal(context)) {
            UCLogUtil.e(TAG, "passkeyRegistrationSafe not support...");
            callback.onFailure("passkeyRegistrationSafe not support...");
            return;
        }

        // The account core provider is looked up through ARouter on each call, and its access
        // token goes into the request param.
        final IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) ARouter.getInstance()
                .build("/account_core/account_base_main")
                .navigation();
        String accessToken = accountCoreProvider.getAccessToken(context);

        // A snapshot of the device environment is serialized to a JSON string and sent as a plain
        // string field.
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        String envInfoStr = JsonUtil.toJson(envInfo);

        // Unlike passkeyRegistration, this variant also sends the caller's package name, source
        // code MAC and app key hash alongside the token and env string.
        PasskeyRegRequestParam param = new PasskeyRegRequestParam(packageName, sourceCodeMac, appkeyHash,
                accessToken, envInfoStr);

        passkeyApi.registrationRequest(param).enqueue(new Callback<CoreResponse<PasskeyResult>>() {
            @Override
            public void onFailure(Call<CoreResponse<PasskeyResult>> call, Throwable throwable) {
                UCLogUtil.e(TAG, "registrationRequest onFailure" + throwable.getMessage());
                callback.onFailure("registrationRequest onFailure." + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<CoreResponse<PasskeyResult>> call,
                                   Response<CoreResponse<PasskeyResult>> response) {
                // A null response or body ends the flow first, because the next check reads
                // response.body().isSuccess().
                if (response == null || response.body() == null) {
                    UCLogUtil.e(TAG, "registrationRequest response null");
                    callback.onFailure("registrationRequest response null");
                    return;
                }

                // Both the HTTP status and the body's own success flag must pass; if either fails,
                // the flow ends with onFailure carrying the HTTP message.
                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    UCLogUtil.e(TAG, "registrationRequest code:" + response.code()
                            + " message:" + response.message());
                    callback.onFailure("registrationRequest failed:" + response.message());
                    return;
                }

                // The flow continues to the FIDO2 step only on success, using data.webAuthnRequest
                // converted with toString and the Context from the outer call.
                fidoRegistration(context, response.body().data.webAuthnRequest.toString(), callback);
            }
        });

    }


    /**
     * passkey register message
     */
    public void passkeyRegistration(Context context, final PasskeyCallback<String> callback) {
        UCLogUtil.i(TAG, "passkeyRegistration...");
        if (!PasskeySdk.isSupportInternal(context)) {
            UCLogUtil.e(TAG, "passkeyRegistration not support...");
            callback.onFailure("passkeyRegistration not support...");
            return;
        }

        final IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) ARouter.getInstance()
                .build("/account_core/account_base_main")
                .navigation();
        String accessToken = accountCoreProvider.getAccessToken(context);

        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        String envInfoStr = JsonUtil.toJson(envInfo);

        // Only the token and env string are sent; the remaining steps match
        // passkeyRegistrationSafe.
        PasskeyRegRequestParam param = new PasskeyRegRequestParam(accessToken, envInfoStr);

        passkeyApi.registrationRequest(param).enqueue(new Callback<CoreResponse<PasskeyResult>>() {
            @Override
            public void onFailure(Call<CoreResponse<PasskeyResult>> call, Throwable throwable) {
                UCLogUtil.e(TAG, "registrationRequest onFailure" + throwable.getMessage());
                callback.onFailure("registrationRequest onFailure." + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<CoreResponse<PasskeyResult>> call,
                                   Response<CoreResponse<PasskeyResult>> response) {
                if (response == null || response.body() == null) {
                    UCLogUtil.e(TAG, "registrationRequest response null");
                    callback.onFailure("registrationRequest response null");
                    return;
                }

                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    // Logs the body's data rather than the HTTP message, but the callback still
                    // gets the HTTP message.
                    UCLogUtil.e(TAG, "registrationRequest code:" + response.code()
                            + " body:" + response.body().data);
                    callback.onFailure("registrationRequest failed:" + response.message());
                    return;
                }

                fidoRegistration(context, response.body().data.webAuthnRequest.toString(), callback);
            }
        });

    }

    /**
     * Builds a FIDO2 registration request from the server's string and hands it to the SDK. The
     * SDK's success result goes on to registrationResponse, and its failures go to onFailure with
     * the error code and message. If the builder rejects the string, the flow ends here and
     * nothing is saved.
     */
    private void fidoRegistration(Context context, String requestString,
                                  final PasskeyCallback<String> callback) {
        final Fido2Request fido2Request;
        try {
            fido2Request = new Fido2Request.RegistrationBuilder(requestString).build();
        } catch (Fido2Exception e) {
            UCLogUtil.i(TAG, "fido2Request Registration init failed!" + e.getMessage());
            callback.onFailure("fido2Request Registration init failed!" + e.getMessage());
            return;
        }

        UCLogUtil.d(TAG, "Fido2Sdk execute Registration");
        // Mode.SERVICE_ACCOUNT is set on the SDK before the registration call; the authentication
        // path makes no such call before its own.
        Fido2Sdk.c().e(Fido2Sdk.Mode.SERVICE_ACCOUNT);
        Fido2Sdk.c().a(context, fido2Request, new Fido2Callback<Fido2Response>() {
            @Override
            public void onFidoFailed(int errorCode, String message) {
                UCLogUtil.e(TAG, "onFidoFailed errorCode=" + errorCode + ",message=" + message);
                callback.onFailure("onFidoFailed errorCode=" + errorCode + ",message=" + message);
            }

            @Override
            public void onFidoSuccess(Fido2Response fidoResponse) {
                UCLogUtil.i(TAG, "registration onFidoSuccess...");
                // A success callback with a null result is still treated as failure, because the
                // next step reads values from it.
                if (fidoResponse == null) {
                    UCLogUtil.e(TAG, "registration onFidoSuccess response null");
                    callback.onFailure("registration onFidoSuccess response null");
                    return;
                }

                // The two values read from the SDK result become the session key and, once
                // serialized to JSON, the response payload of the final server call.
                String sessionKey = fidoResponse.b();
                String response = JsonUtil.toJson(fidoResponse.a());

                registrationResponse(context, sessionKey, response, callback);
            }
        });

        // Runs right after the SDK call is issued rather than inside its callbacks. So
        // PasskeySdk.save stores the request string whether the FIDO2 step later succeeds or
        // fails, and it is skipped only when the builder threw.
        saveRequest(context, requestString);
    }

    private void saveRequest(Context context, String requestString) {
        PasskeySdk.save(context, requestString);
    }

    /**
     * This is the final registration step. It reads the access token and env info again, posts the
     * SDK output with its session key, and reports a fixed success string only when both the HTTP
     * status and the body flag pass.
     */
    private void registrationResponse(Context context, String sessionKey, String response,
                                      final PasskeyCallback<String> callback) {
        final IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) ARouter.getInstance()
                .build("/account_core/account_base_main")
                .navigation();
        String accessToken = accountCoreProvider.getAccessToken(context);

        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        String envInfoStr = JsonUtil.toJson(envInfo);
        PasskeyRegResponseParam param = new PasskeyRegResponseParam(accessToken, envInfoStr,
                response, sessionKey);

        // Failure handling mirrors the request step: a transport error, a null body, a failed
        // status or a body flag of false each produce a single onFailure.
        passkeyApi.registrationResponse(param).enqueue(new Callback<CoreResponse<PasskeyResult>>() {
            @Override
            public void onFailure(Call<CoreResponse<PasskeyResult>> call, Throwable throwable) {
                UCLogUtil.e(TAG, "registrationResponse onFailure" + throwable.getMessage());
                callback.onFailure("registrationResponse onFailure." + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<CoreResponse<PasskeyResult>> call,
                                   Response<CoreResponse<PasskeyResult>> response) {
                if (response == null || response.body() == null) {
                    UCLogUtil.e(TAG, "registrationResponse response null");
                    callback.onFailure("registrationResponse response null");
                    return;
                }

                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    UCLogUtil.e(TAG, "registrationResponse code:" + response.code()
                            + " message:" + response.message());
                    callback.onFailure("registrationResponse failed:" + response.message());
                    return;
                }

                UCLogUtil.i(TAG, "passkeyRegistration success.");
                callback.onSuccess("passkeyRegistration success.");
            }
        });
    }

    /**
     * passkey authentication message
     */
    public void passkeyAuthentication(Activity activity, final PasskeyCallback<Object> callback) {
        UCLogUtil.i(TAG, "passkeyAuthentication...");
        // The application context builds the env info and is later passed to the final server
        // call; the Activity itself is kept for the FIDO2 SDK step.
        final Context context = activity.getApplicationContext();

        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        String envInfoStr = JsonUtil.toJson(envInfo);

        // The authentication request carries only the env string, with no access token, unlike the
        // registration and query requests.
        PasskeyAuthRequestParam param = new PasskeyAuthRequestParam(envInfoStr);

        // When an authentication is already in progress, this call returns without calling the
        // callback passed here. No server call is made, although the env info above has already
        // been built.
        if(isRunning) {
            return;
        }
        isRunning =true;
        passkeyApi.authenticationRequest(param).enqueue(new Callback<CoreResponse<PasskeyResult>>() {
            @Override
            public void onFailure(Call<CoreResponse<PasskeyResult>> call, Throwable throwable) {
                UCLogUtil.e(TAG, "authenticationRequest onFailure" + throwable.getMessage());
                // Each failure branch clears isRunning before calling back, so the caller can
                // start a new attempt right away.
                isRunning = false;
                callback.onFailure("AuthenticationRequest onFailure." + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<CoreResponse<PasskeyResult>> call,
                                   Response<CoreResponse<PasskeyResult>> response) {
                if (response == null || response.body() == null) {
                    UCLogUtil.e(TAG, "authenticationRequest response null");
                    isRunning = false;
                    callback.onFailure("authenticationRequest failed response null");
                    return;
                }

                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    UCLogUtil.e(TAG, "authenticationRequest code:" + response.code()
                            + " message:" + response.message());
                    isRunning = false;
                    callback.onFailure("authenticationRequest failed:"+ response.message());
                    return;
                }

                // On success isRunning stays set; fidoAuthentication and authenticationResponse
                // clear it on their own result branches.
                fidoAuthentication(activity, response.body().data.webAuthnRequest.toString(), callback);
            }
        });
    }

    /**
     * Builds a FIDO2 authentication request and runs it with the Activity. Build errors and SDK
     * failures clear isRunning and report onFailure, while a non-null SDK result moves on to
     * authenticationResponse with the application context.
     */
    private void fidoAuthentication(Activity activity, String requestString,
                                    final PasskeyCallback<Object> callback) {

        final Fido2Request fido2Request;
        try {
            fido2Request = new Fido2Request.AuthenticationBuilder(requestString).build();
        } catch (Fido2Exception e) {
            UCLogUtil.e(TAG, "Fido2Request Authentication init failed!" + e.getMessage());
            isRunning = false;
            callback.onFailure("Fido2Request Authentication init failed!" + e.getMessage());
            return;
        }

        // Here the SDK call receives the Activity, whereas the registration call passes the
        // Context it was given.
        Fido2Sdk.c().a(activity, fido2Request, new Fido2Callback<Fido2Response>() {
            @Override
            public void onFidoFailed(int errorCode, String message) {
                UCLogUtil.e(TAG, "onFidoFailed errorCode=" + errorCode + ",message=" + message);
                isRunning =false;
                callback.onFailure("onFidoFailed errorCode=" + errorCode + ",message=" + message);
            }

            @Override
            public void onFidoSuccess(Fido2Response fidoResponse) {
                UCLogUtil.i(TAG, "Authentication onFidoSuccess...");
                if (fidoResponse == null) {
                    UCLogUtil.e(TAG, "Authentication onFidoSuccess response null");
                    // A null result on the success path is treated like an SDK failure and clears
                    // isRunning the same way.
                    isRunning =false;
                    callback.onFailure("Authentication onFidoSuccess response null");
                    return;
                }

                // As in registration, these values become the session key and the JSON response
                // payload sent to the server.
                String sessionKey = fidoResponse.b();
                String response = JsonUtil.toJson(fidoResponse.a());

                authenticationResponse(activity.getApplicationContext(), sessionKey, response, callback);
            }
        });
    }

    /**
     * This is the last authentication step. It posts the SDK output with its session key, passes
     * the server's UserInfo data to the callback as an Object on success, and clears isRunning on
     * every result branch, success included.
     */
    private void authenticationResponse(Context context, String sessionKey, String response,
                                        final PasskeyCallback<Object> callback) {
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        String envInfoStr = JsonUtil.toJson(envInfo);
        PasskeyAuthResponseParam param = new PasskeyAuthResponseParam(envInfoStr, response,
                sessionKey);

        passkeyApi.authenticationResponse(param).enqueue(new Callback<CoreResponse<UserInfo>>() {
            @Override
            public void onFailure(Call<CoreResponse<UserInfo>> call, Throwable throwable) {
                UCLogUtil.e(TAG, "authenticationResponse onFailure" + throwable.getMessage());
                isRunning = false;
                callback.onFailure("authenticationResponse onFailure." + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<CoreResponse<UserInfo>> call, Response<CoreResponse<UserInfo>> response) {
                if (response == null || response.body() == null) {
                    UCLogUtil.e(TAG, "authenticationResponse response null");
                    isRunning = false;
                    callback.onFailure("authenticationResponse response null");
                    return;
                }

                // The log and the callback say authenticationRequest although this is the response
                // step, so the failure text alone does not show which step failed.
                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    UCLogUtil.e(TAG, "authenticationRequest code:" + response.code()
                            + " message:" + response.message());
                    isRunning = false;
                    callback.onFailure("authenticationRequest failed:" + response.message());
                    return;
                }

                // Cleared before onSuccess, so a caller that starts a new authentication from
                // inside the callback is not turned away by the guard.
                isRunning = false;
                callback.onSuccess(response.body().data);
            }
        });
    }

    /**
     * Parses the QR content only after several checks pass in order: PasskeySdk.isSupportInternal,
     * then passkeyQuery, then the PasskeySdk existence check. PasskeySdk.qrParse runs inside that
     * check's onSuccess.
     */
    public void passkeyQrParse(final Activity activity, String fileContent, final PasskeyQRCallback callback) {
        UCLogUtil.i(TAG, "passkeyQrParse...");
        if (!PasskeySdk.isSupportInternal(activity)) {
            UCLogUtil.e(TAG, "passkeyQrParse not support...");
            callback.onFailure("passkeyQrParse not support...");
            return;
        }

        final String data = fileContent;
        passkeyQuery(activity, new PasskeyCheckCallback() {
            @Override
            public void onSuccess() {
                // qrParse's boolean decides the outcome: true gives onSuccess, and false gives
                // onFailure with a fixed message.
                boolean isJumpSucc = PasskeySdk.qrParse(activity, data);
                if (isJumpSucc) {
                    callback.onSuccess();
                } else {
                    callback.onFailure("Jump to fidoApp failed!");
                }
            }

            // The remaining outcomes of the query and existence check are passed straight through
            // to the QR callback unchanged.
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onPasskeyNotFound(String message) {
                callback.onPasskeyNotFound(message);
            }

            @Override
            public void onServiceNotSupport() {
                callback.onServiceNotSupport();
            }
        });
    }

    /**
     * Asks the server for the account's passkey record. On success, the record's rpId and keyId go
     * to the PasskeySdk existence check together with this same callback, so that check reports
     * the final result.
     */
    public void passkeyQuery(final Context context, final PasskeyCheckCallback callback) {
        UCLogUtil.i(TAG, "passkeyQuery...");
        final IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) ARouter.getInstance()
                .build("/account_core/account_base_main")
                .navigation();
        String accessToken = accountCoreProvider.getAccessToken(context);

        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        String envInfoStr = JsonUtil.toJson(envInfo);

        PasskeyInfoRequestParam param = new PasskeyInfoRequestParam(accessToken, envInfoStr);

        passkeyApi.passkeyQuery(param).enqueue(new Callback<CoreResponse<PasskeyInfoResult>>() {
            @Override
            public void onFailure(Call<CoreResponse<PasskeyInfoResult>> call, Throwable throwable) {
                UCLogUtil.e(TAG, "passkeyQuery onFailure" + throwable.getMessage());
                callback.onFailure("passkeyQuery onFailure." + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<CoreResponse<PasskeyInfoResult>> call,
                                   Response<CoreResponse<PasskeyInfoResult>> response) {
                if (response == null || response.body() == null) {
                    UCLogUtil.e(TAG, "passkeyQuery response null");
                    callback.onFailure("passkeyQuery response null");
                    return;
                }

                // Unlike the other flows, the HTTP status and the body flag are checked
                // separately, so body error codes can be told apart below.
                if (!response.isSuccessful()) {
                    UCLogUtil.e(TAG, "passkeyQuery code:" + response.code()
                            + " message:" + response.message());
                    callback.onFailure("passkeyQuery failed:" + response.message());
                    return;
                }

                if (!response.body().isSuccess()) {
                    // Example: an error code of 1118006 calls onPasskeyNotFound, 1118007 calls
                    // onServiceNotSupport, and any other code calls onFailure with the HTTP
                    // message.
                    if (response.body().error.code == NO_PASSKEY_RECORD) {
                        UCLogUtil.e(TAG, "Server NO_PASSKEY_RECORD");
                        callback.onPasskeyNotFound("Server PasskeyNotFound");
                    } else if (response.body().error.code == PASSKEY_SERVICE_NOT_SUPPORT) {
                        UCLogUtil.e(TAG, "Server PASSKEY_SERVICE_NOT_SUPPORT");
                        callback.onServiceNotSupport();
                    } else {
                        UCLogUtil.e(TAG, "passkeyQuery code:" + response.message());
                        callback.onFailure("passkeyQuery code:" + response.message());
                    }
                    return;
                }

                String keyId = response.body().data.getKeyId();
                String rpId = response.body().data.getRpId();

                // keyId is passed as the userId argument of passkeyCheckExist.
                passkeyCheckExist(context, rpId, keyId, callback);
            }
        });
    }

    private void passkeyCheckExist(final Context context, String rpId, String userId, final PasskeyCheckCallback callback) {
        PasskeySdk.checkExist(context, rpId, userId, callback);
    }

    public boolean isPkCanShow(Context activity) {
        UCLogUtil.i(TAG, "isPkCanShow:" + PasskeySdk.isSupportHybrid(activity));
        // Returns true only on a pad device that also passes isSupportHybrid. The log line shows
        // only the hybrid check, so on a phone a logged true can still come with a false result.
        return UCDeviceTypeFactory.isPad(activity) && PasskeySdk.isSupportHybrid(activity);
    }

    public void initPasskey(Context context, long delayTime) {
        UCLogUtil.i(TAG, "initPasskey...");
        // Passes the delay to PasskeySdk unchanged; no server request is made.
        PasskeySdk.initPasskey(context, delayTime);
    }

    public void clearPasskey(Context context) {
        UCLogUtil.i(TAG, "clearPasskey...");
        // Only PasskeySdk.clear is called; the server is not contacted, and isRunning is left
        // unchanged.
        PasskeySdk.clear(context);
    }
}
