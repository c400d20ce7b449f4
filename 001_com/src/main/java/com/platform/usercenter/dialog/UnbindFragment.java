/*
 * Shows a confirmation dialog for a bind type taken from the navigation arguments. The value
 * "EMAIL" selects the email message and the "emailPassiveUnbind" label; any other value keeps the
 * mobile ones. Confirming publishes an UnBindBean with the type and label into mUnBind of a
 * SettingGuildViewModel and then dismisses, while cancelling only dismisses. The view model is
 * scoped to the host activity, so code observing it there receives the choice. mFactory has to be
 * assigned before onCreateDialog runs.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

@IgnoreTrace
public class UnbindFragment extends BaseUserInfoInjectDialogFragment {

    /**
     * Package-visible so UnbindFragment_MembersInjector can assign it. onCreateDialog passes it to
     * ViewModelProviders to build the view model.
     */
    ViewModelProvider.Factory mFactory;
    private SettingGuildViewModel mViewModel;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Scoping to requireActivity rather than this shares one instance with other fragments of
        // the same activity. That instance outlives this dialog, so the value set on click is
        // still there after dismiss().
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        // The type may be null or any string. TextUtils.equals is null-safe and case-sensitive, so
        // only an exact "EMAIL" switches to the email texts.
        String bindType = UnbindFragmentArgs.fromBundle(requireArguments()).getType();
        // The defaults describe the mobile case; the title stays the same for both types.
        int title = R.string.ac_userinfo_string_safe_tips;
        int message = R.string.ac_userinfo_string_unbind_mobile_tips;
        String passiveUnbind = "mobilePassiveUnbind";
        if (TextUtils.equals(bindType, "EMAIL")) {
            passiveUnbind = "emailPassiveUnbind";
            message = R.string.ac_userinfo_string_unbind_email_tips;
        }
        // A final copy is needed because the click lambda can capture only effectively final
        // locals, and passiveUnbind is reassigned above.
        final String passiveUnbindType= passiveUnbind;
        return new COUIAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ac_userinfo_string_to_bind, (dialog, which) -> {
                    UnBindBean unBind = new UnBindBean(bindType, passiveUnbindType);
                    // The dialog performs no unbinding itself. It only hands the type and label to
                    // the shared view model, and the code observing mUnBind decides what happens
                    // next.
                    mViewModel.mUnBind.setValue(unBind);
                    dismiss();
                })
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> dismiss()).show();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "UnbindFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments bundle passed here is the one that UnbindFragmentArgs reads the bind type
        // from.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "UnbindFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "UnbindFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "UnbindFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "UnbindFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "UnbindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "UnbindFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "UnbindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "UnbindFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "UnbindFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
