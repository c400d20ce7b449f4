/*
 * Implements the agreement step of the login/register chain. Both process and resume cast the
 * holder and state, log, and build the dialog entry through showAgreementDialog. The step does not
 * return a result itself. The dialog's buttons later report the outcome through the ChainCallback
 * passed in.
 */
package app.agreement;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import account.nearlog.AccountUtils;
import app.common.ui.DialogManager;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.state.LoginRegisterViewModel;

public class AgreementPresenter implements ChainStep {

    /**
     * Set by every showAgreementDialog call. process() depends on it being assigned just before
     * show().
     */
    public DialogManager.DialogEntry dialogHolder;

    @Override
    public void process(Object holder, Object state, ChainCallback chainCallback) {
        // These casts throw ClassCastException if the chain passes any holder or state of another
        // type.
        FragmentHolder holderVo = (FragmentHolder) holder;
        LoginRegisterViewModel vm = (LoginRegisterViewModel) state;
        AccountUtils.logDebugWithParam("AccountAgreementPresenter", vm.startParam, "doHandle");
        showAgreementDialog(holderVo, vm, chainCallback);
        // process() shows the dialog at once. resume() only registers it again without showing it.
        dialogHolder.show();
    }

    @Override
    public void resume(Object holder, Object state, ChainCallback chainCallback) {
        FragmentHolder holderVo = (FragmentHolder) holder;
        LoginRegisterViewModel vm = (LoginRegisterViewModel) state;
        AccountUtils.logDebugWithParam("AccountAgreementPresenter", vm.startParam, "resume");
        showAgreementDialog(holderVo, vm, chainCallback);
    }

    // registers the agreement dialog with a new dialog manager; process() then shows it
    public final void showAgreementDialog(FragmentHolder holderVo, LoginRegisterViewModel vm, ChainCallback chainCallback) {
        // Each call creates a new DialogManager bound to the holder's fragment, so repeated calls
        // never share one manager.
        DialogManager dialogManager = new DialogManager("AccountAgreementPresenter", holderVo.fragment);
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run while it is attached.
        FragmentActivity fragmentActivity = holderVo.fragment.requireActivity();
        Fragment fragment = holderVo.fragment;
        ILoginRegisterStartParam startParam = vm.startParam;

        AgreementDialogFactory factory = new AgreementDialogFactory(
                startParam,
                startParam.getLoginRegisterTypeId(),
                vm.startParam.validateType(),
                fragmentActivity,
                fragment,
                chainCallback
        );
        dialogHolder = new DialogManager.DialogEntry("AccountAgreementPresenter#AccountAgreementDialog", factory);
        dialogManager.dialogs.put("AccountAgreementPresenter#AccountAgreementDialog", dialogHolder);
    }

    @Override
    public String getName() {
        return "AccountAgreementPresenter";
    }
}
