/*
 * Holds the state shared by the steps of an account logout flow: access token, verification code,
 * find-phone status, check flags, user and source info, and the hosting activity. The step classes
 * receive this ViewModel and read or write its public fields directly, while stepResult carries
 * step results to observers. The running step chain's subscription is kept in disposable so it can
 * be cancelled, and clearing the ViewModel cancels it.
 */
package account.logout.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;

import wallet.WalletCardHelper;
import router.core.Router;
import app.trace.AcTraceManager;

public class AcLogoutViewModel extends ViewModel {
    public final MutableLiveData<AcLogoutStepResult> stepResult = new MutableLiveData<>();

    private final String TAG = "AcLogoutViewModel";

    public Disposable disposable;

    public String accessToken = "";

    public String verifyCode = "";
    public FindPhoneSwitchStatusBean findPhoneStatus;
    public boolean isPasswordChecked = false;
    public boolean isVerified = false;
    public boolean isFindPhoneChecked;
    /** Whether this logout also clears the account's local data. */
    public boolean isProcessing;

    /**
     * Returns true only when a core provider is registered and it reports the token as invalid;
     * with no provider the answer is false, so no password is asked for.
     */
    public boolean isPasswordRequired() {
        ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);
        boolean isTokenInvalid = provider != null && provider.getInValidInfo().isTokenInvalid();
        android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("checkNeedPassword isTokenInvalid=", isTokenInvalid, TAG);

        // token过期，需要密码
        return isTokenInvalid;
    }

    public WalletCardHelper callback;

    public final androidx.room.FamilyGuardianRepository executor = new androidx.room.FamilyGuardianRepository(4);

    public String phoneNumber;

    public AcUserInfo userInfo;
    public AcSourceInfo sourceInfo;
    public AcLogoutMainActivity logoutActivity;

    @Override
    public void onCleared() {
        dispose();
    }

    public final void dispose() {
        // A trace event is recorded only when a live subscription is actually cancelled; an
        // already disposed one is just dropped.
        if (disposable == null) return;
        if (!disposable.isDisposed()) {
            disposable.dispose();

            AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
            int code = -322084;
            String codeText = String.valueOf(code);
            HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "method_id", "step_dispose_result", "log_tag",
                    "account_exist");
            map.put("event_id", "exit_account_step_result");
            map.put("type", "background");
            map.put("step", "dispose");
            map.put("result", "fail");
            map.put("code", codeText);
            map.put("msg", "logout disposed");
            traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        }
        // Cleared whenever a subscription was held, so calling dispose again does nothing.
        disposable = null;
    }
}
