package androidx.biometric;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.open.GameCenterSwitchActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;

import java.util.List;

import account.logout.dialog.ProtectAccountLogoutDialogFragment;
import account.pwdlogin.ui.AccountPwdLoginChildFragment;
import app.common.ui.ToastUtils;
import app.userinfo.callback.UserInfoSettingEntranceFragment;
import app.verify.callback.TokenResultCallback;
import app.verify.task.SafeTokenTask;
import verification.VerificationManager;
import loginregister.LoginRegisterMainFragment;
import theme.ThemeUtils;
import thirdparty.ThirdBindConfirmEmailFragment;

/**
 * Observer shared by several screens; what it does depends on the case it was made for:
 * 1 the game-centre account switch closes once the new sign-in has succeeded,
 * 2 the sign-in main page shows the loaded brand logo (or its text) and description,
 * 4 the password login page shows the switch to the second valid type of the main type,
 * 6 the protected-account logout dialog ends with the removal request's answer,
 * 7 the confirm-email page keeps its confirm button off while a sign-in runs,
 * 9 the user settings page opens the birthday editor of a child account once the teenage
 * verification has succeeded,
 * 10 the safe verification screen fetches the verification ticket for a passed password dialog.
 */
public final class m_2 implements Observer {

    private final Object owner;
    private final int type;

    public m_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 1: {
                AcLoginResult loginResult = (AcLoginResult) value;
                if (loginResult != null && loginResult.isSuccess()) {
                    ((GameCenterSwitchActivity) owner).finish();
                }
                break;
            }
            case 2: {
                LoginRegisterMainFragment fragment = (LoginRegisterMainFragment) owner;
                LoginRegisterTitleInfo info = (LoginRegisterTitleInfo) value;
                if (info == null) {
                    return;
                }
                fragment.accountDescView.setText(info.getDescTextRes());
                String logoUrl = ThemeUtils.isNightMode(fragment.requireContext()) ? info.getBlankBrandUrl() : info.getBrandUrl();
                // With no logo URL, the brand text replaces the image.
                if (TextUtils.isEmpty(logoUrl)) {
                    fragment.brandLogoDefaultView.setText(info.getBrandTextRes());
                    fragment.brandLogoDefaultView.setVisibility(View.VISIBLE);
                    fragment.brandLogoView.setVisibility(View.GONE);
                } else {
                    fragment.brandLogoDefaultView.setVisibility(View.GONE);
                    fragment.brandLogoView.setVisibility(View.VISIBLE);
                    Glide.with(fragment).load(logoUrl).into(fragment.brandLogoView);
                }
                break;
            }
            case 4: {
                AccountPwdLoginChildFragment fragment = (AccountPwdLoginChildFragment) owner;
                LoginRegisterTypeConfig mainConfig = (LoginRegisterTypeConfig) value;
                if (mainConfig == null) {
                    return;
                }
                List<String> validTypes = mainConfig.getValidTypes();
                // the forgot-password link and the switch start hidden until the type's config comes, as on the code page
                fragment.rightOperateText.setVisibility(View.VISIBLE);
                if (validTypes.size() > 1) {
                    fragment.switchValidTypeLayout.setVisibility(View.VISIBLE);
                    fragment.switchValidTypeText.setVisibility(View.VISIBLE);
                    fragment.switchValidTypeText.setText(mainConfig.getValidTypeText(validTypes.get(1)));
                } else {
                    fragment.switchValidTypeLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 6: {
                ProtectAccountLogoutDialogFragment dialog = (ProtectAccountLogoutDialogFragment) owner;
                AcNetResponse response = (AcNetResponse) value;
                dialog.isProcessing = false;
                if (response != null && response.isSuccess()) {
                    dialog.dismiss();
                } else {
                    ToastUtils.show(dialog.requireContext(), response == null ? "" : response.getErrorMessage());
                }
                break;
            }
            case 7: {
                ThirdBindConfirmEmailFragment fragment = (ThirdBindConfirmEmailFragment) owner;
                AccountLoginRegisterState state = (AccountLoginRegisterState) value;
                fragment.confirmButton.setEnabled(!state.isStart());
                break;
            }
            case 9: {
                UserInfoSettingEntranceFragment fragment = (UserInfoSettingEntranceFragment) owner;
                TeenageAuthResultData result = (TeenageAuthResultData) value;
                if (result != null && "TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(result.getCode())) {
                    fragment.openBirthdayEditor();
                }
                break;
            }
            case 10: {
                SafeVerificationContainerActivity activity = (SafeVerificationContainerActivity) owner;
                DialogValidateResultEvent event = (DialogValidateResultEvent) value;
                // A failed dialog is reported through the operate event, so only success acts here.
                if (event != null && event.isSuccesss) {
                    VerificationManager.getInstance().observe(activity,
                            new SafeTokenTask(activity, event.processToken, new TokenResultCallback(activity, 11)));
                }
                break;
            }
            default:
                break;
        }
    }
}
