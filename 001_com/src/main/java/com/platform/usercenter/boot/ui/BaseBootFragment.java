/*
 * Base for the full-screen boot login fragments, mirroring the dialog base: every lifecycle
 * override reports to FragmentInjector with the Account and Login tags and the BaseBootFragment
 * name, then calls the superclass. It adds two layout helpers for subclasses: an exact
 * screen-width check, and bottom-button reshaping when the return button is to be hidden. The pad
 * flag is written by the generated members injector, not by this class.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AcVelneVexUtils;

@IgnoreTrace
public abstract class BaseBootFragment extends BaseInjectFragment {

    /**
     * Package-private so the injector in the same package can assign it. It stays false until
     * injection runs.
     */
    boolean mIsPad;

    /**
     * This is an exact equality on the dp width, so widths of 358 or 360 both return false.
     * requireContext throws if the fragment is not attached.
     */
    protected boolean isFoldSingleScreen() {
        return DisplayUtil.getScreenWidthDp(requireContext()) == 359;
    }

    protected void setBottomBtnExpStyle(boolean isExpStyle, View mBottomBtn, View mBackImg) {
        // This only acts when AcVelneVexUtils asks to hide the return button. Otherwise both views
        // keep their current layout.
        if (AcVelneVexUtils.needHideReturnButton(getContext())) {
            // GONE rather than INVISIBLE, so the back image no longer takes up layout space.
            mBackImg.setVisibility(View.GONE);
            final ViewGroup.LayoutParams layoutParams = mBottomBtn.getLayoutParams();
            // The width is set in pixels from the ac_account_btn_width dimension. getContext is
            // dereferenced directly, so call this only while the fragment is attached.
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.ac_account_btn_width);
            mBottomBtn.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void showNoNetworkToast(View view) {
        // The page statistic goes out before the toast text is shown.
        uploadStatistics(PowerOnLoginTrace.noNetworkPage());
        toast(getString(R.string.ac_network_status_tips_no_connect));
    }

    @Override
    public void onAttach(Context context) {

        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BaseBootFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The arguments reach the tracking hook before super.onCreate runs.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BaseBootFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BaseBootFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {

        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BaseBootFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BaseBootFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {

        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BaseBootFragment");
        super.onPause();
    }

    @Override
    public void onResume() {

        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BaseBootFragment");
        super.onResume();
    }

    @Override
    public void onStart() {

        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BaseBootFragment");
        super.onStart();
    }

    @Override
    public void onStop() {

        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BaseBootFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BaseBootFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
