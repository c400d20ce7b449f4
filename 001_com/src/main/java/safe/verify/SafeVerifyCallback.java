/*
 * Contract that the hosting activity implements for verification fragments.
 * ValidateSmsCodeFragment casts its activity to this type, calls isRequesting to skip overlapping
 * code requests, and calls dismissLoading after every validation result.
 */
package safe.verify;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import app.bridge2.WebBridgeCallback;

/**
 * SafeVerify Callback
 *
 */
public interface SafeVerifyCallback extends WebBridgeCallback {
    void showDetail(SafeGetVerificationStatusProtocol.Detail detail, boolean isSupportFace);
    void navigateToFragment(Fragment fragment, Bundle bundle);
    void showDetailWithFlag(SafeGetVerificationStatusProtocol.Detail detail, boolean isSupportFace);
    void finishVerification();
    void dismissLoading();

    boolean isRequesting();
}
