package androidx.biometric;

import androidx.lifecycle.Observer;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import account.nearlog.LogUtil2;
import app.family.ui.FamilyShareListFragment;
import app.userinfo.callback.UserInfoSettingEntranceFragment;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

/**
 * Observer shared by several screens; what it does depends on the case it was made for:
 * 1 the family list screen got the pending invitations: they are kept in the view model and the
 * pending-invites row shows their number.
 * 2 the setup wizard's sign-in page got the signed-in account's state: the cloud's guide page opens when it
 * is to show, its answer reported through ComponentResponseCallback; else the account is reported at once (a
 * sign-in without a token fails).
 * 3 the sign-in screen, once the sign-in state says finished: a success runs the post-sign-in guidance
 * chain, which ends the screen with the chain's result; a failed try shows its message and leaves the screen open.
 * 8 the user centre got the red points: its rows are built again (the message bar and its red point).
 * 9 the profile page got the red points: its rows are built again with their red points and the page's trace sent.
 * 10 the change-password page got the verification system's businesses: its forgot-password verification starts.
 * 12 the safe verification screen got the reply of its ticket submission (a JSON body).
 */
public final class e_2 implements Observer<Object> {

    private final Object owner;
    private final int type;

    public e_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 1: {
                FamilyShareListFragment.FamilyShareListPrefFragment fragment = (FamilyShareListFragment.FamilyShareListPrefFragment) owner;
                AcApiResponse response = (AcApiResponse) value;
                LogUtil2.logInfoTagged("AcFamilyMemberListFragment",
                        "getInviteList code=" + response.code + ",message=" + response.message);
                if (response.isSuccess() && response.data != null) {
                    fragment.viewModel.invites = (List<FamilyShareGetInviteList.InviteInfo>) response.data;
                    fragment.updateInvitePreference(fragment.viewModel.getInvites().size());
                }
                break;
            }
            case 2: {
                com.platform.account.sign.boot.AcVelneVexActivity activity = (com.platform.account.sign.boot.AcVelneVexActivity) owner;
                app.boot.BootViewModel.AccountState state = (app.boot.BootViewModel.AccountState) value;
                com.heytap.prinodor.interceptor.ComponentResponseCallback callback = new com.heytap.prinodor.interceptor.ComponentResponseCallback(activity, state);
                if (state.getAccountData() == null) {
                    activity.finishWithResult(com.platform.account.sign.boot.bean.BootNotifyResult.fail("token null"));
                } else if (state.getLoggedIn()) {
                    com.heytap.cloudsdk.GalraVikProvider.getInstance().startVelneVexPage(activity, callback);
                } else {
                    callback.onResult(null);
                }
                break;
            }
            case 3: {
                AccountSignInBaseActivity activity = (AccountSignInBaseActivity) owner;
                AccountLoginRegisterState state = (AccountLoginRegisterState) value;
                if (state != null && state.isFinish() && state.getLoginRegisterResult() != null) {
                    if (state.getLoginRegisterResult().getLoginRegisterChainError().isFail()) {
                        app.common.ui.ToastUtils.show(activity, state.getLoginRegisterResult().getToastTip());
                    } else {
                        activity.handleLoginChainSuccess(state.getLoginRegisterResult());
                    }
                }
                break;
            }
            case 8: {
                com.platform.account.userinfo.ui.AcUserCenterFragment fragment = (com.platform.account.userinfo.ui.AcUserCenterFragment) owner;
                fragment.userInfoViewModel.refreshUi(fragment.requireContext());
                break;
            }
            case 9:
                ((UserInfoSettingEntranceFragment) owner).buildServiceItems();
                ((UserInfoSettingEntranceFragment) owner).updateRedPointState();
                break;
            case 10: {
                // the change-password page's forgot-password: the verification system's reset step, then the page ends
                com.platform.account.base.basic.Resource resource = (com.platform.account.base.basic.Resource) value;
                if (com.platform.account.base.basic.Resource.isSuccessed(resource.status)) {
                    android.app.Activity activity = (android.app.Activity) owner;
                    String token = router.core.Router.getInstance().getService(com.platform.account.api.ICoreProvider.class).getAccessToken();
                    new verify.call.VerifySdkHelper((androidx.fragment.app.FragmentActivity) activity,
                            (app.callback2.ResultCallback) event -> activity.finish()).onVerifySuccess(token, resource, "RESET-PD");
                }
                break;
            }
            case 12:
                SafeVerificationMainActivity2.handleVerifyResponse((SafeVerificationMainActivity2) owner, (String) value);
                break;
            default:
                break;
        }
    }
}
