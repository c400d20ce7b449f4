package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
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
    @POST("api/family-share/member-list")
    LiveData<ApiResponse<CoreResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>>> getFamilyMemberList(@Body FamilyShareGetFamilyMembers.Request request);

    /** 获取邀请列表*/
    @POST("api/family-share/invite-list")
    LiveData<ApiResponse<CoreResponse<List<FamilyShareGetInviteList.InviteInfo>>>> getFamilyInviteInfoList(@Body FamilyShareGetInviteList.Request request);

    /** 发送邀请*/
    @POST("api/family-share/send-invite")
    LiveData<ApiResponse<CoreResponse<String>>> sendInvite(@Body FamilyShareSendInvite.Request request);

    /** 撤销邀请*/
    @POST("api/family-share/cancel-invite")
    LiveData<ApiResponse<CoreResponse<String>>> revokeInvite(@Body FamilyShareRevokeInvite.Request request);

    /** 同意邀请*/
    @POST("api/family-share/accept-invite")
    LiveData<ApiResponse<CoreResponse<String>>> acceptInvite(@Body FamilyShareAcceptInvite.Request request);

    /** 忽略邀请*/
    @POST("api/family-share/ignore-invite")
    LiveData<ApiResponse<CoreResponse<String>>> ignoreInvite(@Body FamilyShareIgnoreInvite.Request request);

    /** 退出家庭*/
    @POST("api/family-share/quit")
    LiveData<ApiResponse<CoreResponse<String>>> quitFamily(@Body FamilyShareQuitFamily.Request request);

    /** 解散家庭*/
    @POST("api/family-share/dissolved")
    LiveData<ApiResponse<CoreResponse<String>>> dissolvedFamily(@Body FamilyShareDissolvedFamily.Request request);

    /** 移除成员*/
    @POST("api/family-share/remove-member")
    LiveData<ApiResponse<CoreResponse<String>>> removeMember(@Body FamilyShareRemoveMember.Request request);

    /** 设置成员角色*/
    @POST("api/family-share/set-member-role")
    LiveData<ApiResponse<CoreResponse<String>>> setMemberRole(@Body FamilyShareSetMemberRole.Request request);
}
