/*
 * Lists account features as switches and lets the user turn each one on or off. The fragment adds
 * an empty category in onCreate, and in onViewCreated loads the local features on the IO executor
 * and delivers them through live data to ResultObserver. addFeaturePreferences adds one
 * non-persistent switch per entity. A switch changes state only through onPreferenceClick: turning
 * a feature on happens at once, turning it off waits for a confirm dialog, and
 * updateFeatureSupport stores the flag, updates the switch and logs the event.
 */
package com.platform.account.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.ixlalor.account.R;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.support.ui.AcBaseBizActivity;

import accountsettings.FeatureManageViewModel;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.dialog.ConfirmDialogBuilder;
import app.executor.AppExecutors;
import app.family.ui.ResultObserver;
import account.feature.AccountFeatureRepository;
import account.nearlog.LogUtil2;
import app.settings.PercentRecyclerPreferenceFragment;
import account.prefs2.SharedPrefsHelper;
import account.observer.ActionClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * Hosts AccountFeatureManageFragment under the feature-management title.
 */
public class AccountFeatureManageActivity extends AcBaseBizActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_account_setting_function);
        setFragment(AccountFeatureManageFragment.class.getName());
    }

    public static class AccountFeatureManageFragment extends PercentRecyclerPreferenceFragment
        implements
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

        public static final int fragmentMode = 0;
        public FeatureManageViewModel viewModel;
        public COUIPreferenceCategory featureCategory;

        /**
         * Comma-joined titles of features that started enabled or disabled, such as "A,B," with a
         * trailing comma; each call to addFeaturePreferences appends to them and nothing here
         * clears them.
         */
        public final StringBuilder enabledTitles = new StringBuilder();
        public final StringBuilder disabledTitles = new StringBuilder();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewModel = new ViewModelProvider(this).get(FeatureManageViewModel.class);
            featureCategory = new COUIPreferenceCategory(requireContext(), null);
            featureCategory.X(1);
            getPreferenceScreen().addPreference(featureCategory);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            FeatureManageViewModel viewModel = this.viewModel;
            LogUtil2.logInfoTagged("AccountFeatureManageViewModel", "getLocalFeatures");
            AccountFeatureRepository repository = viewModel.repository;
            // Created as MutableLiveData so the background task can post the loaded features into
            // it.
            LiveData data = new MutableLiveData<>();
            // features are loaded off the main thread and delivered through the live data
            AppExecutors.Holder.instance.ioExecutor.execute(new androidx.window.embedding.b_2(repository, data, 6));
            data.observe(getViewLifecycleOwner(), new ResultObserver(this, 5));
        }


        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Returning false rejects the switch's own toggle, so the checked state changes only
            // through setChecked in updateFeatureSupport.
            return false;
        }


        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The cast holds because only the switches built in addFeaturePreferences register
            // this listener.
            COUISwitchPreference switchPreference = (COUISwitchPreference) preference;
            // isChecked still gives the state before the tap, because onPreferenceChange blocked
            // the toggle.
            if (!switchPreference.isChecked()) {
                updateFeatureSupport(switchPreference, true);
            } else {
                Context context = requireContext();
                COUIAlertDialogBuilder builder = new ConfirmDialogBuilder(context);
                builder.setTitle(R.string.ac_string_settings_feature_close_alert_dialog_title);
                builder.setMessage(R.string.ac_string_settings_feature_close_alert_dialog_message);
                builder.setPositiveButton(R.string.ac_string_userinfo_dialog_scan_close,
                    new ActionClickListener(this, switchPreference, 0));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                builder.show();
            }
            return true;
        }

        public final void addFeaturePreferences(List<AccountFeatureEntity> entities) {
            // An empty list adds no switches and leaves the title buffers untouched.
            if (entities.isEmpty()) {
                return;
            }

            for (AccountFeatureEntity entity : entities) {
                COUISwitchPreference switchPreference = new COUISwitchPreference(requireContext());
                // Not persistent, because updateFeatureSupport stores the flag itself under an
                // account-specific key.
                switchPreference.setPersistent(false);
                switchPreference.setTitle(entity.getTitle());
                switchPreference.setKey(entity.getKey());
                switchPreference.setChecked(entity.isChecked());
                switchPreference.setOnPreferenceClickListener(this);
                switchPreference.setOnPreferenceChangeListener(this);
                featureCategory.addPreference(switchPreference);

                if (entity.isChecked()) {
                    enabledTitles.append(entity.getTitle()).append(",");
                } else {
                    disabledTitles.append(entity.getTitle()).append(",");
                }
            }
        }

        public final void updateFeatureSupport(COUISwitchPreference switchPreference, boolean support) {
            FeatureManageViewModel viewModel = this.viewModel;
            String key = switchPreference.getKey();
            AccountFeatureRepository repository = viewModel.repository;
            // The ssoId is appended to the key when present, so each account keeps its own flag;
            // for example, key "scan" with ssoId "42" becomes "scan42". With no ssoId, the bare
            // key is shared.
            if (!TextUtils.isEmpty(repository.ssoId)) {
                key = android.support.v4.media.StringBuilderOutlines.newBuilder(key).append(repository.ssoId).toString();
            }
            LogUtil2.logInfoTagged("AccountFeatureManageRepository", "updateFeatureSupport key=" + key + ",isSupport=" + support);
            SharedPrefsHelper.put(repository.context, key, support);
            switchPreference.setChecked(support);

            String abilityName = switchPreference.getTitle().toString();
            // The logged action is "0" when a feature is enabled and "1" when it is disabled.
            String action = !support ? "1" : "0";
            HashMap map = MapStringOutlines.newMapWithTwoEntries(7, "method_id", "on_off_btn_click", "log_tag", "self_setup_page");
            map.put("event_id", "on_off_btn");
            map.put("type", "click");
            map.put("event_result", "empty");
            map.put("ability_name", abilityName);
            android.support.v4.media.session.BundleLogOutlines.putAndUploadEvent(map, "action", action, map);
        }

    }

}
