/*
 * Sends a biometric operation request built from the caller's account, key, signature and device
 * values plus the user's access token, and returns the synchronous result. The view model's
 * account service supplies the access token. The request fields follow the Request constructor
 * order, so swapping two String arguments here still compiles but sends them in the wrong slots.
 */
package security;

import app.livedata.ComputeLiveData;

import app.account.service2.AccountServiceImpl;
import app.security.BiometricApi;
import app.security.SecurityDeviceApi;
import account.net.RetrofitCallHelper;
import network.client.NetworkManager;

import com.platform.account.security.bean.BiometricUpdateBean;

public class BiometricUpdateTask extends ComputeLiveData {
    public final BiometricViewModel viewModel;
    public final String accountId;
    public final String bioKey;
    public final String publicKey;
    public final String signature;
    public final String deviceId;
    public final String extra;
    public final String callbackName;

    /**
     * All seven values are stored as given; nothing is checked, so null strings go straight into
     * the request.
     */
    public BiometricUpdateTask(BiometricViewModel biometricViewModel, String accountId, String bioKey, String publicKey, String signature, String deviceId, String extra, String callbackName) {
        this.viewModel = biometricViewModel;
        this.accountId = accountId;
        this.bioKey = bioKey;
        this.publicKey = publicKey;
        this.signature = signature;
        this.deviceId = deviceId;
        this.extra = extra;
        this.callbackName = callbackName;
    }

    @Override // app.livedata.ComputeLiveData
    public Object compute() {
        AccountServiceImpl service = (AccountServiceImpl) this.viewModel.repository;
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        BiometricApi biometricApi = networkManager.createClient().create(BiometricApi.class);
        RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SecurityDeviceApi.class);
        // Read on each compute call, so a token refreshed between calls is picked up.
        String userToken = service.getAccessToken();
        // The request carries the six fields after the user token in constructor order.
        // callbackName goes only to executeSync.
        return networkManager.executeSync(biometricApi.operateBiometric(new BiometricUpdateBean.Request(userToken, this.accountId, this.bioKey, this.publicKey, this.signature, this.deviceId, this.extra)), this.callbackName);
    }
}
