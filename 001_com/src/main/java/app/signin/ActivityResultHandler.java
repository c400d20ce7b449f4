/*
 * Serves as one LiveData observer for two activities, with kind selecting the branch. Kind 0
 * handles an OpHeyTapAuthContainerActivity, given a saved-state Bundle and a Boolean check result.
 * Every other kind handles an AcModifyPasswordActivity, given a message string and a
 * password-change response. target, payload and the observed value are cast separately in each
 * branch, so the constructor arguments must match the kind that is passed.
 */
package app.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.oversea.oneplus.ui.OpHeyTapAuthContainerActivity;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity;
import com.platform.account.userinfo.ui.modifypwd.AcModifySuccessActivity;

import app.common.CollectionUtils;
import app.common.ui.ToastUtils;
import app.config7.TeaStringCodec;
import app.env.PackageUtils;
import account.nearlog.LogUtil2;
import router.core.Router;

import java.util.Objects;

public final class ActivityResultHandler implements Observer {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActivityResultHandler(AcBaseBizActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.target = activity;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                OpHeyTapAuthContainerActivity activity = (OpHeyTapAuthContainerActivity) this.target;
                Bundle outState = (Bundle) this.payload;
                Boolean check = (Boolean) value;

                // This fails fast if the handler was built without an activity.
                Objects.requireNonNull(activity);
                // A true check on a fresh start, with no saved bundle, branches on login state. A
                // user who is not logged in is sent to sign-in for a result, and the external
                // launch is marked. A logged-in user goes straight to authoriseGames(false).
                if (check) {
                    if (outState == null) {
                        ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);
                        if (!provider.isLogin()) {
                            AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(
                                    activity.appInfo.getPackageName(),
                                    PackageUtils.getAppLabel(activity, activity.appInfo.getPackageName()),
                                    activity.appInfo.getBizAppId(),
                                    activity.appInfo.getBizAppKey(),
                                    activity.appInfo.getBizTraceId());
                            AcLoginExtra loginExtra = new AcLoginExtra(sourceExtra);
                            // The sign-in provider is looked up by its route path and started with
                            // request code 0, using the caller's package, label, app id, key and
                            // trace id.
                            IAcSignInProvider signInProvider = (IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation();
                            signInProvider.startLoginForResult(activity, loginExtra, 0);
                            activity.launchedExternal = true;
                        } else {
                            activity.authoriseGames(false);
                        }
                    } else {
                        // On recreation, the two saved flags are restored in order: first the
                        // external-launch flag, then the auth-check flag. An array of any other
                        // length leaves both fields untouched.
                        boolean[] savedStates = outState.getBooleanArray("KEY_LOGIN_STATE_SAVED");
                        if (savedStates.length == 2) {
                            activity.launchedExternal = savedStates[0];
                            activity.needsAuthCheck = savedStates[1];
                        }
                    }
                } else {
                    // A false check reports error 1001 and exits with the same code.
                    LogUtil2.logWarningTagged("OpHeyTapAuthContainerActivity", "cta is false");
                    activity.sendError(1001, "");
                    activity.abortExit(1001);
                }
                break;
            default:
                AcModifyPasswordActivity activity2 = (AcModifyPasswordActivity) this.target;
                String message = (String) this.payload;
                AcApiResponse acApiResponse = (AcApiResponse) value;
                // This fails fast if the handler was built without an activity.
                Objects.requireNonNull(activity2);
                if (acApiResponse.isSuccess()) {
                    LogUtil2.logInfoTagged("AcModifyPasswordActivity", "updateUserLoginPasswordByOldPwd success");
                    androidx.core.content.d_2.o0(CollectionUtils.buildMap("success", ""));
                    // Example: a payload of VIA_RESET_PASSWORD_REFRESH_TOKEN gives showMessage
                    // false. Any other string, including null, gives true, and the success screen
                    // then shows its message.
                    boolean showMessage = !TextUtils.equals(message, "VIA_RESET_PASSWORD_REFRESH_TOKEN");
                    Intent intent = new Intent(activity2, AcModifySuccessActivity.class);
                    intent.putExtra("KEY_SHOW_MESSAGE", showMessage);
                    activity2.startActivity(intent);
                    activity2.finish();
                } else {
                    androidx.core.content.d_2.o0(CollectionUtils.buildMap("fail", "set password fail and error data is null " + acApiResponse.code));
                    LogUtil2.logWarningTagged("AcModifyPasswordActivity", "updateUserLoginPasswordByOldPwd code=" + acApiResponse.code + ",message=" + acApiResponse.message);
                    boolean mIntercept = false;
                    TeaStringCodec strategy = activity2.passwordChecker;
                    if (strategy != null) {
                        int code = acApiResponse.code;
                        // For code 1012413, the checker's data is passed to its marker and
                        // the toast is suppressed. Any other code, or no passwordChecker, shows
                        // the server message.
                        if (1012413 == code) {
                            // The marker is cast to PasswordUpdateStep, so the checker must hold a
                            // marker of that type whenever this code arrives.
                            TeaStringCodec.Marker marker = strategy.marker;
                            String data = strategy.data;
                            ((com.oplus.epona.interceptor.PasswordUpdateStep) marker).update(data);
                        }
                        if (1012413 == code) {
                            mIntercept = true;
                        }
                        if (mIntercept) {
                            LogUtil2.logInfoTagged("AcModifyPasswordActivity", "mOverseaOPPdStrategy interceptCode");
                            return;
                        }
                    }
                    ToastUtils.show(activity2.getApplicationContext(), acApiResponse.message);
                }
                break;
        }
    }
}
