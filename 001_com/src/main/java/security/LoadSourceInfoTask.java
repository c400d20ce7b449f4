/*
 * Asks the shared account service for the trusted device code of the given source and returns it
 * as the computed value.
 */
package security;

import app.livedata.ComputeLiveData;

import app.account.service2.AccountServiceImpl;

import com.platform.account.base.data.AcSourceInfo;

public class LoadSourceInfoTask extends ComputeLiveData {
    public final BiometricViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public LoadSourceInfoTask(BiometricViewModel biometricViewModel, AcSourceInfo acSourceInfo) {
        this.viewModel = biometricViewModel;
        this.sourceInfo = acSourceInfo;
    }

    @Override // app.livedata.ComputeLiveData
    public Object compute() {
        // The cast relies on repository being AccountServiceImpl's instance, as BiometricViewModel
        // sets it.
        return ((AccountServiceImpl) this.viewModel.repository).getTrustedDeviceCode(this.sourceInfo);
    }
}
