/*
 * Hides a loading view when its animation ends or is cancelled. It first calls
 * AccountPageLoadingView.removeLoadingFragment on the view and then sets it to GONE. Start and
 * repeat events are ignored.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.platform.account.userinfo.widget.AccountPageLoadingView;

public class HideOnAnimationEndListener implements Animator.AnimatorListener {
    public final AccountPageLoadingView view;

    public HideOnAnimationEndListener(AccountPageLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AccountPageLoadingView.removeLoadingFragment(view);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling runs the same cleanup, so an interrupted animation does not leave the view on
        // screen.
        AccountPageLoadingView.removeLoadingFragment(view);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
