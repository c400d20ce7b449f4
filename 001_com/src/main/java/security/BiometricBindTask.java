/*
 * Requests the encrypted biometric binding for the signed-in user and returns the synchronous
 * result. compute pairs the access token from the view model's account service with the token
 * field in one request, sent through a BiometricApi built from a fresh network client.
 */
package security;

import app.livedata.ComputeLiveData;

import app.account.service2.AccountServiceImpl;
import app.security.BiometricApi;
import app.security.SecurityDeviceApi;
import account.net.RetrofitCallHelper;
import network.client.NetworkManager;

import com.platform.account.security.bean.BiometricBindingBean;

public class BiometricBindTask extends ComputeLiveData {
    public final BiometricViewModel viewModel;
    public final String token;
    public final String callbackName;

    public BiometricBindTask(BiometricViewModel biometricViewModel, String token, String callbackName) {
        this.viewModel = biometricViewModel;
        this.token = token;
        this.callbackName = callbackName;
    }

    @Override // app.livedata.ComputeLiveData
    public Object compute() {
        // Same cast and access-token lookup as the other biometric tasks; the token read here is
        // separate from the token field.
        AccountServiceImpl service = (AccountServiceImpl) this.viewModel.repository;
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        BiometricApi biometricApi = networkManager.createClient().create(BiometricApi.class);
        RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SecurityDeviceApi.class);
        String userToken = service.getAccessToken();
        // token is the second field of the bind request. callbackName is passed to executeSync.
        return networkManager.executeSync(biometricApi.getEncryptBinding(new BiometricBindingBean.Request(userToken, this.token)), this.callbackName);
    }
}
