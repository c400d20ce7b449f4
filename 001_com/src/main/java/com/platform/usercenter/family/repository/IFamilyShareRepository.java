/*
 * Declares the family-sharing operations the repository offers, each returning LiveData of a
 * Resource so callers observe the request's state rather than block on it. Eight operations return
 * a String, two return lists, and queryFamilyInvite returns a count.
 */
package com.platform.usercenter.family.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;

import java.util.List;

public interface IFamilyShareRepository {

    LiveData<Resource<String>> sendInvite(String countryCode, String phone, String email);

    LiveData<Resource<List<FamilyShareGetFamilyMembers.FamilyMember>>> getFamilyMemberList();

    LiveData<Resource<String>> setMemberRole(String memberSsoid, String familyId, String role);

    LiveData<Resource<String>> removeMember(String memberSsoid);

    LiveData<Resource<List<FamilyShareGetInviteList.InviteInfo>>> getFamilyInviteInfoList();

    LiveData<Resource<String>> acceptInvite(FamilyShareInvite bean);

    LiveData<Resource<String>> ignoreInvite(FamilyShareInvite bean);

    LiveData<Resource<String>> revokeInvite(String inviteeId);

    LiveData<Resource<String>> quitFamily(String familyId);

    LiveData<Resource<String>> dissolvedFamily();

    /**
     * Yields the number of entries in the invite list, or 0 when the server returns no list.
     */
    LiveData<Resource<Integer>> queryFamilyInvite();
}
