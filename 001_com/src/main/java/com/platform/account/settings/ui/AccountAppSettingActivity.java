/*
 * Builds the account app's settings screen: the activity hosts a preference fragment and a help
 * menu, and the fragment fills one category with fixed jump and plain preferences, then routes
 * each tap to a screen, a web page, an upgrade check or a configured link. The help item is shown
 * or hidden once the feedback config request returns. The fragment builds its fixed preferences
 * and logs a page-view event in onCreate, then starts the remote settings config request in
 * onViewCreated. Every tap first needs a network connection, and taps on preferences that are not
 * one of the stored fields are matched by key against settingConfigs.
 */
package com.platform.account.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.ixlalor.account.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.executor.ResultObserver;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;

import accountsettings.AppSettingsViewModel;
import accountsettings.AppSettingsTask;
import app.config.AgreementUrlTask;
import app.config.ConfigRepository;
import app.env.PackageUtils;
import debug.AcDebugFlags;
import deeplink.SafeNavigator;
import app.common.io.DeviceInfo2;
import app.common.io.NetworkUtil;
import app.common.io.PackageUtil;
import feedback.FeedbackHelper;
import account.nearlog.LogUtil2;
import observers.ObservedValueHandler;
import app.settings.PercentRecyclerPreferenceFragment;
import app.account.ui3.DispatchObserver;
import account.observer.AppSettingMenuClickListener;
import app.config7.EncodedStrings;
import color.ColorResolver;
import app.common.ui.ToastUtils;
import app.verify.util.VerifyUtils;
import androidx.core.content.AccountHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The route annotation lets the router open this activity by its path instead of by class.
 */
@Route(name = "", path = "/diff_account/account_setting")
public class AccountAppSettingActivity extends AcBaseBizActivity {

    /**
     * Kept so the observer in onCreateOptionsMenu can change the item's visibility after the
     * feedback config arrives.
     */
    public MenuItem helpMenuItem;
    /**
     * Holds the last successful feedback config payload and stays null until one arrives, so any
     * reader must handle null.
     */
    public AcFeedbackResponse feedbackResponse;

    @Override
    public void finish() {
        // The caller always receives RESULT_OK, whatever the user did on this screen.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_mba_setting);
        // The activity only hosts the fragment; all preferences are built by
        // AccountAppSettingFragment.
        setFragment(AccountAppSettingFragment.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ac_menu_help, menu);
        helpMenuItem = menu.findItem(R.id.help);
        // item1 is the same menu item as helpMenuItem, looked up again to attach the click
        // listener.
        MenuItem item1 = menu.findItem(R.id.help);

        item1.setOnMenuItemClickListener(new AppSettingMenuClickListener(this));
        // The help item follows the server's display flag; a null, failed or empty response leaves
        // both its visibility and feedbackResponse unchanged. The observer is tied to the activity
        // lifecycle.
        FeedbackHelper.Holder.INSTANCE.fetchConfig(this, "other")
                .observe(this, rsp -> {
                    if (rsp != null && rsp.isSuccess() && rsp.getData() != null) {
                        feedbackResponse = rsp.getData();
                        helpMenuItem.setVisible(rsp.getData().isDisplayEnable());
                    }
                });
        return true;
    }

    /**
     * Acts as the click listener for every preference it creates, so onPreferenceClick picks an
     * action by comparing the clicked preference by reference with the stored fields.
     */
    public static class AccountAppSettingFragment extends PercentRecyclerPreferenceFragment implements
        Preference.OnPreferenceClickListener {

        public static final int fragmentMode = 0;
        public COUIJumpPreference featureManagePreference;
        /**
         * Comes from AccountHelper and may be null; in that case no upgrade is offered and a tap
         * on the version row only logs an event.
         */
        public services.PushRegistry upgradeChecker;
        public AppSettingsViewModel viewModel;
        public COUIPreference versionPreference;
        public COUIJumpPreference logoffPreference;
        public COUIJumpPreference filingNumberPreference;
        /**
         * When true, the feature-management entry is left out and logoff opens an external browser
         * instead of the in-app web view.
         */
        public boolean useSystemBrowser;
        /**
         * Remote setting entries, matched by key against preferences that are not one of the fixed
         * fields; while it is empty, such taps only log a warning.
         */
        public final List<AcSettingConfigResponse> settingConfigs = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read before the preferences are built, because it decides whether the
            // feature-management entry exists.
            useSystemBrowser = PackageUtils.shouldUseSystemBrowser(requireContext());
            viewModel = new ViewModelProvider(this).get(AppSettingsViewModel.class);

            upgradeChecker = AccountHelper.getUpgradeImpl();
            // An upgrade counts only when an upgrade implementation exists and AcUpgradeManager
            // also reports one; if the implementation is missing, the manager is never asked.
            boolean needUpgrade = upgradeChecker != null
                && AcUpgradeManager.getInstance().hasUpgrade(getContext().getApplicationContext());
            // All fixed entries go into this single category, which is added to the screen before
            // it is filled.
            COUIPreferenceCategory category = new COUIPreferenceCategory(requireContext(), null);
            category.X(1);
            getPreferenceScreen().addPreference(category);

            // Without this entry featureManagePreference stays null, so no tap ever reaches the
            // feature-management branch.
            if(!useSystemBrowser)
            {
                featureManagePreference = new COUIJumpPreference(requireContext(), null);
                featureManagePreference.setTitle(R.string.ac_string_account_setting_function);
                featureManagePreference.setOnPreferenceClickListener(this);
                category.addPreference(featureManagePreference);
            }
            logoffPreference = new COUIJumpPreference(requireContext(), null);
            logoffPreference.setTitle(R.string.ac_string_account_setting_logoff);
            logoffPreference.setOnPreferenceClickListener(this);
            category.addPreference(logoffPreference);

            versionPreference = new COUIPreference(requireContext());
            versionPreference.setTitle(R.string.ac_string_account_setting_version);
            versionPreference.setOnPreferenceClickListener(this);
            // The summary shows the version name of this app's own package.
            versionPreference.setSummary(PackageUtils.getVersionName(requireContext(), requireContext().getPackageName()));

            // With a pending upgrade, the version row also gets the upgrade-now text and the
            // theme's label color attribute.
            if (needUpgrade) {
                versionPreference.R(getString(R.string.ac_string_account_setting_upgrade_now));
                int labelColor = ColorResolver.getAttrColor(requireContext(), R.attr.couiColorLabelTheme);
                // only refresh the preference when the color actually changes
                if (versionPreference.Z0 != labelColor) {
                    versionPreference.Z0 = labelColor;
                    versionPreference.notifyChanged();
                }
            }
            category.addPreference(versionPreference);

            Context context = requireContext();
            // The filing-number entry is added only when the package meta-data publishArea equals
            // "homeland"; otherwise filingNumberPreference stays null.
            if (PackageUtil.getMetaDataValueOfPackage(context, "publishArea",
                context.getPackageName()).equals("homeland")) {
                filingNumberPreference = new COUIJumpPreference(requireContext(), null);
                filingNumberPreference.setTitle(R.string.ac_string_app_registraion_number);
                filingNumberPreference.setOnPreferenceClickListener(this);
                category.addPreference(filingNumberPreference);
            }

            // The page-view event records "2" when an upgrade is pending and "1" otherwise.
            String versionStatus = needUpgrade ? "2" : "1";
            // The event map starts with method_id and log_tag, gets four more fields, and
            // putAndUploadEvent adds version_status as the last field.
            HashMap map = MapStringOutlines.newMapWithTwoEntries(7, "method_id", "setting_function_show", "log_tag", "self_setup_page");
            map.put("event_id", "page");
            map.put("type", "view");
            map.put("event_result", "empty");
            map.put("page_mode", "native_page");
            android.support.v4.media.session.BundleLogOutlines.putAndUploadEvent(map, "version_status", versionStatus, map);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            AppSettingsViewModel viewModel = this.viewModel;
            LogUtil2.logInfoTagged("AccountAppSettingsViewModel", "getRemoteSettingConfig");
            // The request is bound to the view lifecycle, so a result that arrives after the view
            // is destroyed is not delivered; results go to ObservedValueHandler along with this
            // fragment.
            new AppSettingsTask(viewModel, getSourceInfo()).getLiveData()
                    .observe(getViewLifecycleOwner(), new ObservedValueHandler(this, 1));
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // When offline, a toast is shown and the tap is reported as handled, so no action
            // runs, not even the upgrade check.
            if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                ToastUtils.show(requireContext(), R.string.ac_string_network_status_tips_no_connect);
                return true;
            }
            if (preference == featureManagePreference) {
                startActivity(new Intent(getContext(), AccountFeatureManageActivity.class));
                // Each branch logs an ability click with its own code: "1" for feature management,
                // "2" for logoff, and the preference key for config entries.
                androidx.core.content.d_2.o0(VerifyUtils.buildAbilityClickLog("1"));

            } else if (preference == logoffPreference) {
                // Both logoff paths are wrapped so that a bad URL or an intent no activity can
                // handle is logged instead of crashing the screen.
                try {
                    if(useSystemBrowser)
                    {
                        String logoffUrl = EncodedStrings.decodeString("");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(logoffUrl);
                        intent.setData(content_url);
                        // The new-task flag is added only when the context is not an Activity,
                        // which Android requires for starting an activity from such a context.
                        if (!(requireContext() instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        requireContext().startActivity(intent);
                    }
                    else
                    {
                        // The in-app path puts the base URL from AcDebugFlags in front of the
                        // logoff path.
                        String logoffUrl = AcDebugFlags.getBaseUrl() + EncodedStrings.decodeString("");
                        AccountWebViewManager.openWebView2(requireContext(), logoffUrl, null);
                    }
                } catch (Exception e) {
                    android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("jump logoff error "),
                            "AccountAppSettingActivity");
                }
                // The logoff click is logged even when opening the page failed.
                androidx.core.content.d_2.o0(VerifyUtils.buildAbilityClickLog("2"));

            } else if (preference == versionPreference) {
                // Without an upgrade implementation, the tap only logs the click event below.
                if (upgradeChecker != null) {
                    upgradeChecker.checkSelfUpgrade(requireContext(), 0);
                }

                // The click event is sent whether or not the upgrade check ran.
                HashMap map = MapStringOutlines.newMapWithTwoEntries(5, "method_id", "upgrade_btn_click", "log_tag", "self_setup_page");
                map.put("event_id", "update_btn");
                map.put("type", "click");
                android.support.v4.media.session.BundleLogOutlines.putAndUploadEvent(map, "event_result", "empty", map);

            } else if (preference == filingNumberPreference) {
                // The filing-number URL is fetched under the key "appFilingNumberUrl" and handled
                // by ResultObserver; the observer is bound to the fragment's lifecycle, not the
                // view's.
                ConfigRepository.SingletonHolder.instance.observeVerificationUrl("appFilingNumberUrl", getSourceInfo())
                        .observe(this, new ResultObserver(this, 4));
            } else {
                // Any other preference belongs to the remote config, and its key must equal the
                // settings id as a string; for example, key "12" matches settingsId 12.
                final String preferenceKey = preference.getKey();
                AcSettingConfigResponse config = null;
                if (!settingConfigs.isEmpty()) {
                    // The first matching entry wins, and any later entry with the same id is
                    // ignored.
                    for (AcSettingConfigResponse configResponse : settingConfigs) {
                        if (TextUtils.equals(preferenceKey,
                            String.valueOf(configResponse.getSettingsId()))) {
                            config = configResponse;
                            break;
                        }
                    }
                    if (config == null) {
                        LogUtil2.logWarningTagged("AccountAppSettingActivity", "jumpLinkInfo entity is null");
                    } else {
                        LinkDataAccount linkData = config.getLinkInfo();
                        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireContext(),linkData);
                        if (linkInfo == null) {
                            LogUtil2.logWarningTagged(
                                    "AccountAppSettingActivity","jumpLinkInfo linkInfo is null");
                        } else {
                            // An obsolete entry with an agreement type opens the agreement page
                            // fetched for that type instead of following its link.
                            if (config.isObsolete() && !TextUtils
                                .isEmpty(config.getAgreementType())) {
                                new AgreementUrlTask(ConfigRepository.SingletonHolder.instance, config.getAgreementType(),
                                        "1003", getSourceInfo())
                                    .getLiveData().observe(getViewLifecycleOwner(), new DispatchObserver(requireContext(), 0));
                            } else {
                                if (linkInfo.linkUrl.contains("")) {
                                    // Every "%s" in the link is replaced by the device language
                                    // tag; for example, ".../%s/help" becomes ".../en-US/help".
                                    linkInfo.linkUrl = linkInfo.linkUrl.replace("%s", DeviceInfo2.getLanguageTag(getContext()));
                                }
                                // The link, possibly rewritten, is opened through SafeNavigator.
                                SafeNavigator.Holder.INSTANCE.navigate(requireContext(),linkInfo);
                            }
                        }
                    }
                } else {
                    LogUtil2.logWarningTagged("AccountAppSettingActivity", "mSettingInfoEntities is empty");
                }
                // The key is logged even when no config entry matched or the link could not be
                // resolved.
                androidx.core.content.d_2.o0(VerifyUtils.buildAbilityClickLog(preference.getKey()));
            }

            // Every tap is reported as handled, whichever branch ran.
            return true;
        }

    }

    public static final int mode = 0;

}
