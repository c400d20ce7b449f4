package androidx.biometric;

import androidx.lifecycle.Observer;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;

/**
 * Observer shared by several screens; what it does depends on the case it was made for:
 * 3 the sign-in screen ends with the chain's result once the sign-in state says finished.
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
            case 3: {
                AccountSignInBaseActivity activity = (AccountSignInBaseActivity) owner;
                AccountLoginRegisterState state = (AccountLoginRegisterState) value;
                if (state != null && state.isFinish() && state.getLoginRegisterResult() != null) {
                    activity.onLoginResult(state.getLoginRegisterResult().getLoginRegisterChainError());
                }
                break;
            }
            default:
                break;
        }
    }
}
