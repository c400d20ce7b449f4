/*
 * Entry points for passkey setup, registration, QR parsing and sign-in, shared through one lazily
 * built instance that owns the PasskeyApi service. parsePasskeyQr and both register methods first
 * require checkOsVersion and Fido2Sdk feature support, and otherwise record a trace event and
 * report failure through their callback; initPasskey checks only checkOsVersion, and
 * authenticatePasskey checks neither. Server work is handed to task objects, given this helper,
 * that run on the shared network executor. registerWithFido2 and fidoAuthentication parse server
 * JSON into an SDK request, run it through Fido2Sdk, and on success turn the SDK response into a
 * credentials JSON string for a follow-up server task.
 */
package account.task;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.MapStringOutlines;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.s_2;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.callback.Callback2;
import app.callback.PasskeyCallback;
import app.callback.QrParseCallback;
import app.common.io.DeviceInfo2;
import app.executor.AppExecutors;
import app.fido.Fido2Callback;
import app.fido.Fido2Handler;
import app.fido.RegistrationOptionsParser;
import app.fido.ServerDataParser;
import app.login.passkey.PasskeyLoginCallback;
import app.passkey.PasskeyQrParseCallback;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;
import fido.client.GetAuthenticatorTask;
import fido.client.TaskController;
import passkey.PasskeyApi;
import passkey.callback.GetAuthenticatorsCallback;
import passkey.callback.PasskeyQueryCallback;
import passkey2.PasskeyAuthTask;
import passkey2.PasskeyViewModel;

/**
 * Used for Passkey related processing.
 */
public class PasskeyHelper {
    /**
     * Package-private so FidoAuthCallback logs under the same tag.
     */
    static final String TAG = "PasskeyHelper";

    public PasskeyApi api;

    /**
     * The Retrofit service is built once here; with a private constructor, the holder below is the
     * only place an instance is made.
     */
    private PasskeyHelper() {
        api = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(PasskeyApi.class);
    }

    public static synchronized PasskeyHelper getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * The JVM initializes this holder class on first access to instance, so the helper and its api
     * are created lazily and once.
     */
    public static class SingletonHolder {
        public static final PasskeyHelper instance = new PasskeyHelper();
    }

    /**
     * Support is decided only by DeviceInfo2.isOverseas: true when the device is not overseas; no
     * OS version is read.
     */
    public final boolean checkOsVersion() {
        boolean isSupport = !DeviceInfo2.isOverseas();
        android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("Passkey checkOsVersion:", isSupport, TAG);
        return isSupport;
    }

    public void initPasskey(final Activity activity, long cacheHours) {
        LogUtil2.logInfoTagged(TAG, "initPasskey...");
        if (!checkOsVersion()) {
            return;
        }
        Log.i("PasskeySdk", "initPasskey: " + activity);
        // A missing timestamp reads as 0, so deltaHours becomes hours since the epoch and the
        // cache check below never skips a first run.
        long checkTimestamp = activity.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).getLong("checkTimestamp", 0);
        // Integer division truncates to whole hours: 90 minutes gives 1, 59 minutes gives 0.
        long deltaHours = (System.currentTimeMillis() - checkTimestamp) / (1000 * 60 * 60);
        // Taking abs also skips when the stored time lies in the future; e.g. cacheHours 24 and a
        // timestamp 3 hours ahead give -3, so 3 < 24 returns. With cacheHours 0 or less the query
        // always runs.
        if (Math.abs(deltaHours) < cacheHours) {
            Log.i("PasskeySdk", "initPasskey: deltaTime < cacheHours: " + deltaHours);
            return;
        }
        // Authenticators are queried in SERVICE mode, reusing the api clients of the SDK's task
        // controller, and the result goes to a GetAuthenticatorsCallback bound to the activity.
        Fido2Sdk sdk = Fido2Sdk.getInstance();
        GetAuthenticatorsCallback authenticatorsCallback = new GetAuthenticatorsCallback(activity);
        androidx.core.content.d_2.s("Fido2Sdk", "getAuthenticators 2.3.1");
        TaskController taskController = sdk.taskController;
        androidx.core.content.d_2.s("TaskController", "getAuthenticators");
        GetAuthenticatorTask.AuthenticatorTaskParams builder = new GetAuthenticatorTask.AuthenticatorTaskParams(activity);
        builder.mode = Fido2Sdk.Mode.SERVICE;
        builder.apiClients = taskController.apiClients;
        builder.direct = false;
        new GetAuthenticatorTask(builder, authenticatorsCallback).start();
    }

    public void parsePasskeyQr(final Activity activity, AcSourceInfo sourceInfo, String strCallback, QrParseCallback callback) {
        LogUtil2.logInfoTagged(TAG, "passkeyQrParse...");
        // Both checks must pass; the failure path casts the listener to PasskeyQrParseCallback, so
        // any other QrParseCallback throws ClassCastException here.
        if (!checkOsVersion() || !Fido2Sdk.getInstance().isFido2FeatureSupported(activity)) {
            LogUtil2.logWarningTagged(TAG, "passkeyQrParse not support...");
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id",
                    "pk_qr_parse_not_support");
            map.put("type", "background");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            ((PasskeyQrParseCallback) callback).onFailure("passkeyQrParse not support...");
            return;
        }
        // The scanned string is kept as QrQueryCallback.qrCode with the listener and activity, and
        // the query itself runs in AccountTask on the network executor.
        PasskeyQueryCallback call = new QrQueryCallback(callback, activity, strCallback);
        LogUtil2.logInfoTagged(TAG, "passkeyQuery...");
        AppExecutors.Holder.instance.networkExecutor().execute(new AccountTask(this, sourceInfo, call, activity, 0));
    }

    public void registerPasskey(final Context context, AcSourceInfo sourceInfo, final Callback2<String> callback) {
        LogUtil2.logInfoTagged(TAG, "passkeyRegistration...");
        // Unsupported devices get an "error"-typed trace and callback.onError; no task is queued.
        if (!checkOsVersion() || !Fido2Sdk.getInstance().isFido2FeatureSupported(context)) {
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                    "pk_register_not_support");
            map.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            LogUtil2.logWarningTagged(TAG, "passkeyRegistration not support...");
            callback.onError("passkeyRegistration not support...");
            return;
        }
        // PasskeyRegInfoTask runs off the calling thread with this helper, the context and the
        // callback; any result reaches callback from that task.
        AppExecutors.Holder.instance.networkExecutor().execute(new PasskeyRegInfoTask(this, sourceInfo, callback, context));
    }


    /**
     * Same gate as registerPasskey, but the unsupported case is traced as "background" under its
     * own event id, and id1, pwd and ticket are passed on to SafeRegInfoTask.
     */
    public void registerPasskeySafe(final Context context, AcSourceInfo sourceInfo, String id1, String pwd, String ticket, final Callback2<String> callback) {
        LogUtil2.logInfoTagged(TAG, "passkeyRegistrationSafe...");
        if (!checkOsVersion() || !Fido2Sdk.getInstance().isFido2FeatureSupported(context)) {
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id",
                    "pk_safe_register_not_support");
            map.put("type", "background");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            LogUtil2.logWarningTagged(TAG, "passkeyRegistrationSafe not support...");
            callback.onError("passkeyRegistrationSafe not support...");
            return;
        }
        AppExecutors.Holder.instance.networkExecutor().execute(new SafeRegInfoTask(this, sourceInfo, id1, pwd, ticket, callback, context));
    }


    /**
     * jsonInfo is parsed with RegistrationOptionsParser.creationHandler; a Fido2Exception is
     * traced with the exception attached and reported through onError, and Fido2Sdk is never
     * called.
     */
    public final void registerWithFido2(final Context context, final AcSourceInfo sourceInfo, String jsonInfo, final Callback2<String> callback) {
        ServerDataParser fido2Request;
        try {
            fido2Request = ServerDataParser.parse(jsonInfo, RegistrationOptionsParser.creationHandler);
        } catch (Fido2Exception e) {
            LogUtil2.logInfoTagged(TAG, "fido2Request Registration init failed!" + e.getMessage());
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                    "pk_register_fido2request");
            map.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, e, Collections.unmodifiableMap(map));
            callback.onError("fido2Request Registration init failed!" + e.getMessage());
            return;
        }
        LogUtil2.logVerboseTagged(TAG, "Fido2Sdk execute Registration");
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                "pk_register_sdk_request");
        map.put("type", "background");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        // The mode is set on the shared Fido2Sdk singleton just before execute, so this
        // registration runs with SERVICE_ACCOUNT; initPasskey instead builds its task with
        // Mode.SERVICE.
        Fido2Sdk.getInstance().setInteractionMethod(Fido2Sdk.Mode.SERVICE_ACCOUNT);
        Fido2Sdk.getInstance().execute(context, fido2Request, new Fido2Callback() {
            @Override
            public void onSuccess(Fido2Response result) {
                final Fido2Response r = result;
                LogUtil2.logInfoTagged(TAG, "registration onFidoSuccess...");
                // A null response counts as failure: traced as "fail" and reported through
                // onError.
                final boolean isSuccess = r != null;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                        s_2.M(isSuccess ? "success" : "fail", "", ""));
                if (!isSuccess) {
                    LogUtil2.logWarningTagged(TAG, "registration onFidoSuccess response null");
                    callback.onError("registration onFidoSuccess response null");
                    return;
                }
                try {
                    String requestId = r.requestId;
                    // Same layout as for authentication, e.g. {"id":…,"type":…,"response":{…}}
                    // with "extensionsOutputs" added only when present.
                    JSONObject credentialsJsonObj = new JSONObject();
                    credentialsJsonObj.put("id", r.data.id);
                    credentialsJsonObj.put("type", r.data.type);
                    credentialsJsonObj.put("response", new JSONObject(r.data.clientOutputs));
                    if (r.data.extensionOutputs != null) {
                        credentialsJsonObj.put("extensionsOutputs", new JSONObject(r.data.extensionOutputs));
                    }
                    String credentials = credentialsJsonObj.toString();
                    LogUtil2.logInfoTagged(TAG, "registration onFidoSuccess credentials:" + credentials);
                    // PasskeyHelper.this is the outer helper, not this anonymous callback;
                    // PasskeyRegTask gets the credentials and the SDK's requestId.
                    AppExecutors.Holder.instance.networkExecutor().execute(new PasskeyRegTask(PasskeyHelper.this, sourceInfo, credentials, requestId, callback));
                } catch (Exception e3) {
                    callback.onError("Response format error:" + e3.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LogUtil2.logWarningTagged(TAG, "onFidoFailed errorCode=" + errorCode + ",message=" + message);
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                        s_2.M("fail", errorCode + "", message));
                callback.onError("onFidoFailed errorCode=" + errorCode + ",message=" + message);
            }
        });
    }

    public void authenticatePasskey(final AcSourceInfo sourceInfo, final Fragment fragment, final PasskeyCallback callback) {
        LogUtil2.logInfoTagged(TAG, "passkeyAuthentication...");
        // ViewModelProvider(fragment) scopes the view model to the fragment, so repeated calls
        // from the same fragment share one PasskeyViewModel.
        final PasskeyViewModel viewModel = new ViewModelProvider(fragment).get(PasskeyViewModel.class);
        PasskeyAuthTask passkeyAuthInfo = new PasskeyAuthTask(viewModel, sourceInfo);
        // With the fragment as LifecycleOwner, updates are delivered only while it is started and
        // the observer is dropped when it is destroyed.
        passkeyAuthInfo.getLiveData().observe(fragment, new Observer<AcNetResponse<AcPasskeyResponse, Object>>() {
            @Override
            public void onChanged(AcNetResponse<AcPasskeyResponse, Object> authenticationResponse) {
                // All three must hold; e.g. a successful response whose webAuthnRequest is null is
                // treated as a failure.
                boolean isSuccess = authenticationResponse.isSuccess() && authenticationResponse.getData() != null
                        && authenticationResponse.getData().webAuthnRequest != null;
                HashMap map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id",
                        "pk_auth_info_response");
                map.put("type", "network");
                map.put("result_id", isSuccess ? "success" : "fail");
                map.put("error_msg", authenticationResponse.getNetMessage());
                map.put("error_code", android.support.v4.media.ResponseLogOutlines.appendResponseCode(authenticationResponse, new StringBuilder(), ""));
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));

                // On failure the code, net message and error object as JSON are logged, and
                // callback must be a PasskeyLoginCallback for the cast.
                if (!isSuccess) {
                    LogUtil2.logWarningTagged(TAG, "authenticationResponse code:" + authenticationResponse.getCode() +
                            " message:" + authenticationResponse.getNetMessage() +
                            " msgObject = " + JsonUtils.toJson(authenticationResponse.getError()));
                    ((PasskeyLoginCallback) callback).onLoginFailed("passkeyAuthentication authInfo fail");
                    return;
                }
                // The webAuthnRequest's toString text is the JSON that fidoAuthentication parses.
                fidoAuthentication(sourceInfo, viewModel, fragment, authenticationResponse.getData().webAuthnRequest.toString(), callback);
            }
        });
        LogUtil2.logInfoTagged(TAG, "requestAuthenticationInfo...");
        new PasskeyAuthTask(viewModel, sourceInfo).getLiveData();
    }

    private void fidoAuthentication(final AcSourceInfo sourceInfo, final PasskeyViewModel viewModel, final Fragment fragment,
                                    String jsonInfo, final PasskeyCallback callback) {
        LogUtil2.logInfoTagged(TAG, "fidoAuthentication...");
        ServerDataParser fido2Request;
        try {
            // Authentication parses with Fido2Handler.authHandler, where registration uses the
            // creation handler.
            fido2Request = ServerDataParser.parse(jsonInfo, Fido2Handler.authHandler);
        } catch (Fido2Exception e) {
            LogUtil2.logWarningTagged(TAG, "Fido2Request Authentication init failed!" + e.getMessage());
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register",
                    "event_id", "login_pk_auth_fido2request");
            map.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, e, Collections.unmodifiableMap(map));
            ((PasskeyLoginCallback) callback).onLoginFailed("Fido2Request Authentication init failed!" + e.getMessage());
            return;
        }
        // Checked after parsing and before requireActivity, which throws IllegalStateException for
        // a detached fragment; this path traces and reports the failure instead.
        if (!fragment.isAdded()) {
            LogUtil2.logWarningTagged(TAG, "fidoAuthentication but activity has been destroyed");
            HashMap map = new HashMap<>(3);
            map.put("log_tag", "account_login_register");
            map.put("event_id", "pk_fragment_not_attach");
            map.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            ((PasskeyLoginCallback) callback).onLoginFailed("fidoAuthentication but activity has been destroyed");
            return;
        }
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register",
                "event_id", "pk_launch_qr_request");
        // A "view" trace is recorded just before the SDK is launched.
        map.put("type", "view");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        LogUtil2.logInfoTagged(TAG, "Fido2Sdk execute...");
        // FidoAuthCallback receives this helper and the callback and carries on from the SDK
        // result.
        Fido2Sdk.getInstance().execute(fragment.requireActivity(), fido2Request, new FidoAuthCallback(this, sourceInfo, callback, viewModel, fragment));
    }

    /**
     * What a passkey query for a scanned QR code carries to PasskeyQueryTask: the scan's listener,
     * the activity that scanned and the scanned code.
     */
    public static class QrQueryCallback implements PasskeyQueryCallback {
        public final QrParseCallback listener;
        public final Context context;
        public final String qrCode;

        public QrQueryCallback(QrParseCallback listener, Context context, String qrCode) {
            this.listener = listener;
            this.context = context;
            this.qrCode = qrCode;
        }
    }
}
