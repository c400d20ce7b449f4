/*
 * ViewModel for the family sharing screens. It forwards each invite and member operation to an
 * IFamilyShareRepository and returns that repository's LiveData of Resource unchanged, so loading,
 * success and error states come from the repository. It also caches invite and member lists in
 * plain fields that start as null. The query methods never fill these fields; the UI must call
 * setInviteList or setMemberList itself.
 */
package com.platform.usercenter.family.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.family.repository.IFamilyShareRepository;

import java.util.List;

/**
 * @Description 家庭共享viewModel
 */
public class FamilyShareViewModel  extends ViewModel {

    // 业务层
    private IFamilyShareRepository mSettingFamilyShareRepository;
    /**
     * Null until setInviteList is called; the getter returns whatever was last stored, which may
     * be null.
     */
    private List<FamilyShareGetInviteList.InviteInfo> mInviteList;
    private List<FamilyShareGetFamilyMembers.FamilyMember> mMemberList;

    /**
     * The repository comes from the caller, for example FamilyShareViewModel_Factory, and is used
     * for every operation below.
     */
    public FamilyShareViewModel(IFamilyShareRepository familyShareRepository){
        this.mSettingFamilyShareRepository = familyShareRepository;
    }

    /**
     * @return 获取邀请列表
     */
    public List<FamilyShareGetInviteList.InviteInfo> getInviteList(){
        return mInviteList;
    }

    /**
     * @param inviteList 缓存邀请列表
     */
    public void setInviteList(List<FamilyShareGetInviteList.InviteInfo> inviteList){
        this.mInviteList = inviteList;
    }

    /**
     * @return 获取家庭成员列表
     */
    public List<FamilyShareGetFamilyMembers.FamilyMember> getMemberList(){
        return mMemberList;
    }

    /**
     * @param memberList 缓存成员列表
     */
    public void setMemberList(List<FamilyShareGetFamilyMembers.FamilyMember> memberList){
        this.mMemberList = memberList;
    }

    /**
     * 获取邀请列表
     */
    public LiveData<Resource<List<FamilyShareGetInviteList.InviteInfo>>> queryInvite() {
        // Returns the repository's LiveData directly; the result is not copied into mInviteList.
        return mSettingFamilyShareRepository.getFamilyInviteInfoList();
    }

    /**
     * 家庭邀请
     * @param inviteAccount
     * @param relation
     * @param acceptCountryCode
     */
    public LiveData<Resource<String>> sendInvite(String inviteAccount, String relation, String acceptCountryCode) {
        // The three arguments pass through in the same order with no checks, so empty or null
        // values reach the repository as given.
        return mSettingFamilyShareRepository.sendInvite(inviteAccount, relation, acceptCountryCode);
    }


    /**
     * 接受邀请
     */
    public LiveData<Resource<String>> acceptInvite(FamilyShareInvite inviteInfo) {
        // Hands the whole FamilyShareInvite object to the repository rather than an id.
        return mSettingFamilyShareRepository.acceptInvite(inviteInfo);
    }

    /**
     * 拒绝邀请
     */
    public LiveData<Resource<String>> ignoreInvite(FamilyShareInvite inviteInfo) {
        // Takes the same FamilyShareInvite object as acceptInvite and passes it on unchanged.
        return mSettingFamilyShareRepository.ignoreInvite(inviteInfo);
    }


    /**
     * 家庭成员列表
     */
    public LiveData<Resource<List<FamilyShareGetFamilyMembers.FamilyMember>>> queryMembers() {
        // As with queryInvite, the result does not update mMemberList.
        return mSettingFamilyShareRepository.getFamilyMemberList();
    }

    /**
     * 移除成员
     * @param memberId
     */
    public LiveData<Resource<String>> removeMember(String memberId){
        return mSettingFamilyShareRepository.removeMember(memberId);
    }

    /**
     * 设置成员角色
     * @param memberId
     * @param role
     * @param familyId
     */
    public LiveData<Resource<String>> setMemberRole(String memberId, String role, String familyId){
        // memberId, role and familyId are forwarded in that same order.
        return mSettingFamilyShareRepository.setMemberRole(memberId, role, familyId);
    }

    /**
     * 退出家庭
     */
    public LiveData<Resource<String>> quitFamilyById(String id) {
        // Delegates to the repository's quitFamily with the given id.
        return mSettingFamilyShareRepository.quitFamily(id);
    }

    /**
     * 解散家庭空间
     * @return Resource
     */
    public LiveData<Resource<String>> dissolveFamily() {
        // No id is passed, so which family is dissolved is left to the repository.
        return mSettingFamilyShareRepository.dissolvedFamily();
    }

    /**
     * 撤销邀请
     */
    public LiveData<Resource<String>> revokeInvite(String inviteId) {
        // The inviteId goes to the repository unchanged.
        return mSettingFamilyShareRepository.revokeInvite(inviteId);
    }


}
