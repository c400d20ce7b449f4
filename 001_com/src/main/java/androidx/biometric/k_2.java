package androidx.biometric;

import androidx.lifecycle.Observer;

import com.platform.account.op.sdk.OPContainerActivity;
import com.platform.account.op.utils.AccountManagerUtil;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.oversea.oneplus.ui.OpAuthContainerActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import account.nearlog.LogUtil2;
import app.family.ui.FamilyMemberFragment;
import app.family.ui.FamilyShareListFragment;

/**
 * Observer shared by several screens; what it does depends on the case it was made for:
 * 2 the family member screen ends its revoke-invite wait: the loading dialog closes, and on success
 * the screen goes back to the member list.
 * 3 the family list screen ends its stop-sharing wait: the loading dialog closes, and on success
 * the whole activity finishes.
 * 4 the OP container got a new short token: it is stored when present, and the user centre opens.
 * 5 the OP auth container got the business authorisation info: success ends the auth as passed,
 * failure as failed.
 * 7 the feature screen got the remote features: they replace the local ones shown first.
 * 12 the user centre got its user info: its list shows the header and the rows its tasks filled.
 */
public final class k_2 implements Observer<Object> {

    private final Object owner;
    private final int type;

    public k_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 2: {
                FamilyMemberFragment.FamilyMemberPrefFragment fragment = (FamilyMemberFragment.FamilyMemberPrefFragment) owner;
                AcApiResponse response = (AcApiResponse) value;
                fragment.dismissDialog();
                LogUtil2.logInfoTagged("AcFamilyMemberFragment",
                        "revokeInvite code=" + response.code + ",message=" + response.message);
                if (response.isSuccess()) {
                    // as after removing a member: the list it goes back to no longer shows the invited one
                    fragment.viewModel.getMembers().remove(fragment.selectedMember);
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            case 3: {
                FamilyShareListFragment.FamilyShareListPrefFragment fragment = (FamilyShareListFragment.FamilyShareListPrefFragment) owner;
                AcApiResponse response = (AcApiResponse) value;
                fragment.dismissDialog();
                LogUtil2.logInfoTagged("AcFamilyMemberListFragment",
                        "dissolveFamily code=" + response.code + ",message=" + response.message);
                if (response.isSuccess()) {
                    fragment.requireActivity().finish();
                }
                break;
            }
            case 4: {
                OPContainerActivity activity = (OPContainerActivity) owner;
                AcApiResponse response = (AcApiResponse) value;
                if (response.isSuccess() && response.data != null) {
                    LogUtil2.logInfoTagged("OPContainerActivity", "startTeltaTra success");
                    AccountManagerUtil.setUserData(activity, "shortToken", ((OpTeltaTraBean.Response) response.data).getToken());
                } else {
                    LogUtil2.logInfoTagged("OPContainerActivity",
                            "startTeltaTra failure error=" + response.code + ",messages=" + response.message);
                }
                activity.openUserInfoOrLogout(activity.loginFlag);
                break;
            }
            case 5: {
                OpAuthContainerActivity activity = (OpAuthContainerActivity) owner;
                AcApiResponse response = (AcApiResponse) value;
                if (response.isSuccess()) {
                    activity.onAuthSuccess();
                } else {
                    activity.onAuthFailed(response.code, response.message);
                    activity.abortExit(response.code);
                }
                break;
            }
            case 7: {
                AccountFeatureManageActivity.AccountFeatureManageFragment fragment =
                        (AccountFeatureManageActivity.AccountFeatureManageFragment) owner;
                List features = (List) value;
                if (!features.isEmpty()) {
                    fragment.featureCategory.removeAll();
                    fragment.addFeaturePreferences(features);
                }
                break;
            }
            case 12: {
                // the user centre's list shows the account header (name, account) and the rows below it
                com.platform.account.userinfo.ui.AcUserCenterFragment fragment = (com.platform.account.userinfo.ui.AcUserCenterFragment) owner;
                mapper.UserCenterState state = fragment.userInfoViewModel.userCenterMapper;
                fragment.userInfoViewModel.listItemsLiveData.setValue(state.buildRows(fragment.requireContext(), fragment.userInfoViewModel.getSsoid()));
                break;
            }
            default:
                break;
        }
    }
}
