/*
 * Fetches the biometric configuration list with an empty request and returns the synchronous
 * result. Unlike the other biometric tasks it needs no access token, so compute never reads the
 * stored view model.
 */
package security;

import app.livedata.ComputeLiveData;

import app.security.BiometricApi;
import app.security.SecurityDeviceApi;
import account.net.RetrofitCallHelper;
import network.client.NetworkManager;

import com.platform.account.security.bean.BiometricVerifySDKBean;

public class BiometricVerifyTask extends ComputeLiveData {
    public final BiometricViewModel viewModel;
    public final String token;

    public BiometricVerifyTask(BiometricViewModel biometricViewModel, String token) {
        this.viewModel = biometricViewModel;
        this.token = token;
    }

    @Override // app.livedata.ComputeLiveData
    public Object compute() {
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        // A new network client and BiometricApi are created on each compute call.
        BiometricApi biometricApi = networkManager.createClient().create(BiometricApi.class);
        RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SecurityDeviceApi.class);
        // token goes to executeSync only, not into the request.
        return networkManager.executeSync(biometricApi.getConfigList(new BiometricVerifySDKBean.Request()), this.token);
    }
}
