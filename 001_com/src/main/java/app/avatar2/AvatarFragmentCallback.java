/*
 * Implements two unrelated callbacks over one untyped target. As an AvatarResultCallback it
 * reloads an AvatarFragment, and as an RxJava Function it wraps a logout step for an
 * AcLogoutViewModel.
 */
package app.avatar2;

import com.platform.account.sign.logout.data.AcLogoutStepResult;

import account.logout.ui.AcLogoutViewModel;
import app.findphone.FindPhoneCallbacks;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class AvatarFragmentCallback implements AvatarPickerFragment.AvatarResultCallback, Function<Object, Object> {
    public final Object target;

    public AvatarFragmentCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onAvatarResult(int i) {
        AvatarFragment avatarFragment = (AvatarFragment) this.target;
        int defaultCode = AvatarFragment.DEFAULT_CODE;
        // Reloads only for -327001, which AvatarResultListener sends on a successful change, and
        // only while the fragment is attached with a live view; every other code is ignored.
        if (avatarFragment.isAdded() && !avatarFragment.isDetached() && !avatarFragment.isRemoving() && avatarFragment.getView() != null && i == -327001) {
            avatarFragment.loadAvatar();
        }
    }

    @Override
    public final Object apply(Object stepResult) {
        // stepResult must be an AcLogoutStepResult and target an AcLogoutViewModel, or the casts throw.
        return Observable.create(new FindPhoneCallbacks((AcLogoutViewModel) this.target, (AcLogoutStepResult) stepResult));
    }
}
