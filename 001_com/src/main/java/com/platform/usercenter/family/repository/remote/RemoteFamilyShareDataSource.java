/*
 * Turns each family-sharing operation on FamilyShareApi into a LiveData of CoreResponse, with one
 * public method per server call. Each method builds the matching request object from its arguments
 * and returns an anonymous BaseApiResponse whose createCall supplies the API call. That object is
 * exposed through asLiveData(). The only shared state is the API client given to the constructor,
 * so the methods are independent and can be called in any order. Arguments are not checked here;
 * they go straight into the request constructors.
 */
package com.platform.usercenter.family.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.FamilyShareApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.FamilyShareAcceptInvite;
import com.platform.usercenter.data.request.FamilyShareDissolvedFamily;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.data.request.FamilyShareIgnoreInvite;
import com.platform.usercenter.data.request.FamilyShareQuitFamily;
import com.platform.usercenter.data.request.FamilyShareRemoveMember;
import com.platform.usercenter.data.request.FamilyShareRevokeInvite;
import com.platform.usercenter.data.request.FamilyShareSendInvite;
import com.platform.usercenter.data.request.FamilyShareSetMemberRole;

import java.util.List;

public class RemoteFamilyShareDataSource {

    /**
     * Single API client used by every method; it is set once in the constructor and never
     * replaced.
     */
    private final FamilyShareApi mApi;

    public RemoteFamilyShareDataSource(FamilyShareApi api){
        mApi = api;
    }

    /**
     * 获取家庭共享被邀请列表
     * @param secondaryToken token
     * */
    public LiveData<CoreResponse<List<FamilyShareGetInviteList.InviteInfo>>> getFamilyInviteInfoList(
            final String secondaryToken) {
        // The parameters are final so the anonymous BaseApiResponse can capture them. createCall
        // returns the raw LiveData of ApiResponse, and asLiveData() hands callers the CoreResponse
        // form that the method signature declares.
        return new BaseApiResponse<List<FamilyShareGetInviteList.InviteInfo>>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<List<FamilyShareGetInviteList.InviteInfo>>>> createCall() {
                // The invite-list request carries only the token, so the server picks the account
                // from it.
                return mApi.getFamilyInviteInfoList(new FamilyShareGetInviteList.Request(secondaryToken));
            }
        }.asLiveData();
    }

    /**
     * 获取家庭共享成员列表
     *
     * @param secondaryToken Token
     * @return Family Info
     */
    public LiveData<CoreResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> getFamilyMemberList(final String secondaryToken) {
        // Same pattern as the invite list, but the payload is a list of FamilyMember and the
        // request again holds only the token.
        return new BaseApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>>> createCall() {
                return mApi.getFamilyMemberList(new FamilyShareGetFamilyMembers.Request(secondaryToken));
            }
        }.asLiveData();
    }

    /**
     * 接受邀请
     *
     * @param secondaryToken Token
     * @param familyId       familyId
     * @return code
     */
    public LiveData<CoreResponse<String>> acceptInvite(final String secondaryToken, final String familyId) {
        // Accepting an invite needs the family id as well as the token; the payload is a String.
        return new BaseApiResponse<String>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.acceptInvite(new FamilyShareAcceptInvite.Request(secondaryToken, familyId));
            }
        }.asLiveData();
    }

    /**
     * 退出家庭共享
     *
     * @param secondaryToken 请求的Token
     * @return code
     */
    public LiveData<CoreResponse<String>> quitFamily(final String secondaryToken, final String familyId) {
        // The request carries both the token and familyId, even though only the token is described
        // above.
        return new BaseApiResponse<String>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.quitFamily(new FamilyShareQuitFamily.Request(secondaryToken, familyId));
            }
        }.asLiveData();
    }

    /**
     * 忽略邀请
     * @param secondaryToken 请求的Token
     * @param familyId 家庭组id
     * @return code
     */
    public LiveData<CoreResponse<String>> ignoreInvite(final String secondaryToken, final String familyId) {
        // Ignoring an invite takes the same two values as accepting one, in the same order: token,
        // then family id.
        return new BaseApiResponse<String>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.ignoreInvite(new FamilyShareIgnoreInvite.Request(secondaryToken, familyId));
            }
        }.asLiveData();
    }

    /**
     *
     * @param countryCallingCode 国家电话码
     * @param emailAddress  邮箱
     * @param phoneNumber 手机号
     * @param secondaryToken 请求的Token
     * @return code
     */
    public LiveData<CoreResponse<String>> sendInvite(final String secondaryToken, final String countryCallingCode, final String phoneNumber, final String emailAddress) {
        // The request constructor takes token, calling code, phone number, then email, which is
        // the method's parameter order rather than the order listed in the comment above. Callers
        // must pass the values in the signature's order.
        return new BaseApiResponse<String>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.sendInvite(new FamilyShareSendInvite.Request(secondaryToken, countryCallingCode, phoneNumber, emailAddress));
            }
        }.asLiveData();
    }

    /**
     * 撤销邀请
     * @param secondaryToken 请求的Token
     * @param inviteeSsoid   用户名
     * @return code
     */
    public LiveData<CoreResponse<String>> revokeInvite(final String secondaryToken, final String inviteeSsoid) {
        // A revoke names the invitee by ssoid rather than by family id.
        return new BaseApiResponse<String>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.revokeInvite(new FamilyShareRevokeInvite.Request(secondaryToken, inviteeSsoid));
            }
        }.asLiveData();
    }

    /**
     * 解散家庭组
	 * @param secondaryToken token
     */
    public LiveData<CoreResponse<String>> dissolvedFamily(final String secondaryToken) {
        // Dissolving sends only the token; no family id is passed.
        return new BaseApiResponse<String>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.dissolvedFamily(new FamilyShareDissolvedFamily.Request(secondaryToken));
            }
        }.asLiveData();
    }

    /**
     * 移除家庭成员
	 * @param secondaryToken token
	 * @param memberSsoid 成员ssoid
     */
    public LiveData<CoreResponse<String>> removeMember(final String secondaryToken, final String memberSsoid) {
        // The member to remove is named by ssoid; no family id is sent.
        return new BaseApiResponse<String>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.removeMember(new FamilyShareRemoveMember.Request(secondaryToken, memberSsoid));
            }
        }.asLiveData();
    }

    /**
     * 编辑家庭组成员角色
	 * @param secondaryToken token
	 * @param memberSsoid 成员ssoid
     */
    public LiveData<CoreResponse<String>> setMemberRole(final String secondaryToken, final String memberSsoid, final String familyId
            , final String memberGroupRole) {
        // Four values go into the request in the order token, memberSsoid, familyId,
        // memberGroupRole, matching the signature.
        return new BaseApiResponse<String>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.setMemberRole(new FamilyShareSetMemberRole.Request(secondaryToken, memberSsoid, familyId, memberGroupRole));
            }
        }.asLiveData();
    }
}
