package androidx.appcompat.app;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.interfaces.IBiometricApi;

import java.lang.ref.WeakReference;
import java.util.List;

import account.logout.dialog.LogoutBindPhoneDialogFragment;
import app.result.DelegateCallback;
import fido.client.ActivityCommunicator;

/**
 * A task of one kind on the two objects its caller gives:
 * 1 the FIDO screen is cleared after an error (activity reference, clear intent),
 * 3 the biometric keys changed: every biometric binding is removed with its key (activity, source),
 * 5 the logout flow asks to bind a phone first (fragment manager, choice callback).
 */
public final class s_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public s_2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ActivityCommunicator.startActivityFinally((WeakReference) first, (Intent) second);
                return;
            case 3: {
                Context context = (Context) first;
                AcSourceInfo sourceInfo = (AcSourceInfo) second;
                List<AcBiometricBindData> bindDataList = AcBiometricDbManager.removeBiometricBindList("biometrics");
                AcBiometricTraceHelper.removeAllBindRecords(false, sourceInfo, bindDataList);
                IBiometricApi biometricApi = ThirdOauthManager.getInstance(context).createBiometricApi();
                if (biometricApi != null) {
                    for (AcBiometricBindData bindData : bindDataList) {
                        biometricApi.removeKey(bindData.getSsoid());
                    }
                }
                return;
            }
            case 5: {
                LogoutBindPhoneDialogFragment dialog = new LogoutBindPhoneDialogFragment();
                dialog.choiceCallback = (DelegateCallback) second;
                dialog.show((FragmentManager) first, "LogoutBindPhoneDialogFragment");
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
