package app.account.callbacks;

import androidx.lifecycle.Observer;

import com.jalrovik.callback.ResultCallback;

import safe.verify.ValidateSmsCodeFragment;

/**
 * Observer of a screen's result; the kind picks the action:
 * 1 the birthday dialog got the result of its update (extra: the new birthday);
 * 2 the verification-code screen got its token and asks for a code to be sent (extra: the result callback).
 */
public final class BiometricResultObserver implements Observer<Object> {
    public final Object target;
    public final Object extra;
    public final int kind;

    public BiometricResultObserver(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 2: {
                ValidateSmsCodeFragment fragment = (ValidateSmsCodeFragment) target;
                fragment.presenter.validateCode(fragment.flowToken, fragment.currentDetail.operateType,
                        (ResultCallback) extra, (String) value, fragment.getSourceInfo().getPackageName());
                return;
            }
            case 1: {
                userinfo.dialog.BirthdayDialogFragment fragment = (userinfo.dialog.BirthdayDialogFragment) target;
                com.platform.account.support.newnet.bean.AcNetResponse response = (com.platform.account.support.newnet.bean.AcNetResponse) value;
                // The birthday update came back: kept on success, the server's message shown otherwise.
                if (response.isSuccess()) {
                    fragment.birthday = (String) extra;
                } else {
                    app.common.ui.ToastUtils.show(fragment.requireActivity(), response.getError().getMessage());
                }
                fragment.dialog.cancel();
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
