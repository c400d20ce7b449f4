/*
 * A full-screen overlay that covers a page with a loading animation and later fades itself away.
 * show() makes the view opaque, visible and clickable, places a new LoadingFragment into the
 * container whose id is this view's id, and schedules an automatic hide after 60 seconds.
 * hide(delay) reschedules the same dismiss runnable, and detaching from the window cancels it.
 * When the runnable runs, a 200 ms alpha fade ends by removing the fragment and setting the view
 * GONE. The view therefore needs an id that the given FragmentManager's host can resolve.
 */
package com.platform.usercenter.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.progressbar.COUILoadingView;
import com.jalrovik.theme.NightModeUtil;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public class AccountPageLoadingView extends FrameLayout {
    /**
     * Fragment currently placed in this view, or null once removeOldFragment has taken it out;
     * show() always replaces it with a new instance.
     */
    LoadingFragment mLoadingFragment;
    /**
     * Fallback timeout of 60 * 1000 = 60,000 ms, so the overlay dismisses itself even if hide() is
     * never called.
     */
    private static final long DEFAULT_DELAY_HIDE = 60 * 1000L;

    public AccountPageLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public AccountPageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingFragment = new LoadingFragment();
        // Fills the overlay with the global page background colour.
        setBackgroundColor(getResources().getColor(R.color.ac_color_global_bg));
    }

    /**
     * Only an added fragment is removed and the field cleared; a fragment that was never added
     * keeps its reference. commitAllowingStateLoss lets this run after the host has saved its
     * state without throwing.
     */
    private void removeOldFragment() {
        if (mLoadingFragment != null && mLoadingFragment.isAdded()) {
            mLoadingFragment.getParentFragmentManager().beginTransaction().remove(mLoadingFragment).commitAllowingStateLoss();
            mLoadingFragment = null;
        }
    }

    /**
     * Shared by hide(), show() and onDetachedFromWindow(), which all remove it before use, so at
     * most one dismissal is pending. Cancel does the same cleanup as end. When show() calls
     * animate().cancel() during a fade, the fragment is removed and the view goes GONE before
     * show() makes it visible again.
     */
    private Runnable dismissRunnable = () -> {
        animate().alpha(0).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeOldFragment();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeOldFragment();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    };

    /**
     * Replaces any pending dismissal with one after delay ms. For example, show() schedules 60,000
     * ms, then hide(0) starts the fade on the next message-loop pass instead.
     */
    public void hide(long delay) {
        removeCallbacks(dismissRunnable);
        postDelayed(dismissRunnable, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending dismissal from animating and touching fragments after the view has left
        // the window.
        removeCallbacks(dismissRunnable);
    }

    public void show(FragmentManager manager) {
        // Being clickable makes the overlay consume taps, so views underneath cannot be reached
        // while loading.
        this.setClickable(true);
        // An earlier hide's fade (done or still running) is dropped, so the overlay shows opaque again.
        animate().cancel();
        this.setAlpha(1f);
        this.setVisibility(View.VISIBLE);
        // The previous fragment is removed first, so the replace below never stacks two loading
        // fragments.
        removeOldFragment();
        mLoadingFragment = new LoadingFragment();
        // Puts the fragment into this view by its own id, so the view must have an id in the
        // manager's hierarchy.
        manager.beginTransaction().replace(getId(), mLoadingFragment).commitAllowingStateLoss();
        // Restarts the 60-second timeout on every show, dropping any delay an earlier hide() set.
        removeCallbacks(dismissRunnable);
        postDelayed(dismissRunnable, DEFAULT_DELAY_HIDE);
    }

    @IgnoreTrace
    public static class LoadingFragment extends Fragment {
        private static String PROGRESS_JSON_PATH = "ac_userinfo_loading.json";
        private static String PROGRESS_JSON_PATH_NIGHT = "ac_userinfo_loading_night.json";

        public static LoadingFragment getInstance() {
            return new LoadingFragment();
        }

        private EffectiveAnimationView mLoadingView;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            View rootView = inflater.inflate(R.layout.fragment_page_loading, container, false);
            mLoadingView = rootView.findViewById(R.id.progress);
            COUILoadingView lowLoadingView = rootView.findViewById(R.id.progress_low);
            // From API 23 the animation view is shown; older versions get the lower-cost COUI
            // spinner and the animation view stays GONE.
            if (Build.VERSION.SDK_INT >= 23) {
                mLoadingView.setVisibility(View.VISIBLE);
                lowLoadingView.setVisibility(View.GONE);
            } else {
                mLoadingView.setVisibility(View.GONE);
                lowLoadingView.setVisibility(View.VISIBLE);
            }
            return rootView;
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            // Cancelling only on API 23+ mirrors onCreateView, where the animation view is only
            // visible from that level.
            if (mLoadingView != null && Build.VERSION.SDK_INT >= 23) {
                mLoadingView.cancelAnimation();
            }
            super.onDestroy();
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onResume();
            // Restarts playback each time the fragment returns to the foreground.
            mLoadingView.resumeAnimation();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onViewCreated(view, savedInstanceState);
            // The asset is chosen when the view is created, so a night-mode switch takes effect
            // only when the view is recreated.
            mLoadingView.clearAnimation();
            if (NightModeUtil.isNightMode(getContext())) {
                mLoadingView.setAnimation(PROGRESS_JSON_PATH_NIGHT);
            } else {
                mLoadingView.setAnimation(PROGRESS_JSON_PATH);
            }
            mLoadingView.playAnimation();
        }

        @Override
        public void onAttach(@NonNull Context context) {
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onAttach(context);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "AccountPageLoadingView$LoadingFragment", this.getArguments());
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onPause();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onStop();
        }
    }
}
