/*
 * Preference screen for the cloud sync, feedback and find-phone choices, driven by the
 * activity-scoped CloudFindPhoneViewModel. When the view is created it observes the loading,
 * refresh, searching, query-result and cancel states, then calls startSearch. Each loadingState
 * emission broadcasts the find-phone choice. A true emission also reports statistics and runs the
 * consent check. Back and home both broadcast a cancel and mark no result in the view model. A
 * privacy screen started with request code 1000 either continues the search or unchecks sync.
 */
package com.platform.usercenter.ui.cloud;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceCategory;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;
import com.heytap.nearx.uikit.widget.preference.NearSwitchPreference;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.ac.dialog.RotatingFragment;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.ui.BaseInjectPreferenceFragment;
import com.platform.usercenter.utils.CloudStatusHelper;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import javax.inject.Inject;

public class CloudFindPhoneFragment extends BaseInjectPreferenceFragment {
    private static final String TAG = CloudFindPhoneFragment.class.getSimpleName();

    private NearSwitchPreference syncPreference;
    private NearSwitchPreference feedbackPreference;
    private NearSpannablePreference feedbackDescPreference;
    private NearSwitchPreference findPhoneSwitchPreference;
    private NearPreference findPhoneDescPreference;
    /**
     * Set from viewModel.cancelState. handleConsent only goes on to the privacy screen or
     * continues the search when this flag and the sync switch are both true.
     */
    private boolean isAgreed = false;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private CloudFindPhoneViewModel viewModel;
    private RotatingFragment rotatingFragment;
    private AcHomeKeyDispacherHelper homeKeyHelper;
    String fromPackage;
    /**
     * When false, the find-phone preferences are removed, no broadcast is sent and the find-phone
     * statistic is skipped. For that reason the switch is only read while this flag is true.
     */
    boolean isFindPhoneEnabled;
    /**
     * When true, updatePrivacyLink removes both feedback preferences and builds no summary.
     */
    boolean isLoginFlow;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes over back with this fragment as the lifecycle owner. Instead of popping, it
        // broadcasts a cancel (showFlag false) and marks no result.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                UCLogUtil.i(TAG + "back");
                broadcastFindPhoneState(false);
                viewModel.markNoResult();
            }
        });
        // The helper calls onHomeKeyPressed. Registration is tied to the view, starting in
        // onViewCreated and ending in onDestroyView.
        homeKeyHelper = new AcHomeKeyDispacherHelper(() -> onHomeKeyPressed());
    }

    private void onHomeKeyPressed() {
        UCLogUtil.i(TAG + "home");
        broadcastFindPhoneState(false);
        viewModel.markNoResult();
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.preference_cloud_findphone_guide, rootKey);
        // Shared with CloudActivity and the merge image fragment through the activity scope.
        // bindPreferences must run after setPreferencesFromResource, because it looks up
        // preferences that the XML creates.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        bindPreferences();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeKeyHelper.registerHomeKeyPress(requireContext());
        // Every observer uses the view lifecycle owner, so the observers are dropped when the view
        // is destroyed and added again with a new view.
        viewModel.loadingState.observe(getViewLifecycleOwner(), this::onProceed);
        PreferenceCategory category = Preconditions.checkNotNull(findPreference("key_cloud_findphone_category"));
        if (!isFindPhoneEnabled) {
            category.removePreference(findPhoneSwitchPreference);
            category.removePreference(findPhoneDescPreference);
        }
        viewModel.refreshState.observe(getViewLifecycleOwner(), aBoolean -> updatePrivacyLink(category, aBoolean));
        viewModel.searchingState.observe(getViewLifecycleOwner(), this::showLoading);
        viewModel.queryResult.observe(getViewLifecycleOwner(), this::navigateToCloudPage);
        viewModel.cancelState.observe(getViewLifecycleOwner(), this::setAgreed);
        // Called after all observers are registered, so the states it triggers are observed.
        viewModel.startSearch();
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * A true value runs the statistics and the consent check. Both values are broadcast, and false
     * always produces the cancel action.
     */
    private void onProceed(Boolean aBoolean) {
        if (aBoolean) {
            reportStatistics();
            handleConsent();
        }
        UCLogUtil.i(TAG + "go on is " + aBoolean);
        broadcastFindPhoneState(aBoolean);
    }


    private void updatePrivacyLink(PreferenceCategory category, Boolean aBoolean) {

        if (isLoginFlow) {
            category.removePreference(feedbackPreference);
            category.removePreference(feedbackDescPreference);
            return;
        }


        // Outside the login flow, a false refresh state removes the feedback switch and its
        // description, and the summary below is still built.
        if (!aBoolean) {
            category.removePreference(feedbackPreference);
            category.removePreference(feedbackDescPreference);
        }


        String string = getString(R.string.uc_privacy_term1);
        String message = getString(R.string.uc_feedback_desc, string);
        // The privacy term is inserted into the feedback text, and its index gives the span range.
        // For example, a 6-character term found at index 10 gives spans over [10, 16). The format
        // string must contain the term, because indexOf would otherwise return -1 and setSpan
        // would throw.
        int begin = message.indexOf(string);
        int len = string.length();
        SpannableString msp = new SpannableString(message);
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
                requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        }, begin, begin + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This UnderlineSpan subclass recolours the link in the primary colour and turns the
        // underline off, so the term shows as coloured, clickable text.
        msp.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
                ds.setUnderlineText(false);
            }
        }, begin, begin + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackDescPreference.setSummary(msp);

    }

    private void showLoading(Boolean aBoolean) {
        // One RotatingFragment is reused. If it is still added when shown again, it is dismissed
        // first so the same instance is not added twice.
        if (rotatingFragment == null) {
            rotatingFragment = RotatingFragment.newInstance(R.string.loading, false);
        }
        if (aBoolean) {
            if (rotatingFragment.isAdded()) {
                rotatingFragment.dismissAllowingStateLoss();
            }
            rotatingFragment.show(getChildFragmentManager(), RotatingFragment.TAG);
        } else {
            rotatingFragment.dismiss();
        }
    }

    private void navigateToCloudPage(ContactQueryByCloud contactQueryByCloud) {
        // Passes the cloud query result as the argument of the merge action.
        findNavController().navigate(CloudedFragmentDirections.actionToMerge(contactQueryByCloud));
    }


    private void setAgreed(Boolean b) {
        isAgreed = b;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homeKeyHelper.unRegisterHomeKeyPress(requireContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in handleConsent. Any result other than OK, including
        // backing out, unchecks the sync switch. OK goes on with the search through cancelSearch.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                //go on request
                viewModel.cancelSearch();
            }

            syncPreference.setChecked(resultCode == Activity.RESULT_OK);
        }


    }

    /**
     * Assumes the XML defines every key looked up here, because the setChecked calls below would
     * throw on a missing preference. All three switches start checked.
     */
    private void bindPreferences() {
        syncPreference = findPreference(getString(R.string.key_cloud_guide_sync_preference));
        feedbackPreference = findPreference(getString(R.string.key_preference_feedback));
        feedbackDescPreference = findPreference(getString(R.string.key_preference_feedback_desc));
        findPhoneSwitchPreference = findPreference(getString(R.string.key_findphone_guide_open_preference));
        findPhoneDescPreference = findPreference("find_phone_desc");
        syncPreference.setChecked(true);
        feedbackPreference.setChecked(true);
        findPhoneSwitchPreference.setChecked(true);
    }

    private boolean isFindPhoneChecked() {
        return findPhoneSwitchPreference.isChecked();
    }

    private boolean isSyncChecked() {
        return syncPreference.isChecked();
    }

    /**
     * Returns "-1" when there is no feedback preference, and reportStatistics then skips the
     * contacts query. Otherwise it returns "1" for checked and "0" for unchecked.
     */
    private String getFeedbackState() {
        if (feedbackPreference == null) {
            return "-1";
        }
        return feedbackPreference.isChecked() ? "1" : "0";
    }

    private void broadcastFindPhoneState(boolean showFlag) {
        if (!isFindPhoneEnabled) {
            UCLogUtil.i(TAG + "no find phone");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("from_package", fromPackage);
        // Sets the find-phone package so only that package receives the intent. For example, with
        // the switch on and back pressed, showFlag is false and the cancel action is sent.
        intent.setPackage(ActionConstants.getFindPhonePackage());
        if (isFindPhoneChecked() && showFlag) {
            //open
            UCLogUtil.d("broadcastOpenFindPhone");
            intent.setAction(ActionConstants.getOpenFindPhoneAction());
            SendBroadCastHelper.sendComponentSafeBroadcast(requireContext(), intent);
        } else {
            UCLogUtil.d("broadcastCancelFindPhone");
            intent.setAction(ActionConstants.getCancelFindPhoneAction());
            SendBroadCastHelper.sendComponentSafeBroadcast(requireContext(), intent);
        }
    }


    private void reportStatistics() {
        String state = getFeedbackState();
        if (!TextUtils.equals(state, "-1")) {
            // The query result is only logged. It does not affect the consent flow.
            viewModel.queryContacts(state).observe(getViewLifecycleOwner(), CloudFindPhoneFragment::logResult);
        }

        // The sync-state event is always reported. The find-phone event below is reported only
        // when the feature is enabled.
        new StatHelper.Builder().setLogTag("101")
                .setEventId("10106000514")
                .put(StatHelper.KEY_SOURCE, StatHelper.getSource())
                .put(StatHelper.KEY_TYPE, StatHelper.TYPE_CLOUD_GUIDE)
                .put(StatHelper.KEY_SYNC_STATE, isSyncChecked() ? StatHelper.STATE_ON : StatHelper.STATE_OFF)
                .report();
        if (isFindPhoneEnabled) {
            new StatHelper.Builder().setLogTag("101")
                    .setEventId("10106000515")
                    .put(StatHelper.KEY_SOURCE, StatHelper.getSource())
                    .put(StatHelper.KEY_TYPE, StatHelper.TYPE_CLOUD_GUIDE)
                    .put(StatHelper.KEY_FIND_PHONE_STATE, isFindPhoneChecked() ? StatHelper.STATE_ON : StatHelper.STATE_OFF)
                    .report();
        }

    }


    /**
     * Only success and error statuses are logged. Any other status is ignored.
     */
    private static void logResult(Resource contactQueryByCloudResource) {
        if (Resource.isSuccessful(contactQueryByCloudResource.status)) {
            UCLogUtil.i(TAG, "success");
        } else if (Resource.isError(contactQueryByCloudResource.status)) {
            UCLogUtil.i(TAG, "fail");
        }
    }


    private void handleConsent() {
        if (isSyncChecked() && isAgreed) {
            //show privacy
            Intent intent = null;
            // Because of short-circuiting, buildPrivacyIntent only runs on Android 10 or later.
            // Below that, or when it returns null, the search continues directly without a privacy
            // screen.
            if (isAndroidQOrLater() && (intent = buildPrivacyIntent()) != null) {
                startActivityForResult(intent, 1000);
            } else {
                //if intent == null  or not prompt, we will agree
                viewModel.cancelSearch();
            }
        } else {
            // Taken when sync is off or the user has not agreed. The flow ends with no result.
            viewModel.markNoResult();
        }

    }

    private Intent buildPrivacyIntent() {
        // A queried value of 1 skips the privacy screen. A null return also covers the case where
        // no activity can handle the intent, so startActivityForResult is never called with an
        // unresolvable intent.
        int state = CloudStatusHelper.query(requireActivity(), "account", "key_show_license");
        if (state == 1) {
            return null;
        }

        Intent intent = new Intent();
        intent.setPackage("com.heytap.cloud");
        intent.setAction("com.heytap.cloud.action.SHOW_PRIVACY_AGREEMENT");
        if (requireContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            return intent;
        }
        return null;
    }

    private boolean isAndroidQOrLater() {
        return Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT;
    }
}
