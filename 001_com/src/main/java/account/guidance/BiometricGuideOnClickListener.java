/*
 * Handles the positive "open" button of the bind prompt dialog by handing the stored bind-check
 * response and scene to BiometricGuidePresenter.onOpenClick, which starts the system biometric
 * prompt. onCheckRemoteBindStatusEnd builds instances only after the server reported the account
 * unbound and returned a non-empty encryptStr, so bindResponse here always has both.
 */
package account.guidance;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;

import app.login.handler.ChainCallback;
import guidance.GuidanceViewModel;

/**
 * * ***** Description ***** <生物识别开启事件处理>
 */
public final class BiometricGuideOnClickListener implements DialogInterface.OnClickListener {
    public final String scene;
    public final FragmentActivity activity;
    public final GuidanceViewModel guidanceData;
    public final ChainCallback callback;
    public final BiometricGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    /**
     * Server reply whose encryptStr is used after the user authenticates: it is passed to the
     * cipher helper and sent with the bind request.
     */
    public final AcBiometricCheckBindResponse bindResponse;
    public final AcGuidanceParam guidanceParam;

    public BiometricGuideOnClickListener(BiometricGuidePresenter presenter, AcSourceInfo sourceInfo,
                                         AcBiometricCheckBindResponse bindResponse, String scene, String extraString,
                                         FragmentActivity activity, ChainCallback callback, GuidanceViewModel viewModel,
                                         AcGuidanceParam guidanceParam) {
        this.presenter = presenter;
        this.sourceInfo = sourceInfo;
        this.bindResponse = bindResponse;
        this.scene = scene;
        this.activity = activity;
        this.callback = callback;
        this.guidanceData = viewModel;
        this.guidanceParam = guidanceParam;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.onOpenClick(sourceInfo, bindResponse, scene, activity, callback, guidanceData, guidanceParam);
    }
}
