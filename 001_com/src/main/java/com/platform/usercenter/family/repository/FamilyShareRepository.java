/*
 * Exposes each family-sharing server operation as LiveData of a Resource, so screens observe the
 * request instead of waiting on it. Every method wraps an anonymous BaseProtocolTokenHandle in a
 * new BaseNetworkBound. In that handle, getSecondaryToken asks the account provider for an access
 * token, and createCall takes a token and forwards it as the first argument to the matching
 * RemoteFamilyShareDataSource call. Only queryFamilyInvite changes the response, reducing the
 * invite list to a count. Nothing is cached in the repository itself.
 */
package com.platform.usercenter.family.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleParse;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.family.repository.remote.RemoteFamilyShareDataSource;

import java.util.List;

public class FamilyShareRepository implements IFamilyShareRepository {

    /**
     * Remote source that performs the requests; every createCall below goes through it.
     */
    private final RemoteFamilyShareDataSource mRemote;
    /**
     * Source of the access token for every request; it is assigned only in the constructor, though
     * it is not final.
     */
    private IAccountProvider mProvider;

    FamilyShareRepository(IAccountProvider provider,
                          @Remote RemoteFamilyShareDataSource remote) {
        mProvider = provider;
        mRemote = remote;
    }

    @Override
    public LiveData<Resource<String>> sendInvite(final String countryCode, final String phone, final String email) {
        // Both type parameters are String because the response needs no conversion.
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                // Called through a new handle for each request, so no token is held in this class.
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                return mRemote.sendInvite(token, countryCode, phone, email);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<List<FamilyShareGetFamilyMembers.FamilyMember>>> getFamilyMemberList() {
        return new BaseNetworkBound<List<FamilyShareGetFamilyMembers.FamilyMember>, List<FamilyShareGetFamilyMembers.FamilyMember>>(new BaseProtocolTokenHandle<List<FamilyShareGetFamilyMembers.FamilyMember>>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> createCall(String token) {
                return mRemote.getFamilyMemberList(token);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<String>> setMemberRole(final String memberSsoid, final String familyId, final String role) {
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                return mRemote.setMemberRole(token, memberSsoid, familyId, role);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<String>> removeMember(final String memberSsoid) {
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                return mRemote.removeMember(token, memberSsoid);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<List<FamilyShareGetInviteList.InviteInfo>>> getFamilyInviteInfoList() {
        return new BaseNetworkBound<List<FamilyShareGetInviteList.InviteInfo>, List<FamilyShareGetInviteList.InviteInfo>>(new BaseProtocolTokenHandle<List<FamilyShareGetInviteList.InviteInfo>>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<List<FamilyShareGetInviteList.InviteInfo>>> createCall(String token) {
                return mRemote.getFamilyInviteInfoList(token);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<String>> acceptInvite(final FamilyShareInvite bean) {
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                // bean.familyId is read when the call is created, not when acceptInvite runs. A
                // null bean therefore fails at that point rather than on entry, and any change to
                // familyId made in between is the value sent.
                return mRemote.acceptInvite(token, bean.familyId);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<String>> ignoreInvite(final FamilyShareInvite bean) {
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                // Reads familyId at call time, as acceptInvite does; nothing else in the bean is
                // sent.
                return mRemote.ignoreInvite(token, bean.familyId);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<String>> revokeInvite(final String inviteeId) {
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                return mRemote.revokeInvite(token, inviteeId);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<String>> quitFamily(final String familyId) {
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                return mRemote.quitFamily(token, familyId);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<String>> dissolvedFamily() {
        return new BaseNetworkBound<String, String>(new BaseProtocolTokenHandle<String>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall(String token) {
                return mRemote.dissolvedFamily(token);
            }

        }).asLiveData();
    }

    @Override
    public LiveData<Resource<Integer>> queryFamilyInvite() {
        // The diamond infers Integer from the Parse handle, whose first type argument is what the
        // server returns and whose second is what observers receive.
        return new BaseNetworkBound<>(new BaseProtocolTokenHandleParse<List<FamilyShareGetInviteList.InviteInfo>, Integer>() {

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mProvider.getAccessToken();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<List<FamilyShareGetInviteList.InviteInfo>>> createCall(String token) {
                return mRemote.getFamilyInviteInfoList(token);
            }

            @Override
            protected Integer parseCoreResponse(List<FamilyShareGetInviteList.InviteInfo> list) {
                if (list != null) {
                    return list.size();
                }
                return 0;
            }
        }).asLiveData();
    }

}
