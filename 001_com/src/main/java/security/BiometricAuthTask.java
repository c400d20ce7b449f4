/*
 * Builds and synchronously runs the request for the signed-in user's biometric and lock-screen
 * switch states. compute reads the access token from the view model's account service, creates a
 * BiometricApi from a fresh network client, and returns whatever executeSync gives back.
 */
package security;

import app.livedata.ComputeLiveData;

import app.account.service2.AccountServiceImpl;
import app.security.BiometricApi;
import app.security.SecurityDeviceApi;
import account.net.RetrofitCallHelper;
import network.client.NetworkManager;

import com.platform.account.security.bean.BiometricBean;

public class BiometricAuthTask extends ComputeLiveData {
    public final BiometricViewModel viewModel;
    /**
     * Sent in the request together with enableLockScreen and the access token.
     */
    public final boolean enableBiometric;
    public final boolean enableLockScreen;
    public final String token;

    public BiometricAuthTask(BiometricViewModel biometricViewModel, boolean enableBiometric, boolean enableLockScreen, String token) {
        this.viewModel = biometricViewModel;
        this.enableBiometric = enableBiometric;
        this.enableLockScreen = enableLockScreen;
        this.token = token;
    }

    @Override // app.livedata.ComputeLiveData
    public Object compute() {
        // The cast holds because BiometricViewModel initialises repository to AccountServiceImpl's
        // instance.
        AccountServiceImpl service = (AccountServiceImpl) this.viewModel.repository;
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        // A new client is created on every compute call.
        BiometricApi biometricApi = networkManager.createClient().create(BiometricApi.class);
        RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SecurityDeviceApi.class);
        String userToken = service.getAccessToken();
        // The token field is passed to executeSync and is not sent in the request.
        return networkManager.executeSync(biometricApi.getSwitchStateList(new BiometricBean.Request(userToken, this.enableBiometric, this.enableLockScreen)), this.token);
    }
}
