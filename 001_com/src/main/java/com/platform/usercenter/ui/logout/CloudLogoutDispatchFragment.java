/*
 * Starts a cloud logout flow from the host activity's intent extras and routes the user onward
 * from results that other fragments post to the parent fragment manager. onCreate reads three
 * extras and registers four result listeners, keyed "new_cloud", "old_cloud", "bind_mobile_email"
 * and "error_logout". It then dismisses any open LogoutRemindParentFragment, and only after that
 * calls launch on a CloudLogoutObserver. Each listener either navigates with this fragment's
 * NavController or finishes the activity, and a back press also finishes the activity. Every
 * lifecycle override calls the matching FragmentInjector hook with the same three labels before it
 * calls super.
 */
package com.platform.usercenter.ui.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.platform.usercenter.account.apk.NavLogoutDirections;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.observer.CloudLogoutObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseApkInjectFragment;

import java.util.List;

@IgnoreTrace
public class CloudLogoutDispatchFragment extends BaseApkInjectFragment {

    private static final String TAG = CloudLogoutDispatchFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "CloudLogoutDispatchFragment", getArguments());

        super.onCreate(savedInstanceState);

        // These defaults apply only when the activity has no intent. When it has one, a missing
        // "is_need_pd" extra reads as true, not false, the frozen-account flag defaults to false,
        // and the user info may stay null.
        boolean isNeedPd = false;
        LogoutUserInfoBean logoutUserInfoBean = null;
        boolean isFrozenAccountLogoutFp = false;
        if (requireActivity().getIntent() != null) {
            Intent intent = requireActivity().getIntent();
            isNeedPd = intent.getBooleanExtra("is_need_pd", true);
            logoutUserInfoBean = intent.getParcelableExtra("user_info_data");
            isFrozenAccountLogoutFp =
                    intent.getBooleanExtra("is_frozen_account_logout_fp", false);
        }

        // The observer is built here but launched only at the end of onCreate, after all four
        // listeners are registered and any old remind panel is dismissed.
        CloudLogoutObserver observer = new CloudLogoutObserver(this);

        // Each listener is tied to this fragment's lifecycle. A result is delivered only while the
        // fragment is at least started, and the registration is cleared when the fragment is
        // destroyed.
        getParentFragmentManager()
                .setFragmentResultListener(
                        "new_cloud",
                        this,
                        (requestKey, bundle) -> {
                            // A missing "is_need_pd" reads as true and a missing "acName" as an
                            // empty string. The third argument is false on this path, while
                            // "old_cloud" passes true.
                            boolean needPd = bundle.getBoolean("is_need_pd", true);
                            String acName = bundle.getString("acName", "");
                            UCLogUtil.i(TAG, "new cloud need_pd is " + needPd);
                            NavLogoutDirections.ActionGlobalLogoutRemindParentFragment
                                    actionGlobalLogoutRemindParentFragment =
                                            LogoutRemindParentFragmentDirections
                                                    .actionGlobalLogoutRemindParentFragment(
                                                            acName, needPd, false);
                            findNavController()
                                    .navigate(actionGlobalLogoutRemindParentFragment);
                        });

        getParentFragmentManager()
                .setFragmentResultListener(
                        "old_cloud",
                        this,
                        (requestKey, bundle) -> {
                            // With needPd false, the flow ends at once with RESULT_OK and no
                            // further screen. For example, a bundle {is_need_pd=false} finishes
                            // the activity. A bundle {is_need_pd=true, acName="x"} navigates with
                            // "x" and true, and an empty bundle navigates with "" and true.
                            boolean needPd = bundle.getBoolean("is_need_pd", true);
                            UCLogUtil.i(TAG, "old cloud need_pd is " + needPd);
                            if (!needPd) {
                                requireActivity().setResult(Activity.RESULT_OK);
                                requireActivity().finish();
                            } else {
                                String acName = bundle.getString("acName", "");
                                NavLogoutDirections.ActionGlobalLogoutRemindParentFragment
                                        actionGlobalLogoutRemindParentFragment =
                                                LogoutRemindParentFragmentDirections
                                                        .actionGlobalLogoutRemindParentFragment(
                                                                acName, needPd, true);
                                findNavController()
                                        .navigate(actionGlobalLogoutRemindParentFragment);
                            }
                        });

        getParentFragmentManager()
                .setFragmentResultListener(
                        "bind_mobile_email",
                        this,
                        (requestKey, bundle) -> {
                            // acName is the only value carried to the tips screen. Its
                            // empty-string default still passes the non-null check in the
                            // direction object.
                            String acName = bundle.getString("acName", "");
                            CloudLogoutDispatchFragmentDirections
                                    .ActionCloudLogoutDispatchFragmentToLogoutTipsFragment
                                    actionCloudLogoutDispatchFragmentToLogoutTipsFragment =
                                            CloudLogoutDispatchFragmentDirections
                                                    .actionCloudLogoutDispatchFragmentToLogoutTipsFragment(
                                                            acName);
                            findNavController()
                                    .navigate(
                                            actionCloudLogoutDispatchFragmentToLogoutTipsFragment);
                        });

        getParentFragmentManager()
                .setFragmentResultListener(
                        "error_logout",
                        this,
                        (requestKey, bundle) -> {
                            // Unlike the old-cloud branch, this one sets no RESULT_OK before
                            // finishing.
                            requireActivity().finish();
                        });

        // Closes a leftover remind panel in the same fragment manager before launching, and stops
        // after the first match. The cast throws ClassCastException unless
        // LogoutRemindParentFragment is a COUIBottomSheetDialogFragment.
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof LogoutRemindParentFragment) {
                ((COUIBottomSheetDialogFragment) fragment).dismiss();
                break;
            }
        }

        observer.launch(isNeedPd, logoutUserInfoBean, isFrozenAccountLogoutFp);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        super.onAttach(context);
        // Passing this as the owner means the callback is active only while the fragment is at
        // least started, and it is removed when the fragment is destroyed.
        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(
                        this,
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                // The isAdded check keeps requireActivity from throwing if the
                                // callback fires after the fragment is detached.
                                if (isAdded()) {
                                    requireActivity().finish();
                                }
                            }
                        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "CloudLogoutDispatchFragment");
        super.onDestroy();
    }
}
