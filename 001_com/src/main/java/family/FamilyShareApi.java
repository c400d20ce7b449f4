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

import http.HttpPost;
import http.RequestBody;

/**
 * Each method returns a retrofit2 Call, which sends nothing until it is executed or enqueued.
 */
public abstract interface FamilyShareApi
{
  /**
   * Every endpoint is a POST whose body is the matching request object.
   */
  @HttpPost("api/family-share/accept-invite")
  public abstract Call<AcApiResponse<String>> acceptInvite(@RequestBody FamilyShareAcceptInvite.Request paramRequest);
  
  /**
   * The method is named cancel but takes the revoke request and posts to "cancel-invite".
   */
  @HttpPost("api/family-share/cancel-invite")
  public abstract Call<AcApiResponse<String>> cancelInvite(@RequestBody FamilyShareRevokeInvite.Request paramRequest);
  
  /**
   * Posts to "dissolved", not "dissolve".
   */
  @HttpPost("api/family-share/dissolved")
  public abstract Call<AcApiResponse<String>> dissolveFamily(@RequestBody FamilyShareDissolvedFamily.Request paramRequest);
  
  /**
   * Only the two list queries return typed lists. All mutating calls return a String payload.
   */
  @HttpPost("api/family-share/member-list")
  public abstract Call<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> getFamilyMembers(@RequestBody FamilyShareGetFamilyMembers.Request paramRequest);
  
  @HttpPost("api/family-share/invite-list")
  public abstract Call<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> getInviteList(@RequestBody FamilyShareGetInviteList.Request paramRequest);
  
  @HttpPost("api/family-share/ignore-invite")
  public abstract Call<AcApiResponse<String>> ignoreInvite(@RequestBody FamilyShareIgnoreInvite.Request paramRequest);
  
  @HttpPost("api/family-share/quit")
  public abstract Call<AcApiResponse<String>> quitFamily(@RequestBody FamilyShareQuitFamily.Request paramRequest);
  
  @HttpPost("api/family-share/remove-member")
  public abstract Call<AcApiResponse<String>> removeMember(@RequestBody FamilyShareRemoveMember.Request paramRequest);
  
  @HttpPost("api/family-share/send-invite")
  public abstract Call<AcApiResponse<String>> sendInvite(@RequestBody FamilyShareSendInvite.Request paramRequest);
  
  @HttpPost("api/family-share/set-member-role")
  public abstract Call<AcApiResponse<String>> setMemberRole(@RequestBody FamilyShareSetMemberRole.Request paramRequest);
}
