/*
 * Starts the animation view when its window attaches and cancels it on detach, so it runs only
 * while attached. ConfirmDialogBuilder.create registers it for a progress view.
 */
package app.dialog;

import android.view.ViewTreeObserver;

import com.oplus.anim.EffectiveAnimationView;

/**
 * 在窗口附着与分离时控制动画视图
 */
public class AnimationAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final EffectiveAnimationView view;

    public AnimationAttachListener(ConfirmDialogBuilder builder, EffectiveAnimationView view) {
        this.view = view;
    }

    @Override
    public void onWindowAttached() {
        view.playAnimation();
    }

    @Override
    public void onWindowDetached() {
        view.cancelAnimation();
    }
}
