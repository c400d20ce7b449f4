/*
 * Declares the Retrofit POST endpoints for managing a shared family group and its invitations.
 * Each method sends its request bean as the request body, converted by whatever converter the
 * creating Retrofit instance uses, to a path relative to that instance's base URL. The two list
 * queries return typed lists of members or invites. Every other call returns only a String payload
 * inside CoreResponse. All results come back wrapped in ApiResponse inside LiveData.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Returning LiveData instead of a Call requires the Retrofit instance that builds this interface
 * to have a call adapter able to produce LiveData. Callers observe the result rather than
 * executing a request themselves, and read the payload from the CoreResponse inside ApiResponse.
 */
public interface SettingFamilyShareApi {

    // 获取家庭共享成员列表
    @POST("family-share/member-list")
    LiveData<ApiResponse<CoreResponse<List<FamilyShareGetFamilyMembersBean.FamilyMember>>>>
            getFamilyMemberList(
                    @Body FamilyShareGetFamilyMembersBean.Request getFamilyMembersRequest);

    // 撤销邀请
    @POST("family-share/cancel-invite")
    LiveData<ApiResponse<CoreResponse<String>>> revokeInvite(
            @Body FamilyShareRevokeInviteBean.Request request);

    // 删除家庭成员
    @POST("family-share/remove-member")
    LiveData<ApiResponse<CoreResponse<String >>> removeMember(@Body FamilyShareRemoveMemberBean.Request request);

    // 退出家庭
    @POST("family-share/quit")
    LiveData<ApiResponse<CoreResponse<String>>> quitFamily(@Body FamilyShareQuitFamilyBean.Request request);

    // 解散家庭
    @POST("family-share/dissolved")
    LiveData<ApiResponse<CoreResponse<String>>> dissolvedFamily(@Body FamilyShareDissolvedFamilyBean.Request request);

    // 忽略邀请
    @POST("family-share/ignore-invite")
    LiveData<ApiResponse<CoreResponse<String>>> ignoreInvite(@Body FamilyShareIgnoreInviteBean.Request request);

    // 设置家庭成员角色
    @POST("family-share/set-member-role")
    LiveData<ApiResponse<CoreResponse<String>>> setMemberRole(@Body FamilyShareSetMemberRoleBean.Request request);

    // 接受邀请
    @POST("family-share/accept-invite")
    LiveData<ApiResponse<CoreResponse<String>>> acceptInvite(@Body FamilyShareAcceptInviteBean.Request request);

    // 发送邀请
    @POST("family-share/send-invite")
    LiveData<ApiResponse<CoreResponse<String>>> sendInvite(@Body FamilyShareSendInviteBean.Request request);

    // 获取邀请列表
    @POST("family-share/invite-list")
    LiveData<ApiResponse<CoreResponse<List<FamilyShareGetInviteListBean.InviteInfo>>>> getFamilyInviteInfoList(@Body FamilyShareGetInviteListBean.Request request);


}
