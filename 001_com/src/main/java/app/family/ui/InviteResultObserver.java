/*
 * Handles LiveData results for ignoring a family invite (kind 0) and for finishing a ticket token
 * login step (any other kind). For kind 0, a successful response drops the invite from the view
 * model's list and then either leaves the screen when none remain or removes the invite's
 * preference group. Any other kind forwards the login result's chain error to the ChainCallback.
 * target and extra must match the kind or the casts fail.
 */
package app.family.ui;

import androidx.lifecycle.Observer;

import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.login.handler.ChainCallback;
import app.login.state.LoginRegisterViewModel;

public final class InviteResultObserver implements Observer {

    public final int kind;
    public final Object target;
    public final Object extra;

    public InviteResultObserver(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                FamilyInviteListFragment.FamilyInviteMessageFragment fragment =
                        (FamilyInviteListFragment.FamilyInviteMessageFragment) target;
                AcFamilyInviteMessagePreference preference = (AcFamilyInviteMessagePreference) extra;
                AcApiResponse response = (AcApiResponse) object;
                LogUtil2.logInfoTagged("AcFamilyInviteMessageFragment",
                        "ignoreInvite code=" + response.code + ",message=" + response.message);
                if (!response.isSuccess()) {
                    fragment.showError(response.message);
                } else {
                    List<FamilyShareGetInviteList.InviteInfo> list = fragment.viewModel.getInvites();
                    int position = preference.inviteCount;
                    // The bounds check skips the removal when inviteCount is stale, for example
                    // index 3 in a list of 3.
                    if (position >= 0 && position < list.size()) {
                        list.remove(preference.inviteCount);
                    }
                    if (list.isEmpty()) {
                        // With no invites left, the empty screen is not kept; back is triggered
                        // instead.
                        fragment.requireActivity().onBackPressed();
                    } else {
                        // The preference's parent is removed, so everything grouped under it
                        // leaves the screen.
                        fragment.getPreferenceScreen().removePreference(preference.getParent());
                    }
                }
                break;
            }

            default: {
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) target;
                ChainCallback chainCallback = (ChainCallback) extra;
                TicketLoginResult ticketTokenLoginResult = (TicketLoginResult) object;
                AccountUtils.logDebugWithParam("LoginTicketTokenProcessViewPresenter",
                        loginRegisterViewModel.startParam, "end " + ticketTokenLoginResult);
                // The chain continues through onFinish whatever the outcome, with the result's
                // error passed on unchanged.
                chainCallback.onFinish(ticketTokenLoginResult.getLoginRegisterChainError());
                break;
            }

          }
    }

}
