/*
 * Passes the outcome of the local check for changed biometrics to
 * BiometricGuidePresenter.onCheckBiometricChange, which records it and then queries the server's
 * bind status. process creates one instance and observes the check task's LiveData with it, so
 * each value emitted re-enters the flow with the same activity, parameters and chain callback.
 */
package account.guidance;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import app.login.handler.ChainCallback;
import guidance.GuidanceViewModel;

/**
 * * ***** Description ***** <指纹识别被更改回调>
 */
public final class BiometricChangeCallback implements Observer<Boolean> {
    /**
     * Kept next to sourceInfo because the presenter's log helpers take this login-side wrapper,
     * while its trace events take the plain AcSourceInfo.
     */
    public final LoginRegisterSourceInfo loginSourceInfo;
    public final FragmentActivity activity;
    public final GuidanceViewModel guidanceData;
    public final BiometricGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final AcGuidanceParam guidanceParam;
    public final ChainCallback callback;

    public BiometricChangeCallback(BiometricGuidePresenter presenter, AcSourceInfo sourceInfo,
                                   LoginRegisterSourceInfo loginSourceInfo, GuidanceViewModel guidanceData,
                                   FragmentActivity activity, AcGuidanceParam guidanceParam, ChainCallback callback) {
        this.presenter = presenter;
        this.sourceInfo = sourceInfo;
        this.loginSourceInfo = loginSourceInfo;
        this.guidanceData = guidanceData;
        this.activity = activity;
        this.guidanceParam = guidanceParam;
        this.callback = callback;
    }

    @Override
    public void onChanged(Boolean isChange) {
        presenter.onCheckBiometricChange(sourceInfo, loginSourceInfo, guidanceData, activity, guidanceParam, callback,
                isChange);
    }
}
