package family2;

import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import app.account.session.SessionSource;
import app.account.session.SessionTokenProvider;
import app.livedata.ComputeLiveData;
import app.provider.AccountProviderHolder;
import network.client.NetworkManager;
import retrofit2.Call;

/**
 * Fetches the family invite list. On compute it takes the session token from the view model's data
 * source, requests the list, and returns the response for the tagged call. The result is not
 * written back to the view model's invites field.
 */
public class GetInviteListTask extends ComputeLiveData {
    public final FamilyShareViewModel viewModel;
    public final String tag;

    public GetInviteListTask(FamilyShareViewModel viewModel, String tag) {
        this.viewModel = viewModel;
        this.tag = tag;
    }

    @Override
    public Object compute() {
        SessionSource source = viewModel.dataSource;
        // A dataSource that is not a SessionTokenProvider makes this cast throw
        // ClassCastException.
        SessionTokenProvider provider = (SessionTokenProvider) source;
        AccountProviderHolder holder = provider.providerHolder;
        String token = provider.getToken();
        Call<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> call =
                holder.api.getInviteList(new FamilyShareGetInviteList.Request(token));
        return NetworkManager.SingletonHolder.instance.executeSync(call, tag);
    }
}
