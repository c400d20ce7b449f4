/*
 * An activity that shows the settings screen from a preference XML resource. onCreate inflates the
 * XML into content_layout. onCreateFragmentViewForActivity, after its super call, wires the
 * privacy entry, fills the version entry, and removes the "function" entry when no controlled
 * services are stored. The preference lookups are all made in that callback, not in onCreate.
 */
package com.platform.usercenter.vip;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.R;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.account.support.ui.UCBasePreferenceToolbarActivity;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.vip.parser.HomepageServicelistProtocol;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 设置activity
 */
public class SettingsActivity extends UCBasePreferenceToolbarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_activity_settings, R.id.content_layout);
    }

    /**
     * Reads the JSON stored under "services_in_control" and parses it with Gson into a map of
     * ServiceList values keyed by string. Gson returns null for a null or empty string, so a
     * missing value and an empty map both remove the "function" entry from its category.
     */
    private void removeEmptyServices() {
        String json = SharedPrefsHelper.getString(this, "services_in_control");
        Type type = new TypeToken<Map<String, HomepageServicelistProtocol.ServiceListResult.ServiceGroup.ServiceList>>() {}.getType();
        Map<String, HomepageServicelistProtocol.ServiceListResult.ServiceGroup.ServiceList> groups = new Gson().fromJson(json, type);
        if (groups == null || groups.size() == 0) {
            NearPreference function = (NearPreference) findPreference("function");
            PreferenceCategory category = (PreferenceCategory) findPreference("settings_activity_category");
            category.removePreference(function);
        }
    }

    /**
     * Builds the version summary: the version name, then "_" plus the versionCommit meta-data if
     * it is non-empty, then "_" plus versionDate if that is present. Example: "1.2" with commit
     * "abc" and no date gives "1.2_abc". Any exception, such as null metaData, is caught, and the
     * text built so far is returned.
     */
    private String getVersionLabel() {
        String version = ApkInfoHelper.getVersionName(this);
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String verCommitNum = metaData.getString("versionCommit");
            if (!TextUtils.isEmpty(verCommitNum)) {
                version = version + "_" + verCommitNum;
            }

            if (metaData.containsKey("versionDate")) {
                if (metaData.get("versionDate") != null) {
                    // Meta-data values come back as Object and need not be strings, so the value
                    // is converted with String.valueOf.
                    String versionDate = String.valueOf(metaData.get("versionDate"));
                    if (!TextUtils.isEmpty(versionDate)) {
                        version = version + "_" + versionDate;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        super.onCreateFragmentViewForActivity();
        findPreference("privacy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The transition override comes right after the privacy screen is opened, so it
                // applies custom enter and exit animations to that switch.
                ModeMenuContainerActivity.openPrivacy(getSelfContext());
                overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
                // Returning false marks the click as not consumed by this listener.
                return false;
            }
        });
        NearPreference preference = (NearPreference) findPreference("version");
        // The version entry's title comes from a string resource, and its summary is the label
        // built by getVersionLabel.
        preference.setTitle(R.string.user_settings_user_check_upgrade_lable);
        preference.setSummary(getVersionLabel());
        // Runs last, after the other entries are set up, because it may remove the "function"
        // entry from the category.
        removeEmptyServices();
    }
}
