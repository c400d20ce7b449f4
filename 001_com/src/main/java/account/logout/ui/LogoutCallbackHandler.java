/*
 * Adapts one object to three callback roles: an RxJava observable source, an activity result
 * callback and a fragment result listener. In each role, target and argument are cast to different
 * types. The creator must pass the pair that fits the callback it will be used as, or the casts
 * fail. As an observable source it runs the complete-password logout step; as a fragment result
 * listener it handles a permission dialog answer; as an activity result callback it forwards to
 * the smart lock save handler.
 */
package account.logout.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import app.account.ui2.ListenerAdapter;
import app.logout.flow.CompletePasswordStep;

import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.third.gg.GugeSmartLock;
import com.platform.account.userinfo.observer.CaptureObserver;

import java.util.Objects;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class LogoutCallbackHandler implements ObservableOnSubscribe<AcLogoutStepResult>, ActivityResultCallback, FragmentResultListener {

    public final Object target;

    public final Object argument;

    public LogoutCallbackHandler(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void subscribe(ObservableEmitter<AcLogoutStepResult> callback) {
        AcLogoutViewModel viewModel = (AcLogoutViewModel) target;
        AcLogoutStepResult stepResult = (AcLogoutStepResult) argument;
        Objects.requireNonNull(viewModel);

        CompletePasswordStep passwordStep = new CompletePasswordStep();
        // The step reports its outcome through the emitter, wrapped in a ListenerAdapter.
        passwordStep.runStep(viewModel, stepResult, new ListenerAdapter(callback, 6));
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        CaptureObserver captureObserver = (CaptureObserver) target;
        Activity activity = (FragmentActivity) argument;
        Objects.requireNonNull(captureObserver);

        // A missing key reads as false, so the activity is finished.
        boolean permissionGranted = result.getBoolean("authority_bundle_key", false);

        if (permissionGranted) {
            AcPermissionsManager.getInstance().requestPermissions(captureObserver.activity, captureObserver.permissions, captureObserver.permissionCallback);
        } else {
            activity.finish();
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        ((GugeSmartLock) target).handleSaveLauncherResult((Fragment) argument, (ActivityResult) result);
    }
}
