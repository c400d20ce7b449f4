/*
 * Withdraws a sent invite. On compute it pairs the current session token with the invite id given
 * at construction, calls the API's cancelInvite, and returns the response for the tagged call.
 */
package family2;

import com.platform.account.family.data.request.FamilyShareRevokeInvite;
import com.platform.account.support.net.bean.AcApiResponse;

import app.account.session.SessionSource;
import app.account.session.SessionTokenProvider;
import app.livedata.ComputeLiveData;
import app.provider.AccountProviderHolder;
import network.client.NetworkManager;
import retrofit2.Call;

public class RevokeInviteTask extends ComputeLiveData {

    public final FamilyShareViewModel viewModel;
    public final String inviteId;
    public final String tag;

    public RevokeInviteTask(FamilyShareViewModel viewModel, String inviteId,
                            String tag) {
        this.viewModel = viewModel;
        this.inviteId = inviteId;
        this.tag = tag;
    }

    @Override
    public Object compute() {
        SessionSource source = viewModel.dataSource;
        SessionTokenProvider provider = (SessionTokenProvider) source;
        AccountProviderHolder holder = provider.providerHolder;
        String token = provider.getToken();
        // inviteId is sent as given; nothing here checks it for null or empty.
        Call<AcApiResponse<String>> call = holder.api.cancelInvite(new FamilyShareRevokeInvite.Request(token, inviteId));
        return NetworkManager.SingletonHolder.instance.executeSync(call, tag);
    }
}
