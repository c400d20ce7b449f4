/*
 * Unregisters an ActivityResultLauncher when its lifecycle owner reaches ON_DESTROY, logging with
 * the login source info. Once added as an observer, it receives every lifecycle event but acts
 * only on destroy.
 */
package account.guidance;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import account.nearlog.AccountUtils;

/**
 * * ***** Description ***** <页面销毁时注销launcher>
 */
public final class UnregisterOnDestroyObserver implements LifecycleEventObserver {
    public final LoginRegisterSourceInfo loginSourceInfo;
    public final ActivityResultLauncher launcher;


    public UnregisterOnDestroyObserver(LoginRegisterSourceInfo loginSourceInfo,
                                       ActivityResultLauncher launcher) {
        this.loginSourceInfo = loginSourceInfo;
        this.launcher = launcher;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        LoginRegisterSourceInfo loginSourceInfo = this.loginSourceInfo;
        ActivityResultLauncher launcher = this.launcher;
        // All other events are ignored. unregister releases the result callback the launcher
        // holds, so it is done once, at the end of the owner's life.
        if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            AccountUtils.logDebugWithSource("AcCloudAppGuidePresenter", loginSourceInfo, "onDestroy unregister");
            launcher.unregister();
        }
    }
}
