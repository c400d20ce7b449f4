/*
 * Base fragment that inflates the subclass layout in onCreateView and then calls initViews, and
 * hands loading dialogs and fragment swaps to its host. The host must be a BaseActivity, since
 * onAttach casts the activity and any other host throws ClassCastException.
 */
package com.platform.usercenter.presentation.mvp.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected BaseActivity baseActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initViews();
        return rootView;
    }

    protected boolean shouldShowOptionsMenu() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only when a subclass overrides shouldShowOptionsMenu to
        // return true.
        setHasOptionsMenu(shouldShowOptionsMenu());
    }

    public void showLoading() {
        // Showing is skipped while the host is finishing; hiding only needs an attached host.
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.showLoading();
        }
    }

    public void hideLoading() {
        if (baseActivity != null) {
            baseActivity.hideLoadingDialog();
        }
    }


    protected void initViews() {

    }

    public void addFragment(Fragment fragment) {
        // Needs an attached host, because baseActivity is set only in onAttach; the fragment goes
        // into the base container with animation and a back stack entry.
        baseActivity.replaceFragment(0, fragment, true, true, null);
    }

    public abstract int getLayoutResId();
}
