/*
 * Builds an alert whose title is the ac_ui_quick_goto_signin string formatted with a calling code
 * and a masked phone number, and routes the user's choice through the navigation graph. Both
 * strings come from the required navigation arguments parsed by ShowGotoLoginFragmentArgs, so a
 * missing or null one throws when the dialog is created. The negative button leaves the register
 * flow, while the positive button returns to or opens the login destination. Each lifecycle
 * override reports its event to FragmentInjector with fixed "Account", "Login" and class-name
 * labels before delegating to the superclass.
 */
package com.platform.usercenter.ui.onkey.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;

@VisitPage
@IgnoreTrace
@SuppressWarnings("unused")
public class ShowGotoLoginFragment extends BaseInjectDialogFragment {
    private static final String TAG = ShowGotoLoginFragment.class.getSimpleName();
    //是否跳转到登录
    private boolean mIsGotoLogin = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment has no arguments, and
        // fromBundle throws IllegalArgumentException when either key is absent or null, so both
        // strings are non-null below.
        ShowGotoLoginFragmentArgs args = ShowGotoLoginFragmentArgs.fromBundle(requireArguments());
        String mobileArea = args.getCountryCallingCode();
        String mobile = args.getMaskTelephone();
        UCLogUtil.i(TAG, "countryCode=" + mobileArea);
        // Format arguments are passed calling code first, then masked number, and must stay in the
        // order the resource's placeholders expect.
        String alertMsg = getString(R.string.ac_ui_quick_goto_signin, mobileArea, mobile);
        return new COUIAlertDialogBuilder(requireActivity())
                .setTitle(alertMsg)
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> {
                    // Inclusive pop removes fragment_onekey_register_main and every destination
                    // above it, which includes this dialog; dismiss then closes the dialog in case
                    // it is still showing.
                    findNavController().popBackStack(R.id.fragment_onekey_register_main, true);
                    dismiss();
                }).setPositiveButton(R.string.ac_ui_goto_signin_soon, (dialog, which) -> {
                    //跳转到登录页
                    if (!findNavController().popBackStack(R.id.fragment_login, false)) {
                        findNavController().navigate(R.id.fragment_login);
                    }
                    dialog.dismiss();
                }).create();
    }

    @Override
    public void onAttach(Context context) {
        // Every hook reports before calling super, so the report always precedes the base class's
        // handling of the same event.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ShowGotoLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other hooks, onCreate also forwards the argument bundle, which getArguments
        // may return as null.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ShowGotoLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ShowGotoLoginFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ShowGotoLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ShowGotoLoginFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ShowGotoLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ShowGotoLoginFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ShowGotoLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ShowGotoLoginFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ShowGotoLoginFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
