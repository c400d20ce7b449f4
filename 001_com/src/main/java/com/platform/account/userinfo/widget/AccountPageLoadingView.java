/*
 * Full-page loading overlay: the view paints the card background color and owns a LoadingFragment
 * that plays a theme-matched loading animation. The view never adds the fragment itself.
 * removeLoadingFragment takes it out of its manager and clears the reference, and dismissTask
 * wraps that removal as a Runnable whose pending run is dropped on detach.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.progressbar.COUILoadingView;
import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;

import color.ColorResolver;
import theme.ThemeUtils;

public class AccountPageLoadingView extends FrameLayout {

    public static final int DEFAULT_FLAG = 0;
    public Runnable dismissTask;
    /**
     * Created together with the view and set to null once removed, so the removal happens at most
     * once per view.
     */
    public LoadingFragment loadingFragment;

    public AccountPageLoadingView(Context context) {
        this(context, null);
    }

    public AccountPageLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dismissTask = () -> removeLoadingFragment(this);
        loadingFragment = new LoadingFragment();
        this.setBackgroundColor(ColorResolver.getAttrColor(getContext(), R.attr.couiColorBackgroundWithCard));
    }

    public static void removeLoadingFragment(AccountPageLoadingView viewContainer) {
        // Does nothing unless the fragment exists and is currently added; it is removed through
        // the manager that holds it, and commit() schedules the removal rather than running it at
        // once.
        if (viewContainer.loadingFragment != null && viewContainer.loadingFragment.isAdded()) {
            FragmentManager childFragmentManager = viewContainer.loadingFragment.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction beginTransaction =
                    childFragmentManager.beginTransaction();
            beginTransaction.remove(viewContainer.loadingFragment);
            beginTransaction.commit();
            viewContainer.loadingFragment = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending dismissTask so it cannot run against a view that has left the window.
        removeCallbacks(dismissTask);
    }

    public static class LoadingFragment extends Fragment {

        public EffectiveAnimationView animationView;

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
            View panelView = inflater.inflate(R.layout.ac_layout_fragment_userinfo_page_loading,
                    container, false);
            animationView = panelView.findViewById(R.id.progress);
            COUILoadingView progressLow = panelView.findViewById(R.id.progress_low);
            animationView.setVisibility(View.VISIBLE);
            // Only the animation view is shown; the plain progress view in the same layout stays
            // hidden.
            progressLow.setVisibility(View.GONE);
            return panelView;
        }

        @Override
        public void onDestroy() {
            // animationView is null if onCreateView never ran, hence the check before cancelling.
            if (animationView != null){
                animationView.cancelAnimation();
            }
            super.onDestroy();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Resumes playback on each return to the foreground, which relies on onCreateView
            // having set animationView.
            animationView.resumeAnimation();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Picks the night or light animation asset from the current theme and starts it once
            // the view exists; onResume later resumes it.
            animationView.clearAnimation();
            if (ThemeUtils.isNightMode(getContext())) {
                animationView.setAnimation("ac_assets_common_anima_loading_night.json");
            } else {
                animationView.setAnimation("ac_assets_common_anima_loading_light.json");
            }
            animationView.playAnimation();
        }
    }
}
