/*
 * Forwards the result of the remote bind request to BiometricGuidePresenter.onBindRemoteEnd,
 * together with the values the presenter had when it started that request. onBiometricAuthResult
 * creates one instance and observes the bind task's LiveData with it. The presenter keeps no state
 * between stages, so all the context the final stage needs travels in these fields.
 */
package account.guidance;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.login.handler.ChainCallback;
import guidance.GuidanceViewModel;

/**
 * * ***** Description ***** <指纹登录远程绑定回调>
 */
public final class BiometricBindCallback implements Observer<AcNetResponse> {
    public final BiometricGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final GuidanceViewModel guidanceData;
    public final AcGuidanceParam guidanceParam;
    /**
     * IV read from the authenticated cipher. It is saved locally together with encryptedData only
     * when the bind response succeeds.
     */
    public final byte[] iv;
    public final String encryptedData;
    public final ChainCallback callback;
    public final FragmentActivity activity;

    public BiometricBindCallback(BiometricGuidePresenter presenter, AcSourceInfo sourceInfo,
                                 GuidanceViewModel guidanceData, AcGuidanceParam guidanceParam, byte[] iv,
                                 String encryptedData, ChainCallback callback, FragmentActivity activity) {
        this.presenter = presenter;
        this.sourceInfo = sourceInfo;
        this.guidanceData = guidanceData;
        this.guidanceParam = guidanceParam;
        this.iv = iv;
        this.encryptedData = encryptedData;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onChanged(AcNetResponse response) {
        presenter.onBindRemoteEnd(sourceInfo, guidanceData, guidanceParam, iv, encryptedData, callback, activity,
                response);
    }
}
