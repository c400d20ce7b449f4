/*
 * Bridges the biometric API's ThirdOauthCallback to BiometricGuidePresenter.onBiometricAuthResult.
 * onOpenClick creates it just before showBiometric. It carries the bind-check response whose
 * encryptStr is used after authentication, plus the activity, source, parameters and chain
 * callback, so the presenter can go on to encrypt and bind without keeping state of its own
 * between calls.
 */
package account.guidance;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.ThirdOauthResponse;

import app.login.handler.ChainCallback;
import guidance.GuidanceViewModel;

/**
 * * ***** Description ***** <生物识别授权回调>
 */
public final class BiometricOauthCallback implements ThirdOauthCallback {
    public final BiometricGuidePresenter presenter;
    public final GuidanceViewModel guidanceData;
    public final FragmentActivity activity;
    /**
     * Source taken from guidanceParam.sourceInfo in onOpenClick. The trace events of the
     * auth-result stage are recorded against it.
     */
    public final AcSourceInfo sourceInfo;
    public final ChainCallback callback;
    public final AcBiometricCheckBindResponse bindResponse;
    public final AcGuidanceParam guidanceParam;

    public BiometricOauthCallback(BiometricGuidePresenter presenter, GuidanceViewModel viewModel,
                                  FragmentActivity activity, AcSourceInfo sourceInfo, ChainCallback callback,
                                  AcBiometricCheckBindResponse bindResponse, AcGuidanceParam guidanceParam,
                                  String scene) {
        this.presenter = presenter;
        this.guidanceData = viewModel;
        this.activity = activity;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
        this.bindResponse = bindResponse;
        this.guidanceParam = guidanceParam;
    }

    @Override
    public void onResponse(ThirdOauthResponse response) {
        presenter.onBiometricAuthResult(response, guidanceData, activity, sourceInfo, callback, bindResponse,
                guidanceParam);
    }
}
