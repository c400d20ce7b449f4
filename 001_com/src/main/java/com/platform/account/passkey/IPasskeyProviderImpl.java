/*
 * Implements two passkey provider interfaces under the route /passkey/passkey. The newer methods
 * wrap PasskeyHelper and the FIDO2 SDK, and the older methods adapt their arguments and callbacks
 * onto the newer ones. Every newer method except init catches any exception from the helper or SDK
 * and logs it. Sign-in, QR parsing and both registrations also record an error trace event, and
 * sign-in and the two registrations then pass the message to their callback. The context saved by
 * init is read by the registration methods and isPkCanShow, so init has to run before them. For an
 * older-style sign-in, the result arrives through PasskeyViewModel's LiveData, and handOn turns
 * its code into a UserInfo through a chain of network calls before answering on the main thread.
 */
package com.platform.account.passkey;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.support.v4.media.LogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.MapStringOutlines;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.callback.PasskeyCallback;
import app.callback.QrParseCallback;
import app.callback.Callback2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.normelia.fido2sdk.Fido2Sdk;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.userinfo.observer.CaptureObserver;
import com.platform.usercenter.api.PasskeyQRCallback;

import account.task.PasskeyHelper;
import account.nearlog.LogUtil2;
import app.login.passkey.PasskeyLoginCallback;
import app.login.passkey.PasskeyViewModel;
import app.passkey.PasskeyQrParseCallback;
import app.trace.AcTraceManager;
import account.net.RetrofitCallHelper;
import app.executor.AppExecutors;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.sign.login.passkey.bean.LoginValidatePkContent;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.usercenter.data.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@Route(path = "/passkey/passkey")
public class IPasskeyProviderImpl implements IPasskeyProvider,
        com.platform.usercenter.api.IPasskeyProvider {

    /**
     * Context saved by init; it stays null until init runs and is read by queryPasskeyStatus,
     * createPasskey and isPkCanShow.
     */
    public Context ctx;

    @Override
    public void showPasskeyDialog(AcSourceInfo acSourceInfo, Fragment fragment, PasskeyCallback callback) {
        try {
            PasskeyHelper.getInstance().authenticatePasskey(acSourceInfo, fragment, callback);
        } catch (Exception e) {
            LogOutlines.logErrorWithExceptionMessage(e, StringBuilderOutlines.newBuilder("passkeyAuthentication failed:"), "IPasskeyProviderImpl");
            // The extras map gets type set to error and is handed to recordEvent as a read-only
            // view, so the trace manager cannot alter it.
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "pk_impl_auth_exp");
            map.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, e, Collections.unmodifiableMap(map));
            // The failure message is the fixed prefix followed by the exception message. Reaching
            // the caller needs callback to be a PasskeyLoginCallback, and passkeyAuthentication
            // supplies one.
            String msg = android.support.v4.media.session.BundleLogOutlines.appendExceptionMessage(e, new StringBuilder().append("passkeyAuthentication failed:"));
            ((PasskeyLoginCallback) callback).onLoginFailed(msg);
        }
    }

    @Override
    public void startPasskeyRegistration(Activity activity, long userId) {
        try {
            // Failures here are only logged, and the caller receives no signal that registration
            // did not start.
            PasskeyHelper.getInstance().initPasskey(activity, userId);
        } catch (Exception e) {
            LogOutlines.logErrorWithExceptionMessage(e, StringBuilderOutlines.newBuilder("initPasskey failed:"), "IPasskeyProviderImpl");
        }
    }

    @Override
    public void parseQrCode(Activity activity, AcSourceInfo acSourceInfo, String url, QrParseCallback callback) {
        try {
            // On an exception the caller's callback is not called; the error is traced under event
            // id pk_impl_qr_parse_exp and then logged.
            PasskeyHelper.getInstance().parsePasskeyQr(activity, acSourceInfo, url, callback);
        } catch (Exception e) {
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "pk_impl_qr_parse_exp");
            map.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, e, Collections.unmodifiableMap(map));
            LogOutlines.logErrorWithExceptionMessage(e, new StringBuilder().append("passkeyQrParse failed:"), "IPasskeyProviderImpl");
        }
    }

    @Override
    public void queryPasskeyStatus(AcSourceInfo acSourceInfo, Callback2<String> callback) {
        try {
            // Uses the saved ctx, so init must have run first. An exception is traced with the
            // strings account_login_guide and pk_register_impl_exp and passed to onError with the
            // prefixed message.
            PasskeyHelper.getInstance().registerPasskey(ctx, acSourceInfo, callback);
        } catch (Exception e) {
            LogOutlines.logErrorWithExceptionMessage(e, StringBuilderOutlines.newBuilder("passkeyRegistration failed:"), "IPasskeyProviderImpl");
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id", "pk_register_impl_exp");
            map.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, e, Collections.unmodifiableMap(map));
            String msg = android.support.v4.media.session.BundleLogOutlines.appendExceptionMessage(e, new StringBuilder().append("passkeyRegistration failed:"));
            callback.onError(msg);
        }
    }

    @Override
    public void createPasskey(AcSourceInfo acSourceInfo, String accountName, String encrypt, String userId, Callback2<String> callback) {
        try {
            // Arguments go to PasskeyHelper unchanged together with the saved ctx. An exception is
            // traced, logged as a warning and passed to onError with the prefixed message.
            PasskeyHelper.getInstance().registerPasskeySafe(ctx, acSourceInfo, accountName, encrypt, userId, callback);
        } catch (Exception e) {
            HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "pk_impl_safe_register_exp");
            map.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, e, Collections.unmodifiableMap(map));
            LogUtil2.logWarningTagged("IPasskeyProviderImpl", "passkeyRegistration failed:" + e.getMessage());
            String msg = android.support.v4.media.session.BundleLogOutlines.appendExceptionMessage(e, new StringBuilder().append("passkeyRegistration failed:"));
            callback.onError(msg);
        }
    }

    @Override
    public void init(Context context) {
        // Calling init again replaces the context used by every later call.
        ctx = context;
    }

    @Override
    public void clearPasskeyState() {
        try {
            PasskeyHelper.getInstance();
            LogUtil2.logInfoTagged("PasskeyHelper", "clearPasskey...");
        } catch (Exception e) {
            LogOutlines.logErrorWithExceptionMessage(e, StringBuilderOutlines.newBuilder("clearPasskey failed:"), "IPasskeyProviderImpl");
        }
    }

    @Override
    public boolean isPasskeySupported(Activity activity) {
        try {
            // Any exception from the SDK is treated as unsupported and yields false instead of
            // propagating.
            return Fido2Sdk.getInstance().isFido2FeatureSupported(activity);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("IPasskeyProviderImpl", e.getMessage());
            return false;
        }
    }

    // The older callers reach this route under com.platform.usercenter.api.IPasskeyProvider: each of its
    // methods hands on to the member above that does the same job, their callbacks told through the
    // callback types those members take.
    @Override
    public boolean isPkCanShow() {
        // Both the helper's OS version check and FIDO2 support on the saved ctx must hold. The
        // version check runs first, so a failing version skips the SDK call.
        return PasskeyHelper.getInstance().checkOsVersion() && Fido2Sdk.getInstance().isFido2FeatureSupported(ctx);
    }

    @Override
    public void passkeyRegistration(com.platform.usercenter.api.PasskeyCallback<String> callback) {
        // Wraps the older callback in RegistrationCallback and uses the unknown source, because
        // the older signature carries no source info.
        queryPasskeyStatus(AcSourceInfo.getUnknownSource(), new RegistrationCallback(callback));
    }

    @Override
    public void passkeyRegistrationSafe(String userName, String buc, String userType,
                                        com.platform.usercenter.api.PasskeyCallback<String> callback) {
        // Arguments map by position: userName becomes accountName, buc becomes encrypt, and
        // userType becomes userId.
        createPasskey(AcSourceInfo.getUnknownSource(), userName, buc, userType, new RegistrationCallback(callback));
    }

    @Override
    public void passkeyAuthentication(Activity activity, com.platform.usercenter.api.PasskeyCallback<Object> callback) {
        // The activity must be a FragmentActivity, because both the ViewModel scope and the
        // observer's lifecycle owner come from it; any other activity throws ClassCastException
        // here.
        FragmentActivity host = (FragmentActivity) activity;
        PasskeyViewModel viewModel = new ViewModelProvider(host).get(PasskeyViewModel.class);
        // Removing earlier observers first stops repeated calls from stacking observers that would
        // each hand the same result on.
        viewModel.resultLiveData.removeObservers(host);
        // LiveData replays its current value to a new observer, so the value held now is
        // remembered and skipped by identity. For example, if result A is already held, the
        // observer first receives A and ignores it, and a later result B goes to handOn.
        Object stale = viewModel.resultLiveData.getValue();
        viewModel.resultLiveData.observe(host, result -> {
            if (result != stale) {
                handOn(result, callback);
            }
        });
        // Source info comes from the activity, and the fragment passed is the primary navigation
        // fragment of its support fragment manager. The start param tags the sign-in with the
        // PASSKEY type id.
        showPasskeyDialog(AcSourceInfo.getByActivity(activity), host.getSupportFragmentManager().getPrimaryNavigationFragment(),
                new PasskeyLoginCallback(viewModel, new LoginRegisterStartParam(true, null, LoginRegisterTypeId.PASSKEY.getType())) {
                    @Override
                    public void onLoginFailed(String error) {
                        // A failed sign-in goes straight to the older callback's onFailure without
                        // passing through handOn.
                        callback.onFailure(error);
                    }
                });
    }

    @Override
    public void initPasskey(long acId) {
        // Uses whichever activity ActivityHelper reports as topmost at the moment of the call.
        startPasskeyRegistration(activitymgr.ActivityHelper.getTopActivity(), acId);
    }

    @Override
    public void clearPasskey() {
        clearPasskeyState();
    }

    @Override
    public void passkeyQrParse(Activity activity, String url, PasskeyQRCallback callback) {
        // The same source info feeds both the parse call and the CaptureObserver. The activity
        // must be an AppCompatActivity for the cast below.
        AcSourceInfo sourceInfo = AcSourceInfo.getByActivity(activity);
        parseQrCode(activity, sourceInfo, url, new PasskeyQrParseCallback(new CaptureObserver((AppCompatActivity) activity, sourceInfo), "") {
            @Override
            public void onFailure(String msg) {
                // This override forwards only failures to the older QR callback.
                callback.onFailure(msg);
            }
        });
    }

    /**
     * The older callers take the account a passkey signs in as its UserInfo: a passkey's code signs in through the
     * newer sign-in's steps (check, validate, completion, ticket-to-token), as the passkey chain step goes on with it.
     */
    static void handOn(AcPasskeyAuthResult result, com.platform.usercenter.api.PasskeyCallback<Object> callback) {
        // A blank code or an unsuccessful result fails at once on the calling thread, before any
        // network work; the message appends the result's string form.
        if (TextUtils.isEmpty(result.code) || !result.result.isSuccess()) {
            callback.onFailure("passkeyAuthentication failed:" + result.result);
            return;
        }
        // The requests run synchronously one after another on the network executor, so that thread
        // blocks on each of them in turn.
        AppExecutors.Holder.instance.networkExecutor().execute(() -> {
            RetrofitCallHelper helper = RetrofitCallHelper.InstanceHolder.INSTANCE;
            LoginRegisterNetService service = helper.createService(LoginRegisterNetService.class);
            LoginRegisterCheckBean check = new LoginRegisterCheckBean();
            check.loginRegisterTypeId = LoginRegisterTypeId.PASSKEY.getType();
            // The check request names the PASSKEY type and sends the passkey code as its account
            // id.
            check.accountId = result.code;
            AcNetResponse<LoginRegisterCheckData, Object> checked = helper.executeSync(service.check(new HashMap<>(), check));
            // A failed check or missing data leaves processToken null, which skips every later
            // request and ends in failure.
            String processToken = checked.isSuccess() && checked.getData() != null ? checked.getData().processToken : null;
            HashMap<String, String> headers = new HashMap<>();
            // The validation request carries the passkey type in the X-Validation-Method header,
            // plus the process token, the code wrapped as passkey content and an empty list.
            headers.put("X-Validation-Method", LoginRegisterTypeId.PASSKEY.getType());
            AcNetResponse<LoginRegisterValidData, Object> valid = processToken == null ? null : helper.executeSync(service.valid(headers, new LoginRegisterValidBean(processToken, new LoginValidatePkContent(result.code), new ArrayList<>())));
            // A ticket is taken only from a successful validation that has data.
            String ticket = valid != null && valid.isSuccess() && valid.getData() != null ? valid.getData().ticket : null;
            AcTicket2TokenResponse token = null;
            // Completion is attempted only with a ticket, and only a successful completion lets
            // the ticket be exchanged for tokens with the action LOGIN.
            if (ticket != null && helper.executeSync(service.complete(new LoginRegisterCompleteBean(processToken, ticket, false))).isSuccess()) {
                AcNetResponse<AcTicket2TokenResponse, Object> signedIn = AcTokenManager.getInstance().ticket2Token(new HashMap<>(), AcSourceInfo.getUnknownSource(), ticket, "LOGIN");
                token = signedIn.isSuccess() ? signedIn.getData() : null;
            }
            UserInfo info = null;
            // Fields are copied from the token response. Any failed step leaves token null, so
            // info stays null.
            if (token != null) {
                info = new UserInfo();
                info.ssoid = token.ssoid;
                info.primaryToken = token.primaryToken;
                info.userToken = token.refreshTicket;
                info.refreshTicket = token.refreshTicket;
                info.userName = token.userName;
                info.accountName = token.accountName;
                info.country = token.countryCode;
                info.needBind = token.needBind;
                info.nameModified = token.nameModified;
                info.avatarUrl = token.avatarUrl;
                info.deviceId = token.deviceId;
                info.secondaryTokenMap = token.secondaryTokenMap;
            }
            // A separate final variable is needed for the lambda, because info is assigned twice
            // above.
            UserInfo signedInInfo = info;
            // The outcome is posted to the main thread, so the callback never runs on the network
            // executor. Any step that yields no token ends in the same generic failure message.
            AppExecutors.Holder.instance.mainThread.handler.post(() -> {
                if (signedInInfo != null) {
                    callback.onSuccess(signedInInfo);
                } else {
                    callback.onFailure("passkey sign-in failed");
                }
            });
        });
    }

    /**
     * Tells an older caller's callback the outcome of a registration.
     */
    static class RegistrationCallback implements Callback2<String> {
        /**
         * The older callback that receives each registration outcome.
         */
        final com.platform.usercenter.api.PasskeyCallback<String> callback;

        RegistrationCallback(com.platform.usercenter.api.PasskeyCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(String msg) {
            // Errors reach the older callback as onFailure with the message unchanged.
            callback.onFailure(msg);
        }

        @Override
        public void onSuccess(String result) {
            callback.onSuccess(result);
        }
    }
}
