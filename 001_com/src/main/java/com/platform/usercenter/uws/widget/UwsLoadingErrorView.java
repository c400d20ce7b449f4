package com.platform.usercenter.uws.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.uws.R;

/**
 * Loading and error state of a page: startLoading() shows it loading, endLoading() hides it, and
 * endLoading(code) shows the error for the code (-9860002: no network, -9860003: an empty list). A click on it is the
 * page's retry.
 */
public class UwsLoadingErrorView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView errorText;
    private Fragment loadingFragment;
    private Fragment host;

    public UwsLoadingErrorView(Context context) {
        this(context, null);
    }

    public UwsLoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /** A fragment shown in place of the default spinner while loading, added to host's child fragments. */
    public void setCustomLoadingFragment(Fragment loadingFragment, Fragment host) {
        this.loadingFragment = loadingFragment;
        this.host = host;
    }

    public void startLoading() {
        setClickable(false);
        errorText.setVisibility(GONE);
        setVisibility(VISIBLE);
        if (loadingFragment != null && host != null && getId() != View.NO_ID && !loadingFragment.isAdded()) {
            progressBar.setVisibility(GONE);
            host.getChildFragmentManager().beginTransaction().add(getId(), loadingFragment).commitAllowingStateLoss();
        } else if (loadingFragment == null) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    public void endLoading() {
        removeLoadingFragment();
        setVisibility(GONE);
    }

    public void endLoading(int code) {
        removeLoadingFragment();
        progressBar.setVisibility(GONE);
        errorText.setText(code == -9860002 ? R.string.network_status_tips_no_connect
                : code == -9860003 ? R.string.network_status_tips_no_content : R.string.network_status_tips_server_error);
        errorText.setVisibility(VISIBLE);
        setClickable(true);
        setVisibility(VISIBLE);
    }

    private void removeLoadingFragment() {
        if (loadingFragment != null && host != null && loadingFragment.isAdded()) {
            host.getChildFragmentManager().beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
        }
    }
}
