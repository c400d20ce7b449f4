/*
 * Collects a phone number or an email from PhoneInputView and sends a family invite through the
 * activity-scoped FamilyShareViewModel. The country button opens CountryActivity for a result, and
 * onActivityResult writes the chosen mobile prefix back into the input. Confirming picks phone or
 * email depending on whether the country selector is visible, and starts the request. The result
 * drives the shared progress indicator and shows an error dialog when needed. On success it
 * navigates to the success page. Each attempt reports statistics events: a builder created before
 * the request is completed with the outcome.
 */
package com.platform.usercenter.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import androidx.appcompat.app.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.setting.familyshare.FamilyShareDialogHelper;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.widget.PhoneInputView;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

public class FamilyShareSendInviteFragment extends BaseInjectFragment {
    private static final String TAG = FamilyShareSendInviteFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory factory;

    private PhoneInputView phoneInput;

    private SettingGuildViewModel guildViewModel;
    private FamilyShareViewModel familyShareViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guildViewModel = ViewModelProviders.of(requireActivity(), factory).get(SettingGuildViewModel.class);
        familyShareViewModel = ViewModelProviders.of(requireActivity(), factory).get(FamilyShareViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_share_invite, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.family_share));
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(view1 -> onBackClicked(view1));

        TextView tvLinkHint = view.findViewById(R.id.tvLinkHint);

        phoneInput = view.findViewById(R.id.phoneInputView);
        // Selecting a country replaces only the prefix; the typed account is kept.
        phoneInput.setSelectCountryViewClickListener(view1 -> onSelectCountryClicked(view1));

        tvLinkHint.setOnClickListener(view1 -> onLinkHintClicked(view1));

        View confirm = view.findViewById(R.id.btnConfirm);
        confirm.setOnClickListener(view1 -> onConfirmClicked(view1));
    }

    private void onBackClicked(View view) {
        findNavController().navigateUp();
    }

    /**
     * 选择国家地区的区号
     */
    private void onSelectCountryClicked(View view) {
        Intent selectCountryActivity = new Intent(requireActivity(), CountryActivity.class);
        selectCountryActivity.putExtra("EXTRA_OPEN_IN_MODAL", true);
        // Request code 1 is the value onActivityResult checks to recognise the country picker
        // reply.
        startActivityForResult(selectCountryActivity, 1);
        requireActivity().overridePendingTransition(
                R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
    }


    private void onLinkHintClicked(View view) {
        String linkUrl = ProtocolManager.getInstance().getMoreAboutFamilyShare();
        UcLoadingWebActivity.start(requireActivity(), linkUrl);
    }

    private void onConfirmClicked(View view) {
        String countryCode = phoneInput.getCountryCode();
        String account = phoneInput.getContent();
        // Only an empty entry is rejected here; format checks, if any, are left to the server
        // response.
        if (TextUtils.isEmpty(account)) {
            CustomToast.showToast(requireActivity(), R.string.share_invite_toast_please_input_correct_account);
            return;
        }
        // A visible country selector means phone mode, so the account goes in the phone slot.
        // Otherwise it is sent as the email, and the unused slot gets an empty string.
        if (phoneInput.isCountrySelectVisible()) {
            sendInvite(countryCode, account, "");
        } else {
            sendInvite(countryCode, "", account);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.d("requestCode=" + requestCode + " , resultCode=" + resultCode);
        // 1 is the country picker request.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            // A reply without COUNTRY_NAME yields no country, and the prefix is then cleared to an
            // empty string rather than left unchanged.
            SupportCountriesProtocol.Country country = data.getStringExtra(CountryActivity.COUNTRY_NAME) == null ? null
                    : new SupportCountriesProtocol.Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                    data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), data.getStringExtra(CountryActivity.COUNTRY_CODE));
            String countryStr = country != null ? country.toString() : "error";
            UCLogUtil.w(TAG, "country = " + countryStr);
            phoneInput.setCountryCode(country != null ? country.mobilePrefix : "");
        }
    }

    private void sendInvite(String countryCode, String phone, String email) {
        // Built before the request so the same builder, already tagged with source, is completed
        // with success or failure in the result handler.
        StatHelper.Builder stat = new StatHelper.Builder()
                .logTag("104")
                .eventId("104002")
                .putInfo(StatHelper.KEY_SOURCE, StatHelper.getSource());

        // Each confirm tap creates a new observation tied to the view lifecycle, so results
        // arriving after the view is destroyed are dropped.
        familyShareViewModel.sendInvite(countryCode, phone, email).observe(getViewLifecycleOwner(), resource -> handleSendInviteResult(stat, resource));

    }

    private void handleSendInviteResult(StatHelper.Builder stat, Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.sending,false));
            UCLogUtil.i(TAG, "innerSendInviteImpl#SUCCESS");
            reportInviteSuccess(stat);
            // Progress is hidden and statistics are reported before navigating away.
            findNavController().navigate(R.id.action_fragment_invite_success);
        } else if (Resource.isLoading(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.sending,true));
        } else if (Resource.isError(resource.status)) {
            guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.sending,false));
            showInviteError(resource.code, resource.message);
            reportInviteFailure(stat, resource.code, resource.message);
        }
    }

    private void showInviteError(int errorCode, String errorMessage) {
        // Error codes 1110801 and 1110802 get a two-part notice dialog with a shared detail text;
        // the first code uses the phone-style tip and the second the email tip.
        if (1110801 == errorCode || 1110802 == errorCode) {
            String tips;
            if (1110801 == errorCode) {
                tips = getString(R.string.share_invite_dialog_not_regiser_account_tips);
            } else {
                tips = getString(R.string.share_invite_dialog_email_not_regiser_account_tips);
            }

            String detail = getString(R.string.safe_validate_dialog_error_not_regiser_account_detail);
            AlertDialog dialog = FamilyShareDialogHelper.createNoticeDialog(requireActivity(), tips, detail);
            dialog.show();

            // The message view exists only after show(), which is why centering happens after the
            // dialog is displayed.
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            return;
        }

        // Any other error shows the server message; with no message nothing is shown, apart from
        // the progress being hidden.
        if (!TextUtils.isEmpty(errorMessage)) {
            FamilyShareDialogHelper.createNoticeDialog(requireActivity(), errorMessage).show();
        }
    }


    private void reportInviteFailure(StatHelper.Builder stat, int errorCode, String msg) {
        // Failure produces two events: the detailed 104002 event with code and message, and a
        // plain 104001 failure event.
        stat.putInfo(StatHelper.KEY_RESULT, StatHelper.VALUE_FAIL).putInfo(StatHelper.KEY_USER_TYPE, StatHelper.VALUE_MANAGER).putInfo(StatHelper.KEY_ERROR_INFO, "errorCode " + errorCode + " msg " + msg).statistics();
        new StatHelper.Builder().logTag("104").eventId("104001").putInfo(StatHelper.KEY_RESULT, StatHelper.VALUE_FAIL).statistics();
    }


    private void reportInviteSuccess(StatHelper.Builder stat) {
        stat.putInfo(StatHelper.KEY_RESULT, StatHelper.VALUE_SUCCESS).putInfo(StatHelper.KEY_USER_TYPE, StatHelper.VALUE_MANAGER).statistics();
        // Success likewise sends both the completed 104002 event and a 104001 event carrying the
        // source.
        new StatHelper.Builder().logTag("104").eventId("104001").putInfo(StatHelper.KEY_SOURCE, StatHelper.getSource()).putInfo(StatHelper.KEY_RESULT, StatHelper.VALUE_SUCCESS).statistics();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 隐藏软键盘
        Utilities.hideSoftInput(requireActivity());
    }
}
