/*
 * Holds the family-sharing screen state: member and invite lists, a status code, a pending flag,
 * the selected member index and invite, an admin flag, and a LiveData naming the Fragment class to
 * show. Every family task reads its token from dataSource, so replacing it affects all later
 * requests. sendInvite wraps a single request in an anonymous ComputeLiveData and returns its
 * LiveData.
 */
package family2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.data.request.FamilyShareSendInvite;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.ArrayList;
import java.util.List;

import app.account.session.SessionSource;
import app.account.session.SessionTokenProvider;
import app.livedata.ComputeLiveData;
import app.provider.AccountProviderHolder;
import network.client.NetworkManager;
import retrofit2.Call;

public class FamilyShareViewModel extends ViewModel {

    public List<FamilyShareGetFamilyMembers.FamilyMember> members;
    public List<FamilyShareGetInviteList.InviteInfo> invites;
    public int status;
    public boolean pending;
    public int selectedMemberIndex;
    public FamilyShareGetInviteList.InviteInfo selectedInvite;
    public boolean isAdmin;

    public final MutableLiveData<Class<? extends Fragment>> fragmentClass = new MutableLiveData<>();
    /**
     * Public and replaceable; the tasks cast it to SessionTokenProvider, so any other
     * implementation makes them throw.
     */
    public SessionSource dataSource = new SessionTokenProvider();

    /**
     * Returns a new empty list when invites is null, so items added to that result are not kept in
     * the view model.
     */
    public List<FamilyShareGetInviteList.InviteInfo> getInvites() {
        return invites == null ? new ArrayList<>() : invites;
    }

    public List<FamilyShareGetFamilyMembers.FamilyMember> getMembers() {
        return members == null ? new ArrayList<>() : members;
    }


    /**
     * Each call creates a separate computation; the arguments are captured as given, and the token
     * is read only when compute runs.
     */
    public LiveData<AcApiResponse<String>> sendInvite(String account, String name, String role, String tag) {

        return new ComputeLiveData() {
            @Override
            public Object compute() {
                SessionSource source = FamilyShareViewModel.this.dataSource;
                SessionTokenProvider provider = (SessionTokenProvider) source;
                AccountProviderHolder holder = provider.providerHolder;
                String token = provider.getToken();
                Call<AcApiResponse<String>> call =
                        holder.api.sendInvite(new FamilyShareSendInvite.Request(token, account, name, role));
                return NetworkManager.SingletonHolder.instance.executeSync(call, tag);
            }
        }.getLiveData();
    }
}
