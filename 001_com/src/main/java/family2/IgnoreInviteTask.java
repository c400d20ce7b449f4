/*
 * Ignores a family-sharing invite. On compute it reads the session token, builds an ignore request
 * from the invite's family id, and returns the response NetworkManager gives for the tagged call.
 */
package family2;

import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareIgnoreInvite;
import com.platform.account.support.net.bean.AcApiResponse;

import app.account.session.SessionSource;
import app.account.session.SessionTokenProvider;
import app.livedata.ComputeLiveData;
import app.provider.AccountProviderHolder;
import network.client.NetworkManager;
import retrofit2.Call;

public class IgnoreInviteTask extends ComputeLiveData {
    public final FamilyShareViewModel viewModel;
    public final FamilyShareInvite invite;
    public final String tag;

    public IgnoreInviteTask(FamilyShareViewModel viewModel,
                            FamilyShareInvite invite, String tag) {
        this.viewModel = viewModel;
        this.invite = invite;
        this.tag = tag;
    }

    @Override
    public Object compute() {
        SessionSource source = viewModel.dataSource;
        SessionTokenProvider provider = (SessionTokenProvider) source;
        AccountProviderHolder holder = provider.providerHolder;
        String token = provider.getToken();
        // A null invite throws NullPointerException here, when compute runs, not at construction.
        String familyId = invite.familyId;
        Call<AcApiResponse<String>> call = holder.api.ignoreInvite(new FamilyShareIgnoreInvite.Request(token, familyId));
        return NetworkManager.SingletonHolder.instance.executeSync(call, tag);
    }
}
