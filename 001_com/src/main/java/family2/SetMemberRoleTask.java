/*
 * Changes a member's role. On compute it reads the current session token and sends it together
 * with the family id, member id and role captured at construction. It returns the response for the
 * tagged call.
 */
package family2;

import com.platform.account.family.data.request.FamilyShareSetMemberRole;
import com.platform.account.support.net.bean.AcApiResponse;

import app.account.session.SessionSource;
import app.account.session.SessionTokenProvider;
import app.livedata.ComputeLiveData;
import app.provider.AccountProviderHolder;
import network.client.NetworkManager;
import retrofit2.Call;

public class SetMemberRoleTask extends ComputeLiveData {
    public final FamilyShareViewModel viewModel;
    public final String familyId;
    public final String memberId;
    public final String role;
    public final String tag;

    public SetMemberRoleTask(FamilyShareViewModel viewModel, String familyId, String memberId,
                             String role, String tag) {
        this.viewModel = viewModel;
        this.familyId = familyId;
        this.memberId = memberId;
        this.role = role;
        this.tag = tag;
    }

    @Override
    public Object compute() {
        SessionSource source = viewModel.dataSource;
        SessionTokenProvider provider = (SessionTokenProvider) source;
        AccountProviderHolder holder = provider.providerHolder;
        String token = provider.getToken();
        Call<AcApiResponse<String>> call =
                holder.api.setMemberRole(new FamilyShareSetMemberRole.Request(token, familyId, memberId, role));
        return NetworkManager.SingletonHolder.instance.executeSync(call, tag);
    }
}
