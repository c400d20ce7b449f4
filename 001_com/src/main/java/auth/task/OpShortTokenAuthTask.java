/*
 * Sends a short token through the opShortTokenAuth call and returns the executeSync response as
 * the computed value. Unlike OpHeyTapAuthTask, it sends no access token.
 */
package auth.task;

import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;

import app.livedata.ComputeLiveData;
import network.client.NetworkManager;
import remote.OpAuthDataSource;
import token.TeltaTraRepository;

import java.util.Objects;

public class OpShortTokenAuthTask extends ComputeLiveData {

    public final AuthTaskViewModel viewModel;
    public final String shortToken;
    public final String callbackUrl;

    public OpShortTokenAuthTask(AuthTaskViewModel viewModel, String shortToken, String callbackUrl) {
        this.viewModel = viewModel;
        this.shortToken=shortToken;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public Object compute() {
        // The cast throws ClassCastException if the view model's repository is any other
        // TokenRepository.
        OpAuthDataSource dataSource = ((TeltaTraRepository) viewModel.repository).dataSource;
        // A missing data source fails here, before the request is built.
        Objects.requireNonNull(dataSource);
        OpShortTokenAuthBean.Request request = new OpShortTokenAuthBean.Request(shortToken);
        return NetworkManager.SingletonHolder.instance.executeSync(dataSource.api.opShortTokenAuth(request), callbackUrl);
    }
}
