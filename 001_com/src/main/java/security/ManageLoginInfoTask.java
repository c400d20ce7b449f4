/*
 * Lists the signed-in user's login records with a synchronous request that carries only the access
 * token. compute reads that token from the security view model's account service and returns
 * whatever executeSync gives back.
 */
package security;

import app.livedata.ComputeLiveData;

import app.account.service2.AccountServiceImpl;
import app.security.BiometricApi;
import app.security.SecurityDeviceApi;
import account.net.RetrofitCallHelper;
import network.client.NetworkManager;

import com.platform.account.security.bean.ManageLoginInfoBean;

public class ManageLoginInfoTask extends ComputeLiveData {
    public final SecurityViewModel viewModel;
    public final String token;

    public ManageLoginInfoTask(SecurityViewModel securityViewModel, String token) {
        this.viewModel = securityViewModel;
        this.token = token;
    }

    @Override // app.livedata.ComputeLiveData
    public Object compute() {
        // Same cast and lookup as LoginRecordTask; the access token is read on each compute call,
        // so a refreshed token is picked up.
        AccountServiceImpl service = (AccountServiceImpl) this.viewModel.repository;
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        BiometricApi biometricApi = networkManager.createClient().create(BiometricApi.class);
        RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SecurityDeviceApi.class);
        String userToken = service.getAccessToken();
        // Only the user token is sent. token is passed to executeSync.
        return networkManager.executeSync(biometricApi.listLoginRecords(new ManageLoginInfoBean.Request(userToken)), this.token);
    }
}
