package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.FamilyShareAcceptInviteBean;
import com.platform.usercenter.data.request.FamilyShareDissolvedFamilyBean;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembersBean;
import com.platform.usercenter.data.request.FamilyShareGetInviteListBean;
import com.platform.usercenter.data.request.FamilyShareIgnoreInviteBean;
import com.platform.usercenter.data.request.FamilyShareQuitFamilyBean;
import com.platform.usercenter.data.request.FamilyShareRemoveMemberBean;
import com.platform.usercenter.data.request.FamilyShareRevokeInviteBean;
import com.platform.usercenter.data.request.FamilyShareSendInviteBean;
import com.platform.usercenter.data.request.FamilyShareSetMemberRoleBean;

import java.util.List;

import retrofit2.b.a_2;
import retrofit2.b.o;

/**
 * Family sharing endpoints. Each call returns LiveData, so results arrive through observers rather
 * than as a return value. The two list queries return typed lists. Every change operation (cancel
 * invite, remove, quit, dissolve, ignore, set role, accept, send) returns only a String payload
 * inside CoreResponse. Paths share the family-share prefix and have no version segment, unlike
 * some other account endpoints in this package.
 */
public interface SettingFamilyShareApi {

    // 获取家庭共享成员列表
    @o(a = "family-share/member-list")
    LiveData<ApiResource<CoreResponse<List<FamilyShareGetFamilyMembersBean.FamilyMember>>>>
            getFamilyMemberList(
                    @a_2 FamilyShareGetFamilyMembersBean.Request getFamilyMembersRequest);

    // 撤销邀请
    @o(a = "family-share/cancel-invite")
    LiveData<ApiResource<CoreResponse<String>>> revokeInvite(
            @a_2 FamilyShareRevokeInviteBean.Request request);

    // 删除家庭成员
    @o(a = "family-share/remove-member")
    LiveData<ApiResource<CoreResponse<String >>> removeMember(@a_2 FamilyShareRemoveMemberBean.Request request);

    // 退出家庭
    @o(a = "family-share/quit")
    LiveData<ApiResource<CoreResponse<String>>> quitFamily(@a_2 FamilyShareQuitFamilyBean.Request request);

    // 解散家庭
    @o(a = "family-share/dissolved")
    LiveData<ApiResource<CoreResponse<String>>> dissolvedFamily(@a_2 FamilyShareDissolvedFamilyBean.Request request);

    // 忽略邀请
    @o(a = "family-share/ignore-invite")
    LiveData<ApiResource<CoreResponse<String>>> ignoreInvite(@a_2 FamilyShareIgnoreInviteBean.Request request);

    // 设置家庭成员角色
    @o(a = "family-share/set-member-role")
    LiveData<ApiResource<CoreResponse<String>>> setMemberRole(@a_2 FamilyShareSetMemberRoleBean.Request request);

    // 接受邀请
    @o(a = "family-share/accept-invite")
    LiveData<ApiResource<CoreResponse<String>>> acceptInvite(@a_2 FamilyShareAcceptInviteBean.Request request);

    // 发送邀请
    @o(a = "family-share/send-invite")
    LiveData<ApiResource<CoreResponse<String>>> sendInvite(@a_2 FamilyShareSendInviteBean.Request request);

    // 获取邀请列表
    @o(a = "family-share/invite-list")
    LiveData<ApiResource<CoreResponse<List<FamilyShareGetInviteListBean.InviteInfo>>>> getFamilyInviteInfoList(@a_2 FamilyShareGetInviteListBean.Request request);


}
