package observers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.captcha.UCVerifyCaptcha;

import java.util.Objects;

import account.nearlog.LogUtil2;

/**
 * One observer serves two owners, chosen by mode: 0 casts target to COUIBottomSheetDialogFragment, any other mode casts it
 * to UCVerifyCaptcha. A target of the wrong type throws ClassCastException on the first event.
 */
public final class LifecycleHandler implements LifecycleEventObserver {
    public final int mode;
    public final Object target;

    public LifecycleHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        int currentMode = this.mode;
        Object target = this.target;
        switch (currentMode) {
            case 0:
                COUIBottomSheetDialogFragment panel = (COUIBottomSheetDialogFragment) target;
                int defaultCode = AccountWebViewActivity.DEFAULT_CODE;
                // Only ON_RESUME sets h1. No other event in this handler resets it.
                if (event == Lifecycle.Event.ON_RESUME) {
                    panel.getBottomSheetDialog().h1 = Boolean.TRUE;
                }
                return;
            default:
                UCVerifyCaptcha uCVerifyCaptcha = (UCVerifyCaptcha) target;
                Objects.requireNonNull(uCVerifyCaptcha);
                if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    LogUtil2.logVerboseTagged("UCVerifyCaptcha", "onDestroy unregister");
                    // This runs only on ON_DESTROY, which the lifecycle sends once, so unregister() is
                    // called once per owner. Every other event is ignored.
                    uCVerifyCaptcha.resultLauncher.unregister();
                    return;
                }
                return;
        }
    }
}
