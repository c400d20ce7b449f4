/*
 * Removes a member from the family. On compute it pairs the current session token with the member
 * id given at construction, sends a remove request, and returns the response for the tagged call.
 */
package family2;

import com.platform.account.family.data.request.FamilyShareRemoveMember;
import com.platform.account.support.net.bean.AcApiResponse;

import app.account.session.SessionSource;
import app.account.session.SessionTokenProvider;
import app.livedata.ComputeLiveData;
import app.provider.AccountProviderHolder;
import network.client.NetworkManager;
import retrofit2.Call;

public class RemoveMemberTask extends ComputeLiveData {
    public final FamilyShareViewModel viewModel;
    public final String memberId;
    public final String tag;

    public RemoveMemberTask(FamilyShareViewModel viewModel, String memberId, String tag) {
        this.viewModel = viewModel;
        this.memberId = memberId;
        this.tag = tag;
    }

    @Override
    public Object compute() {
        SessionSource source = viewModel.dataSource;
        SessionTokenProvider provider = (SessionTokenProvider) source;
        AccountProviderHolder holder = provider.providerHolder;
        String token = provider.getToken();
        // memberId is sent as given; nothing here checks it for null or empty.
        Call<AcApiResponse<String>> call = holder.api.removeMember(new FamilyShareRemoveMember.Request(token, memberId));
        return NetworkManager.SingletonHolder.instance.executeSync(call, tag);
    }
}
