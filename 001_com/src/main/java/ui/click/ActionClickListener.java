package ui.click;

import android.view.View;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.bean.AcMatchParameters;

import account.movehome.MoveHomeLoginFragment;
import app.family.ui.FamilyInviteMemberSuccessFragment;
import thirdparty.ThirdBindConfirmEmailFragment;

/**
 * Click handler shared by several screens; which action runs depends on the case it was made for:
 * 1 the family invite success page's done button closes the page,
 * 2 the move-home login page's switch-account text opens the login history, or without records
 * leaves the move-home login for the next login type,
 * 3 the confirm-email page's back arrow goes back.
 */
public final class ActionClickListener implements View.OnClickListener {

    private final Object owner;
    private final int type;

    public ActionClickListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1:
                ((FamilyInviteMemberSuccessFragment) owner).requireActivity().finish();
                return;
            case 2: {
                MoveHomeLoginFragment fragment = (MoveHomeLoginFragment) owner;
                if (fragment.accountSwitchViewModel.hasLoginRecords()) {
                    fragment.accountSwitchViewModel.showHistoryPanel(fragment, fragment.getSourceInfo(),
                            new AcMatchParameters("", LoginRegisterTypeId.TOKEN_CLONE.getType(), true));
                } else {
                    fragment.loginRegisterConfig.removeMainLogin(fragment.sourceInfo);
                }
                return;
            }
            case 3:
                ((ThirdBindConfirmEmailFragment) owner).requireActivity().onBackPressed();
                return;
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
