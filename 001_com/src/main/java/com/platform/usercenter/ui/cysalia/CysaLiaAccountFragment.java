/*
 * Shows a bottom-sheet dialog in which the signed-in account sets a new password by typing it
 * twice. onCreateDialog builds the panel through BottomDialogType and calls initView, which wires
 * the two input fields, the confirm button and the title. Submitting, by button or the IME done
 * action, compares the fields, calls setPd through an ARouter provider and observes the result in
 * mSetPwdObserver. On success notifySuccess reloads the basic user profile, then success()
 * dismisses with a true result, while close() from the header, the back key or the back dispatcher
 * reports false. The outcome is sent as a fragment result under KEY_CLEAR_NP_RESULT.
 */
package com.platform.usercenter.ui.cysalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.base.GuideSetPasswordTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

@IgnoreTrace
@VisitPage(pid = "CysaLiaAccountFragment")
public class CysaLiaAccountFragment extends BaseDiffInjectDialogFragment implements View.OnClickListener {
    /**
     * onCreate reads this key through the same string literal rather than this constant, so a
     * change must be made in both places.
     */
    public static final String KEY_ARG_PACKAGE = "key_arg_package";
    /**
     * Used both as the fragment-result request key and as the key of the boolean inside the result
     * Bundle; true follows a successful setPd and profile reload, false follows close().
     */
    public static final String KEY_CLEAR_NP_RESULT = "key_clear_np_result";
    public static final String TAG = "CysaLiaAccountFragment";
    /**
     * Stays null when the fragment has no arguments; it is passed to every GuideSetPasswordTrace
     * event.
     */
    private String businessPackage;
    private AccountLoginHeadView mAccountLoginHeadView;
    private COUICardSingleInputView mAgainNewPwd;
    /**
     * Obtained in onCreate from the host activity's ViewModel store, so it is shared with anything
     * else using that activity and factory.
     */
    DiffViewModel mDiffViewModel;
    /**
     * Package-visible so the members injector can assign it; it must be set before onCreate, which
     * passes it to ViewModelProviders.
     */
    ViewModelProvider.Factory mFactory;
    private COUICardSingleInputView mNewPwd;
    /**
     * One observer serves both submit paths; each submit observes a new LiveData from setPd with
     * this same instance. Errors are traced and toasted with the same message, and success hands
     * off to notifySuccess instead of closing directly.
     */
    private final Observer<Resource<Boolean>> mSetPwdObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            UCLogUtil.i(TAG, "mSetPwdObserver loading");
        } else if (Resource.isSuccessed(resource.status)) {
            UCLogUtil.i(TAG, "mSetPwdObserver success");
            AccountTrace.INSTANCE.upload(GuideSetPasswordTrace.btn(businessPackage, "Success"));
            notifySuccess();
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.e(TAG, resource.message);
            AccountTrace.INSTANCE.upload(GuideSetPasswordTrace.btn(businessPackage, resource.message));
            toast(resource.message);
        }
    };
    /**
     * Created in onCreateDialog; onConfigurationChanged calls reSetPanelHeight on it, so it must
     * exist before any configuration change is delivered.
     */
    private BottomDialogType wrapper;

    /**
     * Shows the mismatch toast itself, so callers only branch on the boolean. TextUtils.equals
     * also treats two empty strings as equal.
     */
    private boolean checkEqual() {
        boolean equals = TextUtils.equals(getInputNewPwd(), getAgainNewPwd());
        if (!equals) {
            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_activity_local_pwd_same_error);
        }
        return equals;
    }

    private String getAgainNewPwd() {
        return this.mAgainNewPwd.getEditText().getText().toString();
    }

    private String getInputNewPwd() {
        return this.mNewPwd.getEditText().getText().toString();
    }

    private void initView(View view, Bundle bundle) {
        this.mAccountLoginHeadView = (AccountLoginHeadView) view.findViewById(R.id.account_login_head_view);
        TextView textView = (TextView) view.findViewById(R.id.subtitle);
        this.mNewPwd = (COUICardSingleInputView) view.findViewById(R.id.input_new_pwd);
        this.mAgainNewPwd = (COUICardSingleInputView) view.findViewById(R.id.input_repeat_pwd);
        // Reads the current account synchronously; the title code below dereferences it and its
        // account info without a null check, so an account must be present when the dialog is
        // built.
        Object invokeSync = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        ARouterProviderInjector.injectApiInvoke(invokeSync, "Account", "Refresh", "CysaLiaAccountFragment", "IAccountCoreProvider", "account", false);
        AccountAndSecondaryToken accountAndSecondaryToken = (AccountAndSecondaryToken) invokeSync;
        // Runs 600 ms after setup; showSoftInput re-checks the field for null when it fires.
        this.mNewPwd.getEditText().postDelayed(() -> {
            showSoftInput();
        }, 600);
        COUIButton save = (COUIButton) view.findViewById(R.id.btn_confirm);
        this.mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                CysaLiaAccountFragment.this.close();
            }

            @Override
            public void onRightClickListener() {
            }
        });
        save.setOnClickListener(this);
        // Sets the starting state, so the button is disabled while both fields are empty; the two
        // watchers below re-evaluate it after every edit of either field.
        resetSubmitBtn(save);
        this.mNewPwd.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                CysaLiaAccountFragment.this.resetSubmitBtn(save);
            }
        });
        this.mAgainNewPwd.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                CysaLiaAccountFragment.this.resetSubmitBtn(save);
            }
        });
        // IME action "next" moves focus to the repeat field
        this.mNewPwd.getEditText().setOnEditorActionListener((textView2, i, keyEvent) -> {
            // Other action ids are also consumed by returning true, so they do nothing.
            if (EditorInfo.IME_ACTION_NEXT != i) {
                return true;
            }
            this.mAgainNewPwd.requestFocus();
            return true;
        });
        // IME action "done" submits the new password
        this.mAgainNewPwd.getEditText().setOnEditorActionListener((textView2, i, keyEvent) -> {
            // Hiding the keyboard needs an Activity context, but the submit below runs either way.
            if (EditorInfo.IME_ACTION_DONE == i) {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    this.mAgainNewPwd.getEditText().clearFocus();
                    KeyboardUtils.hideSoftInput(activity);
                }
                if (checkEqual()) {
                    LiveData<Resource<Boolean>> data = ARouter.getInstance().navigation(IAccountProvider.class).setPd(getAgainNewPwd());
                    ARouterProviderInjector.injectApiInvoke(data, "Account", "Refresh", "CysaLiaAccountFragment", "IAccountProvider", "setPd", false);
                    data.observe(this, this.mSetPwdObserver);
                }
            }
            return true;
        });
        // The formatted title must contain the account name: lastIndexOf would return -1
        // otherwise, which is not a valid span start. For a name of 5 characters found at index
        // 12, all three spans cover 12 to 17; if the name occurs twice, only the last occurrence
        // is styled.
        String accountName = accountAndSecondaryToken.getAccountInfo().getAccountName();
        String string = getString(R.string.ac_com_clear_np_account_title, accountName);
        SpannableString spannableString = new SpannableString(string);
        int lastIndexOf = string.lastIndexOf(accountName);
        int length = lastIndexOf + accountName.length();
        // Both colours come from the account module's resources; the two colour spans and the bold
        // span all share the same range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(com.platform.usercenter.account.R.color.account_color_D9000000));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(com.platform.usercenter.account.R.color.black));
        // highlight the account name in bold within the title
        spannableString.setSpan(foregroundColorSpan, lastIndexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), lastIndexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, lastIndexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight colour means no coloured highlight is drawn on the title.
        textView.setHighlightColor(ContextCompat.getColor(getContext(), com.platform.usercenter.account.R.color.transparent));
        textView.setText(spannableString);
    }

    private void resetSubmitBtn(COUIButton cOUIButton) {
        // Enabled only when both fields are non-empty; whether they match is checked at submit
        // time, not here.
        cOUIButton.setEnabled((TextUtils.isEmpty(getInputNewPwd()) || TextUtils.isEmpty(getAgainNewPwd())) ? false : true);
    }

    /**
     * Delivers the result in one of two ways. With no dialog or a hidden one, the fragment is
     * dismissed allowing state loss and the result is posted at once. Otherwise a dismiss listener
     * is installed, replacing any earlier one, and the dialog is dismissed; the listener then
     * dismisses the fragment and posts the result, so the parent receives it only after the dialog
     * has gone.
     */
    private void sendCallback(boolean cleared) {
        if (getDialog() == null || !getDialog().isShowing()) {
            dismissAllowingStateLoss();
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_CLEAR_NP_RESULT, cleared);
            getParentFragmentManager().setFragmentResult(KEY_CLEAR_NP_RESULT, bundle);
            return;
        }
        getDialog().setOnDismissListener(dialogInterface -> {
            dismiss();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean(KEY_CLEAR_NP_RESULT, cleared);
            getParentFragmentManager().setFragmentResult(KEY_CLEAR_NP_RESULT, bundle2);
        });
        getDialog().dismiss();
    }

    private void showSoftInput() {
        COUICardSingleInputView cOUICardSingleInputView = this.mNewPwd;
        // Guards against the field or its EditText not being set when the delayed call from
        // initView runs.
        if (cOUICardSingleInputView != null && cOUICardSingleInputView.getEditText() != null) {
            this.mNewPwd.getEditText().requestFocus();
            KeyboardUtils.showSoftInput(this.mNewPwd.getEditText());
        }
    }

    public void close() {
        sendCallback(false);
    }

    public void notifySuccess() {
        // The user-info provider is looked up by route path and cast to IUserInfoProvider, unlike
        // the other providers, which are looked up by class.
        Postcard postcard = ARouter.getInstance().build("/user_info/user_info/provider");
        Object invokeNavigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "CysaLiaAccountFragment", false);
        LiveData<Resource<String>> basicUserProfile = ((IUserInfoProvider) invokeNavigation).getBasicUserProfile();
        ARouterProviderInjector.injectApiInvoke(basicUserProfile, "Account", "Refresh", "CysaLiaAccountFragment", "IUserInfoProvider", "getBasicUserProfile", false);
        basicUserProfile.observe(this, resource -> {
            // Any status other than loading, error included, counts as finished, so a failed
            // profile reload still reports true.
            if (!Resource.isLoading(resource.status)) {
                success();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "CysaLiaAccountFragment");
        super.onAttach(context);
        // The fragment is the lifecycle owner, so the dispatcher drops this callback once the
        // fragment is destroyed; it is enabled from the start, so back always routes to close()
        // with a false result.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                CysaLiaAccountFragment.this.close();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // The keyboard is hidden before the equality check, so it closes even when the
            // mismatch toast is shown.
            KeyboardUtils.hideSoftInput(requireActivity());
            if (checkEqual()) {
                LiveData<Resource<Boolean>> data = ARouter.getInstance().navigation(IAccountProvider.class).setPd(getAgainNewPwd());
                ARouterProviderInjector.injectApiInvoke(data, "Account", "Refresh", "CysaLiaAccountFragment", "IAccountProvider", "setPd", false);
                data.observe(this, this.mSetPwdObserver);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.wrapper.reSetPanelHeight();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "CysaLiaAccountFragment", getArguments());
        super.onCreate(bundle);
        // Runs after super.onCreate and needs mFactory already injected; the ViewModel is scoped
        // to the activity rather than to this fragment.
        this.mDiffViewModel = ViewModelProviders.of(requireActivity(), this.mFactory).get(DiffViewModel.class);
        if (getArguments() != null) {
            this.businessPackage = getArguments().getString("key_arg_package");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        BottomDialogType bottomDialogType = new BottomDialogType();
        this.wrapper = bottomDialogType;
        Dialog dialog = bottomDialogType.getDialog(requireContext(), R.layout.fragment_clear_np_account);
        this.wrapper.showLine(false);
        // With cancel and outside touch disabled, the dialog never closes by itself; the key
        // listener below turns back into close(), so a false result is still sent.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // releasing the back key closes the panel
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            // The down event and other keys return false.
            if (KeyEvent.KEYCODE_BACK != i || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            close();
            return true;
        });
        ((COUIBottomSheetDialog) dialog).getDragableLinearLayout().setBackgroundColor(getResources().getColor(R.color.ac_color_global_bg));
        // Views are found in the wrapper's panel view rather than in a view from onCreateView, so
        // initView must run after getDialog has built that view.
        initView(this.wrapper.getView(), bundle);
        // A page trace is uploaded each time the dialog is built, including when it is rebuilt.
        AccountTrace.INSTANCE.upload(GuideSetPasswordTrace.page(this.businessPackage));
        return dialog;
    }

    public void success() {
        sendCallback(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each lifecycle override reports to FragmentInjector with the same three labels before
        // delegating to super, so the injector sees the event before the base class handles it.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "CysaLiaAccountFragment");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "CysaLiaAccountFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "CysaLiaAccountFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "CysaLiaAccountFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "CysaLiaAccountFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "CysaLiaAccountFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "CysaLiaAccountFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Super still receives the view and bundle unchanged; initView has already set up the
        // panel from onCreateDialog, so no view setup happens here.
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "CysaLiaAccountFragment");
        super.onViewCreated(view, bundle);
    }
}
