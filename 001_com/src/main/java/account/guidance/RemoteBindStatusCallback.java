/*
 * Delivers the server's bind-status answer to BiometricGuidePresenter.onCheckRemoteBindStatusEnd.
 * onCheckBiometricChange creates it and observes the status task's LiveData with it. It carries
 * the isChange flag from the earlier local check, so the presenter can choose the dialog's scene
 * and text, along with both forms of source info, the activity, the parameters and the chain
 * callback.
 */
package account.guidance;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;

import app.login.handler.ChainCallback;
import guidance.GuidanceViewModel;

/**
 * * ***** Description ***** <远程绑定状态回调>
 */
public final class RemoteBindStatusCallback implements Observer<AcBiometricCheckBindResponse> {
    public final BiometricGuidePresenter presenter;
    public final LoginRegisterSourceInfo loginSourceInfo;
    public final AcSourceInfo sourceInfo;
    public final GuidanceViewModel guidanceData;
    public final ChainCallback callback;
    public final FragmentActivity activity;
    public final AcGuidanceParam guidanceParam;
    /**
     * Result of the local change check, passed on unchanged. The presenter's three ternaries on it
     * pick scene, extra and message.
     */
    public final Boolean isChange;

    public RemoteBindStatusCallback(BiometricGuidePresenter presenter, LoginRegisterSourceInfo loginSourceInfo,
                                    AcSourceInfo sourceInfo, ChainCallback callback, Boolean isChange,
                                    FragmentActivity activity, GuidanceViewModel guidanceData,
                                    AcGuidanceParam guidanceParam) {
        this.presenter = presenter;
        this.loginSourceInfo = loginSourceInfo;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
        this.isChange = isChange;
        this.activity = activity;
        this.guidanceData = guidanceData;
        this.guidanceParam = guidanceParam;
    }

    @Override
    public void onChanged(AcBiometricCheckBindResponse response) {
        presenter.onCheckRemoteBindStatusEnd(loginSourceInfo, sourceInfo, callback, isChange, activity, response,
                guidanceData, guidanceParam);
    }
}
