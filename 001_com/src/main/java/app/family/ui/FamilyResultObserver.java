/*
 * Handles LiveData results for accepting a family invite (kind 0), changing a family member's role
 * (kind 1), and opening a configured URL in a web view (any other kind). target and extra carry
 * the objects each branch needs, so their runtime types must match kind or the casts fail. After a
 * successful accept, it records the chosen invite and switches the shared view model's fragment
 * class to the success screen.
 */
package app.family.ui;

import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;

import account.nearlog.LogUtil2;
import family2.FamilyShareViewModel;

public final class FamilyResultObserver implements Observer {

    public final int kind;
    public final Object target;
    public final Object extra;

    public FamilyResultObserver(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object object) {
        // The kind is fixed at construction, so one instance only ever runs one branch.
        switch (kind) {
            case 0: {
                FamilyInviteListFragment.FamilyInviteMessageFragment fragment =
                        (FamilyInviteListFragment.FamilyInviteMessageFragment) target;
                AcFamilyInviteMessagePreference preference = (AcFamilyInviteMessagePreference) extra;
                AcApiResponse response = (AcApiResponse) object;
                LogUtil2.logInfoTagged("AcFamilyInviteMessageFragment",
                        "acceptInvite code=" + response.code + ",message=" + response.message);
                if (!response.isSuccess()) {
                    fragment.showError(response.message);
                } else {
                    // The preference's inviteCount is used as the index of its invite in the view
                    // model's list, so that list must still line up with the preferences.
                    FamilyShareGetInviteList.InviteInfo info = fragment.viewModel.getInvites()
                            .get(preference.inviteCount);
                    FamilyShareViewModel viewModel = fragment.viewModel;
                    // selectedInvite is set before fragmentClass changes, so the success fragment
                    // finds it when it builds its summary.
                    viewModel.selectedInvite = info;
                    viewModel.fragmentClass.setValue(FamilyAcceptSuccessFragment.class);
                }
                break;
            }

            case 1: {
                FamilyMemberFragment.FamilyMemberPrefFragment fragment =
                        (FamilyMemberFragment.FamilyMemberPrefFragment) target;
                String role = (String) extra;
                AcApiResponse response = (AcApiResponse) object;
                LogUtil2.logInfoTagged("AcFamilyMemberFragment",
                        "setMemberRole " + role + ",code=" + response.code + ",message=" + response.message);
                if (response.isSuccess()) {
                    FamilyShareGetFamilyMembers.FamilyMember member = fragment.selectedMember;
                    // The cached member's role is updated only after the server reports success.
                    member.role = role;
                    fragment.roleJumpPreference.R(fragment.getString(member.getRoleShowName()));
                }
                break;
            }

            default:
                // Receive response information for url configuration
                AcUserInfoServiceItemBean bean = (AcUserInfoServiceItemBean) target;
                ComponentActivity activity = (ComponentActivity) extra;
                String url = (String) object;
                // A null or empty URL is logged, and nothing is opened.
                if (TextUtils.isEmpty(url)) {
                    LogUtil2.logWarningTagged("UserInfoViewDetailModel","getUrl is null");
                } else {
                    StringBuilder stringBuffer = new StringBuilder(url);
                    // The separator depends on whether the URL already has a query. With nodeId 7
                    // and labelStatus 1, page becomes page?source=7_1, and page?a=b becomes
                    // page?a=b&source=7_1.
                    if (url.contains("?")) {
                        stringBuffer.append("&");
                    } else {
                        stringBuffer.append("?");
                    }
                    stringBuffer.append("source=");
                    stringBuffer.append(bean.nodeId);
                    stringBuffer.append("_");
                    stringBuffer.append(bean.labelStatus);
                    LogUtil2.logInfoTagged("UserInfoViewDetailModel","openWebView url=" + stringBuffer);
                    AccountWebViewManager.openWebViewWithCallback(activity, stringBuffer.toString(), null, true,null);
                }
                break;

          }
    }

}
