/*
 * Restarts the button's R0 animator each time an animation ends, as long as R0 is non-null and F0
 * equals 1, so the animation repeats.
 */
package app.account.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garberex.appcompat.button.COUILoadingButton;

public class LoopRestartListener extends AnimatorListenerAdapter {
    public final COUILoadingButton button;

    public LoopRestartListener(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // 如果按钮当前仍处于加载状态，且动画资源不为空，则重新开始播放动画以实现循环效果
        if (this.button.R0 != null && this.button.F0 == 1) {
            // The restart is posted to the button rather than run at once. Both conditions are
            // checked again inside, since R0 or F0 may change before the runnable executes.
            this.button.post(new Runnable() {
                @Override
                public void run() {
                    if (button.R0 != null && button.F0 == 1) {
                        button.R0.start();
                    }
                }
            });
        }
    }
}
