package userinfo;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.interfaces.IBiometricApi;

/**
 * A disk task of one kind on the account its caller names:
 * 1 the device's biometrics changed: the account's stale biometric binding and its key are removed.
 */
public final class InsertUserInfoRunnable implements Runnable {
    public final Context context;
    public final AcSourceInfo sourceInfo;
    public final String ssoid;
    public final int kind;

    public InsertUserInfoRunnable(Context context, AcSourceInfo sourceInfo, String ssoid, int kind) {
        this.context = context;
        this.sourceInfo = sourceInfo;
        this.ssoid = ssoid;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                AcBiometricDbManager.removeBiometricBindData(ssoid, "biometrics");
                IBiometricApi biometricApi = ThirdOauthManager.getInstance(context).createBiometricApi();
                if (biometricApi != null) {
                    biometricApi.removeKey(ssoid);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
