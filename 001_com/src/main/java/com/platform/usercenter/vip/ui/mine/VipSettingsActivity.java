/*
 * Builds a settings screen from a preference XML with a privacy row and a version row. Once the
 * fragment view exists, the privacy row opens the privacy and terms page with a custom transition.
 * The version row shows the version text, flags a pending upgrade when a last-upgrade version is
 * stored, and starts an upgrade check when tapped.
 */
package com.platform.usercenter.vip.ui.mine;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.account.support.ui.UCBasePreferenceToolbarActivity;
import com.platform.usercenter.support.client.ClientInfoProvider;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;
import com.platform.usercenter.vip.R;

public class VipSettingsActivity extends UCBasePreferenceToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_activity_settings_vip, R.id.content_layout);
        initPreferences();
    }

    private void initPreferences() {
    }

    /***
     * 版本名后拼接versionCommit和versionDate
     */
    private String getVersionText() {
        // The result has the form name_commit_date. Each suffix is added only when its manifest
        // meta-data value is present and non-empty.
        String versionText = ApkInfoHelper.getVersionName(this);
        try {
            PackageManager pm = getPackageManager();
            // If the app has no meta-data, the bundle is null and the lookup throws. The catch
            // below then returns the plain version name.
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            String versionCommit = bundle.getString("versionCommit");
            if (!TextUtils.isEmpty(versionCommit)) {
                versionText += "_" + versionCommit;
            }
            if (bundle.containsKey("versionDate") && (bundle.get("versionDate") != null)) {
                // String.valueOf is used because Android may store meta-data values as numbers
                // rather than strings, and getString would return null for those.
                String versionDate = String.valueOf(bundle.get("versionDate"));
                if (!TextUtils.isEmpty(versionDate)) {
                    versionText += "_" + versionDate;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionText;
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        super.onCreateFragmentViewForActivity();
        Preference privacyPreference = findPreference("privacy");
        privacyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ModeMenuContainerActivity.startPrivacyTermPage(getSelfContext());
                overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
                // Returning false marks the click as not consumed, so default preference handling
                // still runs after the page opens.
                return false;
            }
        });
        // The cast requires the XML "version" entry to be a SettingsUpdatePreference.
        SettingsUpdatePreference versionPreference = (SettingsUpdatePreference) findPreference("version");
        versionPreference.setTitle(R.string.user_settings_user_check_upgrade_lable);
        versionPreference.setSummary(getVersionText());
        long updateVersion = UIPrefUtil.getLastUpgradeVersion(this);
        // Any stored non-zero last-upgrade version shows the upgrade label. Zero means none is
        // stored.
        versionPreference.setHasUpgrade(updateVersion != 0);
        versionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The upgrade check is started with the base context instead of the activity
                // itself.
                ClientInfoProvider.getInstance().checkUpgrade(getBaseContext());
                return false;
            }
        });
    }
}
