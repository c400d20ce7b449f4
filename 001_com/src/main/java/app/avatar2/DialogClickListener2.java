/*
 * One click listener reused by three screens, with target and arg cast according to clickType. It
 * opens an app's settings from the avatar picker, accepts a family invite, or ends a login chain
 * with an audit-cancel error. The clicked button index is ignored.
 */
package app.avatar2;

import android.content.DialogInterface;

import account.nearlog.AccountUtils;
import app.env.PackageUtils;
import app.family.ui.FamilyInviteListFragment;
import app.login.handler.ChainCallback;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import loginregister2.LoginRegisterErrors;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int clickType;
    public final Object target;
    public final Object arg;

    /**
     * @param clickType 0: dismiss and jump to the settings of the package in {@code arg};
     *                  1: accept the family invite in {@code arg};
     *                  2: cancel the login while it is being audited;
     */
    public DialogClickListener2(Object target, Object arg, int clickType) {

        this.clickType = clickType;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (clickType) {
            case 0:
                // A clickType of 0 requires an AvatarPickerFragment target and a String arg, or
                // the casts throw.
                AvatarPickerFragment fragment = (AvatarPickerFragment) target;
                String packageName = (String) arg;
                // The dialog is dismissed before moving to the settings screen.
                dialogInterface.dismiss();
                PackageUtils.jumpSetting(fragment.requireActivity(), packageName);
                return;
            case 1:
                final FamilyInviteListFragment.FamilyInviteMessageFragment this_ = (FamilyInviteListFragment.FamilyInviteMessageFragment) target;
                final AcFamilyInviteMessagePreference preference = (AcFamilyInviteMessagePreference) arg;
                this_.acceptInvite(preference);
                return;
            // Every clickType other than 0 and 1 lands here, so the target must be an
            // ILoginRegisterStartParam and arg a ChainCallback.
            default:
                ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) target;
                ChainCallback chainCallback = (ChainCallback) arg;
                AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", startParam, "doValidResult login auding cancel");
                // Finishes the chain with the audit-cancel error rather than a login result.
                chainCallback.onFinish(LoginRegisterErrors.validAudingCancel);
                return;
        }
    }

}
