/*
 * Runs the biometric change check for biometricId through the IBiometricApi that ThirdOauthManager
 * creates, and returns the outcome from compute() as a boolean.
 */
package guidance;

import android.content.Context;

import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.ThirdOauthManager;
import app.livedata.ComputeLiveData;

/**
 * Returns false only when the check returns changedCode or no IBiometricApi is available.
 */
public class CheckBiometricChangeTask
extends ComputeLiveData {
    public final Context context;
    public final String biometricId;

    public CheckBiometricChangeTask(GuidanceViewModel viewModel, Context context, String string) {
        super();
        this.context = context;
        this.biometricId = string;
    }

    @Override
    public Object compute() {
        Context context = this.context;
        String string = this.biometricId;
        ThirdOauthManager thirdOauthManager = ThirdOauthManager.getInstance(context);
        IBiometricApi biometricApi = thirdOauthManager.createBiometricApi();
        // Starts as false, so a missing API gives the same result as a detected change.
        boolean unchanged = false;
        if (biometricApi != null) {
            // Any result other than the changed code turns the value true, other error codes
            // included.
            int result = biometricApi.checkBiometricChange(string, 15);
            int changedCode = -1007;
            if (result != changedCode) {
                unchanged = true;
            }
        }
        return unchanged;
    }
}
