/*
 * A Retrofit interface for family-sharing endpoints. Each method POSTs its request object as the
 * body, and the Retrofit converter in use serializes it. Each method returns an unexecuted Call of
 * AcApiResponse, so nothing is sent until the caller executes or enqueues it. Eight of the ten
 * endpoints return a String payload; only the member list and the invite list return lists. The
 * paths are relative and resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package family;

import com.platform.account.family.data.request.FamilyShareAcceptInvite;
import com.platform.account.family.data.request.FamilyShareDissolvedFamily;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.data.request.FamilyShareIgnoreInvite;
import com.platform.account.family.data.request.FamilyShareQuitFamily;
import com.platform.account.family.data.request.FamilyShareRemoveMember;
import com.platform.account.family.data.request.FamilyShareRevokeInvite;
import com.platform.account.family.data.request.FamilyShareSendInvite;
import com.platform.account.family.data.request.FamilyShareSetMemberRole;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.POST;
import retrofit2.http.Body;

public abstract interface FamilyShareApi
{
  @POST("api/family-share/accept-invite")
  public abstract Call<AcApiResponse<String>> acceptInvite(@Body FamilyShareAcceptInvite.Request paramRequest);
  
  /**
   * The request type for this endpoint is the revoke-invite request, even though the path says
   * cancel-invite.
   */
  @POST("api/family-share/cancel-invite")
  public abstract Call<AcApiResponse<String>> cancelInvite(@Body FamilyShareRevokeInvite.Request paramRequest);
  
  /**
   * The method is named dissolveFamily, but the path is "dissolved".
   */
  @POST("api/family-share/dissolved")
  public abstract Call<AcApiResponse<String>> dissolveFamily(@Body FamilyShareDissolvedFamily.Request paramRequest);
  
  /**
   * The response data is a list of FamilyMember entries taken from the response wrapper.
   */
  @POST("api/family-share/member-list")
  public abstract Call<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> getFamilyMembers(@Body FamilyShareGetFamilyMembers.Request paramRequest);
  
  /**
   * The response data is a list of InviteInfo entries.
   */
  @POST("api/family-share/invite-list")
  public abstract Call<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> getInviteList(@Body FamilyShareGetInviteList.Request paramRequest);
  
  @POST("api/family-share/ignore-invite")
  public abstract Call<AcApiResponse<String>> ignoreInvite(@Body FamilyShareIgnoreInvite.Request paramRequest);
  
  @POST("api/family-share/quit")
  public abstract Call<AcApiResponse<String>> quitFamily(@Body FamilyShareQuitFamily.Request paramRequest);
  
  @POST("api/family-share/remove-member")
  public abstract Call<AcApiResponse<String>> removeMember(@Body FamilyShareRemoveMember.Request paramRequest);
  
  @POST("api/family-share/send-invite")
  public abstract Call<AcApiResponse<String>> sendInvite(@Body FamilyShareSendInvite.Request paramRequest);
  
  @POST("api/family-share/set-member-role")
  public abstract Call<AcApiResponse<String>> setMemberRole(@Body FamilyShareSetMemberRole.Request paramRequest);
}
