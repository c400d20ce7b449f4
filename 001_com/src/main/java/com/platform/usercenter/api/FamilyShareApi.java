package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.o;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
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

/**
 * 家庭共享接口
 */
public interface FamilyShareApi {

    /** 获取家人组信息*/
    @o("api/family-share/member-list")
    LiveData<ApiResponse<CoreResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>>> getFamilyMemberList(@a_2 FamilyShareGetFamilyMembers.Request request);

    /** 获取邀请列表*/
    @o("api/family-share/invite-list")
    LiveData<ApiResponse<CoreResponse<List<FamilyShareGetInviteList.InviteInfo>>>> getFamilyInviteInfoList(@a_2 FamilyShareGetInviteList.Request request);

    /** 发送邀请*/
    @o("api/family-share/send-invite")
    LiveData<ApiResponse<CoreResponse<String>>> sendInvite(@a_2 FamilyShareSendInvite.Request request);

    /** 撤销邀请*/
    @o("api/family-share/cancel-invite")
    LiveData<ApiResponse<CoreResponse<String>>> revokeInvite(@a_2 FamilyShareRevokeInvite.Request request);

    /** 同意邀请*/
    @o("api/family-share/accept-invite")
    LiveData<ApiResponse<CoreResponse<String>>> acceptInvite(@a_2 FamilyShareAcceptInvite.Request request);

    /** 忽略邀请*/
    @o("api/family-share/ignore-invite")
    LiveData<ApiResponse<CoreResponse<String>>> ignoreInvite(@a_2 FamilyShareIgnoreInvite.Request request);

    /** 退出家庭*/
    @o("api/family-share/quit")
    LiveData<ApiResponse<CoreResponse<String>>> quitFamily(@a_2 FamilyShareQuitFamily.Request request);

    /** 解散家庭*/
    @o("api/family-share/dissolved")
    LiveData<ApiResponse<CoreResponse<String>>> dissolvedFamily(@a_2 FamilyShareDissolvedFamily.Request request);

    /** 移除成员*/
    @o("api/family-share/remove-member")
    LiveData<ApiResponse<CoreResponse<String>>> removeMember(@a_2 FamilyShareRemoveMember.Request request);

    /** 设置成员角色*/
    @o("api/family-share/set-member-role")
    LiveData<ApiResponse<CoreResponse<String>>> setMemberRole(@a_2 FamilyShareSetMemberRole.Request request);
}
