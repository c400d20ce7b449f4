/*
 * Sends an auth code and the current access token through the opHeyTapAuth call, runs it with
 * executeSync, and returns the response as the computed value.
 */
package auth.task;

import com.platform.account.api.ICoreProvider;
import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;

import app.livedata.ComputeLiveData;
import network.client.NetworkManager;
import remote.OpAuthDataSource;
import token.TeltaTraRepository;

import java.util.Objects;

public class OpHeyTapAuthTask extends ComputeLiveData {

    public final AuthTaskViewModel viewModel;
    public final String authCode;
    public final String callbackUrl;

    public OpHeyTapAuthTask(AuthTaskViewModel viewModel, String authCode, String callbackUrl) {
        this.viewModel = viewModel;
        this.authCode = authCode;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public Object compute() {
        // The cast throws ClassCastException if the view model's repository is any other
        // TokenRepository.
        TeltaTraRepository swapRepository = (TeltaTraRepository) viewModel.repository;
        OpAuthDataSource dataSource = swapRepository.dataSource;
        ICoreProvider coreProvider = swapRepository.coreProvider;
        // With no core provider the request still goes out, carrying an empty access token.
        String accessToken = coreProvider == null ? "" : coreProvider.getAccessToken();
        // A missing data source throws NullPointerException here, before any request is built.
        Objects.requireNonNull(dataSource);
        OpHeyTapAuthBean.Request request = new OpHeyTapAuthBean.Request(accessToken, authCode);
        // callbackUrl is passed to executeSync as its second argument, next to the call.
        return NetworkManager.SingletonHolder.instance.executeSync(dataSource.api.opHeyTapAuth(request), callbackUrl);
    }
}
