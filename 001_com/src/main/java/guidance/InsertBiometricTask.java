/*
 * When run, writes one biometric bind record, built from the user id, device id, signature bytes
 * and token, to the biometric database through AcBiometricDbManager.
 */
package guidance;

import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;

public final class InsertBiometricTask
implements Runnable {
    public final int mode;
    public final String userId;
    public final String deviceId;
    public final byte[] signature;
    public final String token;

    public InsertBiometricTask(String string, String string2, byte[] byArray, String string3, int mode) {
        this.mode = mode;
        this.userId = string;
        this.deviceId = string2;
        this.signature = byArray;
        this.token = string3;
    }

    @Override
    public final void run() {
        // Both branches perform the same insert with the same four fields, so mode has no effect
        // on what is stored.
        switch (this.mode) {
            case 0: {
                AcBiometricDbManager.insertBiometricBindInfo(new AcBiometricBindData(this.userId, this.deviceId, this.signature, this.token));
                return;
            }
            default: {
                AcBiometricDbManager.insertBiometricBindInfo(new AcBiometricBindData(this.userId, this.deviceId, this.signature, this.token));
                return;
            }
        }
    }
}
