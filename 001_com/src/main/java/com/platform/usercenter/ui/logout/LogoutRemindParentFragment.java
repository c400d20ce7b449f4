/*
 * Hosts the logout flow in a non-draggable bottom sheet whose height follows the screen; the
 * height is set on attach and again on each configuration change. On view creation it installs
 * LogoutParentRemindFragment as the main panel, which places LogoutRemindFragment in its content
 * area. LogoutParentFragment, a sibling panel hosting LogoutFragment, is swapped in later by
 * LogoutRemindFragment. The argument bundle given to the sheet is passed unchanged down each
 * level, so the keys declared here reach every inner fragment. Both panels finish the host
 * activity on back, consume outside touches, hide the drag handle and tint the sheet background
 * when shown.
 */
package com.platform.usercenter.ui.logout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.jalrovik.theme.AttrColorUtil;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcScreenUtils;

/**
 * 父容器Fragment
 */
public class LogoutRemindParentFragment extends COUIBottomSheetDialogFragment {


    public static String KEY_NEED_PD = "needPd";
    /**
     * Account name read by LogoutRemindFragment and handed to LogoutDialogActivity; a missing key
     * is read as an empty string.
     */
    public static String KEY_AC_NAME = "acName";
    /**
     * When true, LogoutRemindFragment opens LogoutDialogActivity instead of swapping in
     * LogoutParentFragment; a missing key is read as false.
     */
    public static String KEY_OLD_CLOUD = "oldCloud";
    private static String TAG = "LogoutRemindParentFragment";

    public LogoutRemindParentFragment() {

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The height is set once a context is available and again in onConfigurationChanged, so
        // rotation or resizing recomputes it.
        AcScreenUtils.setPanelHeight(context, LogoutRemindParentFragment.this);
        // 不可拖动
        setDraggable(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AcScreenUtils.setPanelHeight(requireContext(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the sheet was shown without arguments, so callers have to
        // supply the bundle.
        LogoutRemindParentFragment.LogoutParentRemindFragment logoutParentRemindFragment =
                new LogoutRemindParentFragment.LogoutParentRemindFragment();
        logoutParentRemindFragment.setArguments(requireArguments());
        setMainPanelFragment(logoutParentRemindFragment);
        super.onViewCreated(view, savedInstanceState);
    }

    @IgnoreTrace
    public static class LogoutParentRemindFragment extends COUIPanelFragment {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void initView(View rootView) {
            super.initView(rootView);
            // 返回键关闭页面
            setDialogOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    requireActivity().finish();
                }
                return true;
            });
            //不能点外面
            setOutSideViewOnTouchListener((view, event) -> true);
            //不能拖动
            getDragView().setVisibility(View.GONE);
            // The child fragment receives this panel's arguments, which are the sheet's own
            // bundle.
            LogoutRemindFragment logoutFragment = new LogoutRemindFragment();
            logoutFragment.setArguments(getArguments());
            // Uses replace rather than add, so running initView again still leaves a single remind
            // fragment in the content container; commit is asynchronous, so the fragment appears
            // after initView returns.
            getChildFragmentManager().beginTransaction().replace(getContentResId(), logoutFragment, TAG).commit();
        }


        @Override
        public void onShow(Boolean animation) {
            super.onShow(animation);
            try {
                // Only a bottom-sheet parent is tinted with the themed surface color; any failure
                // while tinting is logged and the panel is still shown.
                if (getParentFragment() instanceof COUIBottomSheetDialogFragment) {
                    ((COUIBottomSheetDialogFragment) getParentFragment()).getBottomSheetDialog()
                            .setPanelBackgroundTintColor(AttrColorUtil.getAttrColor(getActivity(),
                                    R.attr.couiColorSurfaceWithCard));
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, "lostPaneFragment show has exception =" + e);
            }

        }

        @Override
        public void onAttach(Context context) {
            // Each lifecycle override reports to FragmentInjector under this nested class's binary
            // name before delegating to super; onCreate also passes the arguments.
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle bundle) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment", getArguments());
            super.onCreate(bundle);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            return super.onCreateView(inflater, container, bundle);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onPause();
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onResume();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onStop();
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onViewCreated(view, bundle);
        }
    }

    @IgnoreTrace
    public static class LogoutParentFragment extends COUIPanelFragment {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void initView(View rootView) {
            super.initView(rootView);
            // 返回键关闭页面
            setDialogOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    requireActivity().finish();
                }
                return true;
            });
            //不能点外面
            setOutSideViewOnTouchListener((view, event) -> true);
            //不能拖动
            getDragView().setVisibility(View.GONE);
            // LogoutFragment receives the same arguments that flowed from the sheet through
            // LogoutRemindFragment.
            Fragment logoutFragment = new LogoutFragment();
            logoutFragment.setArguments(getArguments());
            // Replaces the panel's content container and commits asynchronously on the child
            // fragment manager.
            getChildFragmentManager().beginTransaction().replace(getContentResId(), logoutFragment, TAG).commit();
        }


        @Override
        public void onShow(Boolean animation) {
            super.onShow(animation);
            try {
                // Applies the same surface tint as the first panel, so the sheet keeps its
                // background after the swap; errors are logged and not thrown.
                if (getParentFragment() instanceof COUIBottomSheetDialogFragment) {
                    ((COUIBottomSheetDialogFragment) getParentFragment()).getBottomSheetDialog()
                            .setPanelBackgroundTintColor(AttrColorUtil.getAttrColor(getActivity(),
                                    R.attr.couiColorSurfaceWithCard));
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, "lostPaneFragment show has exception =" + e);
            }
        }

        @Override
        public void onAttach(Context context) {
            // The lifecycle hooks match the first panel's but report under the
            // LogoutParentFragment name.
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle bundle) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment", getArguments());
            super.onCreate(bundle);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            return super.onCreateView(inflater, container, bundle);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            super.onPause();
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            super.onResume();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            super.onStop();
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui",
                    "LogoutRemindParentFragment$LogoutParentFragment");
            super.onViewCreated(view, bundle);
        }
    }
}
