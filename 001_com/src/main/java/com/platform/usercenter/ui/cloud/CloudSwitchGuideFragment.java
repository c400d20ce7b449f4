/*
 * Shows a guide screen that offers to turn cloud on, with agreement text whose user-agreement and
 * privacy labels become tappable links to a web page. It shares an activity-scoped
 * CloudFindPhoneViewModel with its parent screen and observes four of its LiveData values. The
 * searching flag toggles a loading dialog, a query result navigates to the merge screen,
 * cancelState is stored as bindStatus, and loading changes are forwarded as open or cancel
 * find-phone broadcasts. Back, Home, the turn-on button and a successful privacy-screen result all
 * end in markNoResult, most of them after sending a find-phone broadcast. The view model is
 * assigned only in onViewCreated, so every handler that uses it assumes the view already exists.
 */
package com.platform.usercenter.ui.cloud;

import com.platform.usercenter.common.lib.BaseApp;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.R;
import com.platform.usercenter.config.AppConfig;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.ac.dialog.RotatingFragment;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.support.statistics.StatisticsLogger;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.cloud.web.CloudWebActivity;
import com.platform.usercenter.ui.cloud.widget.ClickableLinkSpan;
import com.platform.usercenter.ui.cloud.widget.SafeLinkMovementMethod;
import com.platform.usercenter.utils.CloudStatusHelper;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import java.util.HashMap;
import java.util.List;

public class CloudSwitchGuideFragment extends BaseInjectFragment {
    private static final String TAG = "CloudSwitchGuideFragment";
    /**
     * Matches the result of the privacy agreement activity started in handleTurnOn, which
     * onActivityResult checks for.
     */
    private static final int PRIVACY_STATEMENT_REQUEST_CODE = 1000;

    /**
     * Used in onViewCreated to get the view model from the activity's store.
     */
    ViewModelProvider.Factory viewModelFactory;
    private CloudFindPhoneViewModel viewModel;
    private TextView privateStatementText;
    private TextView backupDetailText;
    /**
     * Created on first use in showLoading and reused after that, so at most one instance exists
     * per fragment.
     */
    private RotatingFragment loadingFragment;
    private LinearLayout cloudHighlightLayout;
    private RelativeLayout functionThreeLayout;
    String fromPackage;
    boolean cloudEnabled;
    /**
     * When false, sendFindPhoneBroadcast returns at once, so back, Home, turn-on and loading
     * changes send nothing.
     */
    boolean findPhoneEnabled;
    private AcHomeKeyDispacherHelper homeKeyHelper;
    /**
     * Holds the latest cancelState value and starts as false. handleTurnOn uses it to decide
     * whether turning on runs the find-phone path, and the click event logs it.
     */
    private boolean bindStatus = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because enabled is true, the callback takes over back presses while this fragment is
        // started. Instead of a normal pop, it sends a cancel broadcast and then reports no
        // result.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    UCLogUtil.i("CloudSwitchGuideFragment" + "back");
                    sendFindPhoneBroadcast(false);
                    viewModel.markNoResult();
                }
            });
        homeKeyHelper = new AcHomeKeyDispacherHelper(this::onHomeKeyPressed);
        homeKeyHelper.registerHomeKeyPress(requireContext());
    }

    /**
     * Treated the same as Back: a cancel broadcast first, then no result.
     */
    private void onHomeKeyPressed() {
        UCLogUtil.i("CloudSwitchGuideFragment" + "home");
        sendFindPhoneBroadcast(false);
        viewModel.markNoResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event on each resume, so returning from the privacy or web screens logs
        // it again.
        StatisticsLogger.logEvent("ocloud_config", "page", "view", "", "", "", "", "", null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_switch_guide, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this fragment and CloudedFragment share one instance and its
        // state. All observers are attached before startSearch, so state changes the search
        // triggers reach them.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(CloudFindPhoneViewModel.class);

        viewModel.cancelState.observe(getViewLifecycleOwner(), this::setBindStatus);
        viewModel.loadingState.observe(getViewLifecycleOwner(), this::handleGoOn);
        viewModel.searchingState.observe(getViewLifecycleOwner(), this::showLoading);
        viewModel.queryResult.observe(getViewLifecycleOwner(),
            this::navigateToMerge);
        viewModel.startSearch();
    }

    private void setBindStatus(Boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    private void handleGoOn(Boolean goOn) {
        UCLogUtil.i("CloudSwitchGuideFragment" + "go on is " + goOn);
        sendFindPhoneBroadcast(goOn);
    }

    /**
     * When searching, any copy already added is dismissed before show, so show is never called on
     * an added fragment. For example, two true values in a row dismiss and then show the dialog
     * again.
     */
    private void showLoading(Boolean searching) {
        if (loadingFragment == null) {
            loadingFragment = RotatingFragment.newInstance(R.string.loading, false);
        }
        if (searching) {
            if (loadingFragment.isAdded()) {
                loadingFragment.dismissAllowingStateLoss();
            }
            loadingFragment.show(getChildFragmentManager(), RotatingFragment.TAG);
        } else {
            loadingFragment.dismiss();
        }
    }

    /**
     * The result becomes the only, required argument of the merge action, and the directions class
     * throws IllegalArgumentException if it is null.
     */
    private void navigateToMerge(ContactQueryByCloud cloud) {
        findNavController().navigate(
            CloudedFragmentDirections.actionToMerge(cloud)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onCreate.
        homeKeyHelper.unRegisterHomeKeyPress(requireContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the privacy screen continues: the search stops, an open broadcast
        // is sent and no result is marked. Any other result leaves the screen as it is.
        if (requestCode == PRIVACY_STATEMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.cancelSearch();
            sendFindPhoneBroadcast(true);
            viewModel.markNoResult();
        }
    }

    /**
     * Binds the views, sets the agreement text, then hides sections by locale, the debug flag and
     * OS version.
     */
    private void initViews(View view) {
        privateStatementText = (TextView) view.findViewById(R.id.tv_private_statement);
        NearButton salterButton = (NearButton) view.findViewById(R.id.bt_turn_on);
        cloudHighlightLayout = (LinearLayout) view.findViewById(R.id.ll_cloud_highlight);
        functionThreeLayout = (RelativeLayout) view.findViewById(R.id.rl_function3);
        backupDetailText = (TextView) view.findViewById(R.id.backup_detail);

        setAgreementText();
        // The highlight section is shown only when the language tag equals zh-CN, ignoring case,
        // so zh-TW or en-US hide it.
        if (isChineseLocale()) {
            this.cloudHighlightLayout.setVisibility(View.VISIBLE);
        } else {
            //海外版无用户三个功能特点
            this.cloudHighlightLayout.setVisibility(View.GONE);
        }

        if (AppConfig.debugMode) {
            functionThreeLayout.setVisibility(View.GONE);
        }

        // On API 28 and below, the backup detail uses the _pq string instead of the layout's text.
        if (isPreQ()) {
            backupDetailText.setText(this.getString(R.string.cloud_switch_guide_backup_detail_pq));
        }

        salterButton.setOnClickListener(this::onTurnOnClick);
    }

    /**
     * The click event records bindStatus as "true" or "false" in a one-entry map.
     */
    private void onTurnOnClick(View v) {
        handleTurnOn();
        //点击量
        HashMap<String, String> map = new HashMap<>(1);
        map.put("bind_status", String.valueOf(bindStatus));
        StatisticsLogger.logEvent("ocloud_config", "on", "click", "", "", "", "", "", map);
    }

    /**
     * If bindStatus is true and an intent is available on Q and later, the privacy screen opens
     * and the rest waits for onActivityResult. Otherwise it cancels the search, sends an open
     * broadcast and marks no result right away. If bindStatus is false, it only marks no result.
     */
    private void handleTurnOn() {
        if (bindStatus) {
            boolean needPull = true;
            if (Version.hasQ()) {
                Intent intent = buildPrivacyIntent();
                if (intent != null) {
                    startActivityForResult(intent, PRIVACY_STATEMENT_REQUEST_CODE);
                    needPull = false;
                }
            }
            if (needPull) {
                viewModel.cancelSearch();
                sendFindPhoneBroadcast(true);
                viewModel.markNoResult();
            }
        } else {
            viewModel.markNoResult();
        }
    }

    /**
     * Returns an intent only when the stored flag is not 1 and at least one activity resolves it
     * with MATCH_DEFAULT_ONLY. For example, value 1 gives null, and value 0 with no matching
     * activity also gives null, so the caller takes the direct path.
     */
    private Intent buildPrivacyIntent() {
        Intent intent = null;
        int value = CloudStatusHelper.query(requireActivity(), "account", "key_show_license_and_permission");
        UCLogUtil.i(TAG, "cloudPrivacyPolicy value = " + value);
        if (value != 1) {
            intent = new Intent();
            intent.setPackage("com.heytap.cloud");
            intent.setAction("com.heytap.cloud.action.SHOW_PRIVACY_AGREEMENT");
            intent.putExtra("has_show_agreement", true);
            List<ResolveInfo> infos = requireContext().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (infos.size() > 0) {
                return intent;
            } else {
                intent = null;
            }
        }
        return intent;
    }

    private boolean isAndroidPie() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.P);
    }

    /**
     * True for API 28 and every lower level, so it also covers Pie, which isAndroidPie matches
     * alone.
     */
    private boolean isPreQ() {
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P);
    }

    private boolean isChineseLocale() {
        return "zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag());
    }

    /**
     * Below API 28 the text is plain with no links, and debug mode picks the _exp string. From API
     * 28 on, the formatted text holds the label strings, and highlightAgreementLinks turns them
     * into links. On Pie in debug mode only the privacy label is passed. The hasQ branch runs
     * after the Pie branch and overwrites any text it set, and highlightText stays empty if
     * neither branch applies.
     */
    private void setAgreementText() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            String text;
            if (AppConfig.debugMode) {
                text = getString(R.string.cloud_switch_guide_agreement_o_exp);
            } else {
                text = getString(R.string.cloud_switch_guide_agreement_o);
            }
            privateStatementText.setText(text);
        } else {
            String userAgreementLabel = getString(R.string.cloud_user_agreement);
            String privacyPolicyLabel = getString(R.string.cloud_privacy);
            String highlightText = "";
            if (isAndroidPie()) {
                if (AppConfig.debugMode) {
                    //debug模式直接显示隐私协议，不显示用户协议
                    highlightText = getString(R.string.cloud_switch_guide_agreement_p_exp, privacyPolicyLabel);
                } else {
                    highlightText = getString(R.string.cloud_switch_guide_agreement_p, userAgreementLabel, privacyPolicyLabel);
                }
            }

            if (Version.hasQ()) {
                if (AppConfig.debugMode) {
                    highlightText = getString(R.string.cloud_switch_guide_agreement_q_exp, userAgreementLabel, privacyPolicyLabel);
                } else {
                    highlightText = getString(R.string.cloud_switch_guide_agreement_q, userAgreementLabel, privacyPolicyLabel);
                }
            }
            highlightAgreementLinks(getActivity(), privateStatementText,
                    highlightText,
                    userAgreementLabel, privacyPolicyLabel);
        }
    }

    /**
     * Each label's range is taken from its first occurrence in content. If a label is missing,
     * indexOf gives -1, so a 14-character label gets the range -1 to 13. setSpan then throws
     * IndexOutOfBoundsException, which is caught, and any span after it is not set. The text
     * itself is still set either way.
     */
    private void highlightAgreementLinks(final Context context, TextView agreement, String content,
            String user, String privacy) {
        SpannableString spannableString = new SpannableString(content);
        int startIndexOfUserProtocol = 0;
        int endIndexOfUserProtocol = 0;
        int startIndexOfPrivacy = 0;
        int endIndexOfPrivacy = 0;
        try {
            startIndexOfUserProtocol = content.indexOf(user);
            endIndexOfUserProtocol = startIndexOfUserProtocol + user.length();
            startIndexOfPrivacy = content.indexOf(privacy);
            endIndexOfPrivacy = startIndexOfPrivacy + privacy.length();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }

        int normal = ContextCompat.getColor(requireActivity(), R.color.color_album_detail_warn_normal);
        int press = ContextCompat.getColor(requireActivity(), R.color.color_album_detail_warn_press);

        // Both spans check connectivity first and show a toast instead of opening the page when
        // offline. The user agreement opens CloudWebActivity with 1, the privacy policy with 2.
        ClickableLinkSpan userProtocolSpan = new ClickableLinkSpan(normal, press) {
            @Override
            public void onClick(View widget) {
                if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
                    CustomToast.showToast(BaseApp.mContext, com.platform.usercenter.data.R.string.network_status_tips_no_connect);
                    return;
                }
                CloudWebActivity.start(getActivity(), 1);
            }
        };
        ClickableLinkSpan privacySpan = new ClickableLinkSpan(normal, press) {
            @Override
            public void onClick(View widget) {
                if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
                    CustomToast.showToast(BaseApp.mContext, com.platform.usercenter.data.R.string.network_status_tips_no_connect);
                    return;
                }

                CloudWebActivity.start(getActivity(), 2);
            }
        };

        try {
            //debug模式在Android 9.0相同设备上面不显示用户协议
            if (!(AppConfig.debugMode && isAndroidPie())) {
                spannableString.setSpan(userProtocolSpan, startIndexOfUserProtocol, endIndexOfUserProtocol,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(privacySpan, startIndexOfPrivacy, endIndexOfPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            UCLogUtil.e(TAG, "license no mark to highlight error:" + e.getMessage());
        }
        // A transparent highlight colour hides the tap highlight, and a movement method is set so
        // the text handles touches on its spans.
        agreement.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        agreement.setText(spannableString);
        agreement.setMovementMethod(new SafeLinkMovementMethod());
    }

    /**
     * Sends an explicit broadcast to the find-phone package, carrying fromPackage under
     * from_package. The flag chooses the open or cancel action.
     */
    private void sendFindPhoneBroadcast(boolean open) {
        if (!findPhoneEnabled) {
            UCLogUtil.i(TAG + "no find phone");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("from_package", fromPackage);
        intent.setPackage(ActionConstants.getFindPhonePackage());
        if (open) {
            UCLogUtil.d("broadcastOpenFindPhone");
            intent.setAction(ActionConstants.getOpenFindPhoneAction());
            SendBroadCastHelper.sendComponentSafeBroadcast(requireContext(), intent);
        } else {
            UCLogUtil.d("broadcastCancelFindPhone");
            intent.setAction(ActionConstants.getCancelFindPhoneAction());
            SendBroadCastHelper.sendComponentSafeBroadcast(requireContext(), intent);
        }
    }

}
