/*
 * Queries the details of one login record for the signed-in user and returns the synchronous
 * result. compute takes the access token from the security view model's account service and builds
 * the request from it and the token field, using a BiometricApi from a fresh network client.
 */
package security;

import app.livedata.ComputeLiveData;

import app.account.service2.AccountServiceImpl;
import app.security.BiometricApi;
import app.security.SecurityDeviceApi;
import account.net.RetrofitCallHelper;
import network.client.NetworkManager;

import com.platform.usercenter.data.request.LoginRecodeDetialsParam;

public class LoginRecordTask extends ComputeLiveData {
    public final SecurityViewModel viewModel;
    /**
     * Sent as the second request field, after the access token.
     */
    public final String token;
    public final String recordId;

    public LoginRecordTask(SecurityViewModel securityViewModel, String token, String recordId) {
        this.viewModel = securityViewModel;
        this.token = token;
        this.recordId = recordId;
    }

    @Override // app.livedata.ComputeLiveData
    public Object compute() {
        // The cast holds because SecurityViewModel initialises repository to AccountServiceImpl's
        // instance.
        AccountServiceImpl service = (AccountServiceImpl) this.viewModel.repository;
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        BiometricApi biometricApi = networkManager.createClient().create(BiometricApi.class);
        RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SecurityDeviceApi.class);
        String userToken = service.getAccessToken();
        // The request holds the user token and the token field. recordId is what executeSync receives
        // as its second argument.
        return networkManager.executeSync(biometricApi.queryLoginRecord(new LoginRecodeDetialsParam(userToken, this.token)), this.recordId);
    }
}
