/*
 * Runs the family-share invite form: the user enters a phone number or email with a region, and
 * the confirm button passes it to FamilyShareViewModel.sendInvite. The returned LiveData is
 * observed and drives the activity-scoped session ViewModel's progress LiveData, then leads to
 * navigation on success or an error dialog and failure statistics. A SelectCountryObserver opens
 * the country picker, and mCallback writes the chosen prefix into the input view. A keyboard
 * listener hides the two hint views while the keyboard state has changed and shows them again
 * otherwise.
 */
package com.platform.usercenter.family.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.jalrovik.s3.a_2;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.callback.Callback;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.family.AcFamilySendInviteTrace;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.utils.FamilyShareDialogHelper;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.widget.AccountUserNameEditText;

public class FamilyShareSendInviteFragment extends BaseFamilyShareInjectFragment {
    private static final String TAG = FamilyShareSendInviteFragment.class.getSimpleName();

    /**
     * Assigned from outside before onCreate runs; both ViewModels below are obtained through it,
     * so it must be set first.
     */
    ViewModelProvider.Factory mFactory;
    private View linkableText;
    private AccountUserNameEditText mAccountUserName;
    private SuitableFontTextView tvVersionHint;
    /**
     * Compared with the error resource's code in doSendInviteFail: the first selects the
     * phone-number not-registered dialog, the second the email one.
     */
    private static final int ACCOUNT_NOT_REGISTER_MOBILE = 1110801;
    private static final int ACCOUNT_NOT_REGISTER_EMAIL = 1110802;
    private FamilyShareSessionViewModel mFamilyShareSessionViewModel;
    private FamilyShareViewModel mSettingFamilyShareViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ViewModels are scoped to the activity, so other fragments in the same activity
        // share these instances, including mProgressLiveData, which sendInvite writes.
        mFamilyShareSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(FamilyShareSessionViewModel.class);
        mSettingFamilyShareViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(FamilyShareViewModel.class);

        // mCallback is already non-null here because field initializers run when the fragment is
        // constructed, before onCreate.
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        getLifecycle().addObserver(mCountryObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_familyshare_invite, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment leaves the foreground, so it does not stay open
        // over whatever comes next.
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_userinfo_family_share));
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> findNavController().navigateUp());

        COUIPercentWidthLinearLayout parent_container = view.findViewById(R.id.parent_container);
        parent_container.setIsParentChildHierarchy(
                FoldScreenUtils.isActivityEmbedded(requireActivity()));

        linkableText = view.findViewById(R.id.tvLinkHint);
        mAccountUserName = view.findViewById(R.id.phoneInputView);
        tvVersionHint = view.findViewById(R.id.tvVersionHint);
        // Posted so the check runs after layout; before the text is laid out getLineCount reports
        // 0. Text that wraps onto two or more lines is left-aligned instead of keeping its layout
        // gravity.
        tvVersionHint.post(() -> {
            if (tvVersionHint.getLineCount() > 1) {
                tvVersionHint.setGravity(Gravity.LEFT);
            }
        });

        // The operator control on the input opens the country picker; the picked country comes
        // back through mCallback.
        mAccountUserName.setOnOperatorCallback(() -> mCountryObserver.selectCountry(requireContext()));

        Window window = requireActivity().getWindow();
        // Makes the window resize rather than pan when the keyboard opens; this mode is set on the
        // shared activity window, replacing whatever an earlier screen set.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        linkableText.setOnClickListener(v -> {
            String moreAboutFamilyShare = ProtocolManager.getInstance().getMoreAboutFamilyShare();
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/webloading/innerbrowser")
                    .withString("extra_url", moreAboutFamilyShare)
                    .navigation(requireActivity());
        });

        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(v -> {
            String region = mAccountUserName.getRegion();
            String userName = mAccountUserName.getUserName();
            // TextUtils.isEmpty is also true for null, so a missing name shows the same toast and
            // sends nothing.
            if (TextUtils.isEmpty(userName)) {
                CustomToast.showToast(requireActivity(),
                        R.string.ac_family_share_invite_toast_please_input_correct_account);
            } else {
                if (!userName.contains("@")) {
                    sendInvite(region, userName, "");
                } else {
                    sendInvite(region, "", userName);
                }
            }
        });
        addAnimation();
    }

    public static FamilyShareSendInviteFragment newInstance() {
        UCLogUtil.i(TAG, "newInstance");
        return new FamilyShareSendInviteFragment();
    }

    private void addAnimation() {
        SoftHideKeyBoardUtil.assistActivity(requireActivity()).setKeyBoardChangeListener(
                (isKeyboardStateChange, oldBottomDiff, screenHeight, bottomDiff) -> {
                    // The listener is attached to the activity, so it can fire while this fragment
                    // is not attached; the views are left untouched then.
                    if (!isAdded()) {
                        return;
                    }
                    if (isKeyboardStateChange) {
                        tvVersionHint.setVisibility(View.GONE);
                        linkableText.setVisibility(View.GONE);
                    } else {
                        tvVersionHint.setVisibility(View.VISIBLE);
                        linkableText.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Each call obtains a new LiveData and attaches a new observer, so repeated taps each observe
     * their own request.
     */
    private void sendInvite(String region, String mobile, String email) {
        LiveData<? extends Resource<?>> info = mSettingFamilyShareViewModel.sendInvite(region, mobile, email);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // for example after navigating away on success.
        info.observe(getViewLifecycleOwner(), resource -> {
            if (Resource.isSuccessed(resource.status)) {
                // The progress is turned off before navigating so the shared indicator does not
                // stay on over the success screen; any status other than success, loading or error
                // is ignored.
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_sending, false));

                UCLogUtil.i(TAG, "innerSendInviteImpl#SUCCESS");
                sendDoneStatistics();
                findNavController().navigate(R.id.action_fragment_invite_success);
            } else if (Resource.isLoading(resource.status)) {
                // true shows the sending indicator through the session ViewModel.
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_sending, true));
            } else if (Resource.isError(resource.status)) {
                mFamilyShareSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_family_sending, false));

                // The dialog is shown first, then the failure is recorded with the same code and
                // message.
                doSendInviteFail(resource.code, resource.message);
                failStatistics(resource.code, resource.message);
            }
        });
    }

    /**
     * Chooses the error UI from the code: the two not-registered codes get a titled notice with a
     * shared detail text, any other code shows its message in a plain notice, and a non-matching
     * code with an empty or null message shows nothing.
     */
    private void doSendInviteFail(int code, String msg) {
        if (ACCOUNT_NOT_REGISTER_MOBILE == code
                || ACCOUNT_NOT_REGISTER_EMAIL == code) {
            String tips;
            if (ACCOUNT_NOT_REGISTER_MOBILE == code) {
                tips = getString(R.string.ac_family_share_invite_dialog_not_regiser_account_tips);
            } else {
                tips = getString(R.string.ac_family_share_invite_dialog_email_not_regiser_account_tips);
            }

            String detailMsg = getString(R.string.ac_family_safe_validate_dialog_error_not_regiser_account_detail);
            // 提示用户
            Dialog dialog = FamilyShareDialogHelper.createNoticeDialog(requireActivity(), tips, detailMsg);
            dialog.show();
            // Looked up after show() because the dialog's content views are only created then; the
            // null check covers a layout without the standard message view.
            TextView viewById = dialog.findViewById(android.R.id.message);
            if (viewById != null) {
                viewById.setGravity(Gravity.CENTER_HORIZONTAL);
            }

        } else if (!TextUtils.isEmpty(msg)) {
            AlertDialog dialog = FamilyShareDialogHelper.createNoticeDialog(requireActivity(), msg);
            dialog.show();

            // getButton is called after show() since AlertDialog buttons exist only once the
            // dialog has been created.
            Button mNeutralBtn = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            int textColor = ContextCompat.getColor(requireContext(), R.color.coui_color_primary_color);
            mNeutralBtn.setTextColor(textColor);
            a_2.b(mNeutralBtn, true);
        }
    }

    private SelectCountryObserver mCountryObserver;
    /**
     * A null country is ignored; otherwise only the mobile prefix is copied into the input's
     * country-code text, and the region returned by getRegion is whatever the input view derives.
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }

        mAccountUserName.setCountryCodeText(country.mobilePrefix);
    };

    /**
     * A success uploads two events: the invite result with empty error text, and the done event.
     */
    private void sendDoneStatistics() {
        uploadStatistics(AcFamilySendInviteTrace.sendInvite("success", "true", "", TAG));
        uploadStatistics(AcFamilySendInviteTrace.sendDoneStatistics("success", TAG));
    }

    private void failStatistics(int code, String msg) {
        // With code 500 and message "timeout" this gives "errorCode 500 msg timeout"; a null
        // message becomes the text "null" through string concatenation.
        String ret = "errorCode " + code + " msg " + msg;
        uploadStatistics(AcFamilySendInviteTrace.sendInvite("fail", "true", ret, TAG));
        uploadStatistics(AcFamilySendInviteTrace.failStatistics("fail", TAG));
    }

}
