/*
 * Hosts a third-party login flow inside a bottom panel dialog. The two-argument constructor stores
 * the first page and its arguments, and initView shows that page in the panel's content container
 * through the child fragment manager. initView also hides the drag handle and paints the panel
 * background. Later pages are swapped in with replaceFragment. A released back key is forwarded to
 * the activity, and each lifecycle callback reports to FragmentInjector before calling the
 * superclass.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 三方登录弹框
 *
 */
@IgnoreTrace
public class ThirdPanelFragment extends COUIPanelFragment {

    private static final String TAG = "ThirdPanelFragment";

    /**
     * First page and its arguments, read once by initView; both stay null when the no-argument
     * constructor is used.
     */
    BaseThirdFragment mBaseThirdFragment;
    Bundle mBundle;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Acts only on ACTION_UP so one press gives one back action; returning false leaves the
        // key unconsumed, so the dialog's own handling still runs.
        setDialogOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event != null && event.getAction() == KeyEvent.ACTION_UP) {
                // 处理返回操作
                requireActivity().onBackPressed();
            }
            return false;
        });
        // Runs after super.initView so the content container already exists; a null first page
        // finishes the activity instead.
        switchFirst(mBaseThirdFragment, mBundle);
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ac_panel_global_bg));
    }

    /**
     * 切换fragment
     *
     * @param resId          容器id，为0时使用默认容器
     * @param targetFragment fragment
     * @param animate        动画
     * @param addToStack     是否加入回退栈
     * @param bundle         传参
     */
    public void replaceFragment(int resId, Fragment targetFragment, boolean animate, boolean addToStack,
            Bundle bundle) {
        // A null target is ignored and no transaction is started.
        if (null != targetFragment) {
            // A null bundle keeps whatever arguments the target already has.
            if (bundle != null) {
                targetFragment.setArguments(bundle);
            }

            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            try {
                // The four animations are enter, exit, pop-enter and pop-exit, so going back plays
                // the right-side pair.
                if (animate) {
                    transaction.setCustomAnimations(
                            R.anim.push_left_in,
                            R.anim.push_left_out,
                            R.anim.push_right_in,
                            R.anim.push_right_out);
                }

                // Zero selects the panel's default container, e.g. replaceFragment(0, page, ...)
                // places page in getContentResId().
                if (resId == 0) {
                    resId = getContentResId();
                }

                if (addToStack) {
                    transaction
                            .replace(resId, targetFragment)
                            .addToBackStack(null);
                } else {
                    transaction.replace(resId, targetFragment);
                }
                // Allowing state loss lets the swap go through even after the host state is saved,
                // where a plain commit would throw; any other failure is only logged.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 切换第一个Fragment
     *
     * @param basicFragment 第一个Fragment
     * @param bundle        bundle
     */
    public void switchFirst(Fragment basicFragment, Bundle bundle) {
        // A fragment built by the no-argument constructor, as the framework does when it recreates
        // one, reaches here with null fields, so the flow ends rather than showing an empty panel.
        if (null == basicFragment) {
            requireActivity().finish();
        } else {
            // The first page goes into the default container without animation and is itself put
            // on the back stack.
            replaceFragment(0, basicFragment, false, true, bundle);
        }
    }

    public ThirdPanelFragment() {
    }

    public ThirdPanelFragment(BaseThirdFragment baseThirdFragment, Bundle bundle) {
        mBaseThirdFragment = baseThirdFragment;
        mBundle = bundle;
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle hook reports the event to FragmentInjector with the labels Account and
        // Login and the class name before delegating to the superclass.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdPanelFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdPanelFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdPanelFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdPanelFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdPanelFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdPanelFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdPanelFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdPanelFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdPanelFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdPanelFragment");
        super.onViewCreated(view, bundle);
    }
}
