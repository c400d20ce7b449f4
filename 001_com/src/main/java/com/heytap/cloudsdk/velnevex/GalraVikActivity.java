/*
 * Shows a guide screen where the user turns sync, backup and a third "find" feature on or off,
 * then returns the choice to the caller as a GalraVikResult in the activity result. onCreate sets
 * up the window and layout, builds tappable license text, and sets the card states from saved
 * state or the VelneVexConfigHolder defaults. Every card tap calls updateButtonText. Both the open
 * button and back lead to finishWithResult, which logs a click statistic, builds the result and
 * finishes. Tapping license text goes to openWebPage, which builds a web URL from server config
 * and device flags and opens it in a web view.
 */
package com.heytap.cloudsdk.velnevex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.s_2;

import com.garberex.appcompat.button.COUIButton;
import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.bean.GalraVikResult;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;
import com.heytap.cloudsdk.utlis.CloudAppDeviceInfoUtil;
import com.heytap.cloudsdk.utlis.CloudNetworkUtil;
import com.heytap.cloudsdk.utlis.CloudStatisticsUtil;
import com.heytap.cloudsdk.widget.CloudBootGuideSwitchCardView;
import com.ixlalor.account.R;
import com.platform.account.acwebview.api.AccountWebViewManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import cloudutil.ExecutorManager;
import cloudutil.SpanUtils;
import color.ColorResolver;
import cloud.torranor.CloudAppConfig;
import app.constants2.StringConstants;
import app.common.io.DeviceInfo2;
import app.component.AppContextHolder;
import ui.click.VelneVexConfigHolder;
import ui.click.CompositeCallback;
import app.account.util.AccountUtils;
import theme.ThemeUtils;

/**
 * Activity whose public view fields are set once in onCreate and read by the listeners and result
 * code afterwards; startTime times the exposure statistic between onCreate and onDestroy.
 */
public class GalraVikActivity extends AppCompatActivity {
    /**
     * Bundle keys used by onSaveInstanceState to store the three card states and by onCreate to
     * read them back after recreation.
     */
    private static final String EXTRA_SWITCH_SYNC = "switch_sync";
    private static final String EXTRA_SWITCH_BACKUP = "switch_backup";
    private static final String EXTRA_SWITCH_FIND = "switch_find";
    private static final String TAG = "GalraVikActivity";
    /**
     * Click type sent by the open button; finishWithResult reports selections only for this value,
     * and back passes 0.
     */
    private static final int CLICK_TYPE_OPEN = 1;
    public static final int DEFAULT_CLICK_TYPE = 0;
    public TextView subtitleView;
    public CloudBootGuideSwitchCardView syncCard;
    public CloudBootGuideSwitchCardView backupCard;
    public CloudBootGuideSwitchCardView findCard;
    public TextView cloudLicenseView;

    public TextView findLicenseView;

    public COUIButton backButton;
    public COUIButton openButton;
    public View bottomLineView;
    /**
     * Wall-clock millis taken at the end of onCreate; onDestroy subtracts it to get how long the
     * page was shown.
     */
    public long startTime;

    /**
     * Order matters: window flags and colours are set before setContentView, views are bound
     * before listeners and sizing use them, and initial checked states are applied before
     * updateButtonText so the button label matches the cards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isShowNavigation;
        // A value of 0 means the navigation bar is shown; if the setting cannot be read, the bar
        // is treated as hidden, giving a transparent (0) navigation bar colour.
        try {
            isShowNavigation = Settings.Secure.getInt(getContentResolver(), "hide_navigationbar_enable", 0) == 0;
        } catch (Exception e) {
            isShowNavigation = false;
        }
        int navigationBar = isShowNavigation
                ? ColorResolver.getAttrColor(this, R.attr.couiColorBackgroundWithCard) : 0;
        boolean isHideNavigation = !isShowNavigation;
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(0);
        if (navigationBar != -1) {
            window.setNavigationBarColor(navigationBar);
        } else {
            window.setNavigationBarColor(-1); //default setting
        }
        View decorView = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int m = decorView.getSystemUiVisibility();
        // With a hidden navigation bar, contrast scrim is turned off and the layout extends under
        // the navigation area.
        if (isHideNavigation) {
            window.setNavigationBarContrastEnforced(false);
            m = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        // Dark theme clears both light-bar flags so icons draw light; light theme sets only the
        // light status bar flag and leaves the navigation flag as it was.
        if (ThemeUtils.isDarkTheme(this)) {
            m = m & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            m |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(m);
        setContentView(R.layout.activity_cloud_boot_guide);
        subtitleView = findViewById(R.id.tv_subtitle);
        syncCard = findViewById(R.id.sync_card);
        backupCard = findViewById(R.id.backup_card);
        findCard = findViewById(R.id.find_card);
        cloudLicenseView = findViewById(R.id.tv_cloud_license);
        findLicenseView = findViewById(R.id.tv_find_license);
        backButton = findViewById(R.id.btn_back);
        openButton = findViewById(R.id.btn_open);
        bottomLineView = findViewById(R.id.bottom_line_view);
        View content = findViewById(android.R.id.content);
        // Window insets for the content view go to CompositeCallback, which gets the activity and
        // content view.
        CompositeCallback compositeCallback = new CompositeCallback(this, content);
        ViewCompat.setOnApplyWindowInsetsListener(content, compositeCallback);
        final ViewGroup.MarginLayoutParams bottomLineLayoutParams =
                (ViewGroup.MarginLayoutParams) bottomLineView.getLayoutParams();
        final ViewGroup.MarginLayoutParams backButtonLayoutParams =
                (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        // Tablets get their own subtitle and bottom margins; the changed params are set back at
        // 136–137 so the new margins take effect.
        if (CloudAppDeviceInfoUtil.isPad()) {
            subtitleView.setText(R.string.cloud_boot_guide_description_pad);
            bottomLineLayoutParams.bottomMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_top_pad);
            backButtonLayoutParams.bottomMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_bottom_pad);
        } else {
            subtitleView.setText(R.string.cloud_boot_guide_description);
            bottomLineLayoutParams.bottomMargin = getResources().
                    getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_top);
            backButtonLayoutParams.bottomMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.cloud_boot_guide_btn_margin_bottom);
        }
        bottomLineView.setLayoutParams(bottomLineLayoutParams);
        backButton.setLayoutParams(backButtonLayoutParams);

        String agreementText = getString(R.string.cloud_user_agreement);
        String privacyText = getString(R.string.cloud_boot_guide_privacy);
        int licenseStringRes;
        if (CloudAppDeviceInfoUtil.isPad()) {
            licenseStringRes = R.string.cloud_boot_guide_license_format_pad;
        } else {
            licenseStringRes = R.string.cloud_boot_guide_license_format;
        }
        // The format string inserts the agreement and privacy titles; each title's text is then
        // made clickable, so the titles must appear verbatim in the formatted string. For example,
        // if the format yields "Read A and P", tapping A opens page type 1 and P opens type 2.
        String licenseText = getString(licenseStringRes, agreementText, privacyText);
        SpannableString spannableString = new SpannableString(licenseText);
        SpanUtils.addClickableSpan(this, spannableString, agreementText,
                v -> openWebPage(1));
        SpanUtils.addClickableSpan(this, spannableString, privacyText,
                v -> openWebPage(2));
        // A highlight colour of 0 hides the tap highlight, and the link movement method lets the
        // clickable spans get touches.
        cloudLicenseView.setHighlightColor(0);
        cloudLicenseView.setMovementMethod(new SpanUtils.LinkTouchMovementMethod());
        cloudLicenseView.setText(spannableString);

        // The find license line gets one clickable span, opening page type 3; it is shown only
        // when the find card is.
        String findPrivacy = getString(R.string.cloud_boot_guide_find_privacy);
        String findLicenseText = getString(R.string.cloud_boot_guide_find_license_format,
                findPrivacy);
        SpannableString findSpannableString = new SpannableString(findLicenseText);
        SpanUtils.addClickableSpan(this, findSpannableString, findPrivacy,
                v -> openWebPage(3));
        findLicenseView.setHighlightColor(0);
        findLicenseView.setMovementMethod(new SpanUtils.LinkTouchMovementMethod());
        findLicenseView.setText(findSpannableString);

        // Each card toggles its own checked state and then refreshes the open button text, since
        // the label depends on all three cards.
        syncCard.setOnClickListener(v -> {
            syncCard.setChecked(!syncCard.isChecked());
            updateButtonText();
        });

        backupCard.setOnClickListener(v -> {
            backupCard.setChecked(!backupCard.isChecked());
            updateButtonText();
        });

        findCard.setOnClickListener(v -> {
            findCard.setChecked(!findCard.isChecked());
            updateButtonText();
        });

        backButton.setOnClickListener(v -> onBackPressed());
        // Back and open both end in finishWithResult: back passes 0, open passes 1.
        openButton.setOnClickListener(v -> finishWithResult(CLICK_TYPE_OPEN));

        VelneVexConfigHolder configHolder = VelneVexConfigHolder.InstanceHolder.INSTANCE;
        boolean isSyncChecked;
        boolean isBackupChecked;
        boolean isFindChecked;
        // After recreation the user's saved choices win over the configured defaults; on first
        // launch a null default switch object leaves all three cards off.
        if (savedInstanceState != null) {
            isSyncChecked = savedInstanceState.getBoolean(EXTRA_SWITCH_SYNC);
            isBackupChecked = savedInstanceState.getBoolean(EXTRA_SWITCH_BACKUP);
            isFindChecked = savedInstanceState.getBoolean(EXTRA_SWITCH_FIND);
        } else {
            isSyncChecked = configHolder.getDefaultSwitch() != null &&
                    configHolder.getDefaultSwitch().openSync;
            isBackupChecked = configHolder.getDefaultSwitch() != null &&
                    configHolder.getDefaultSwitch().openFullBackup;
            isFindChecked = configHolder.getDefaultSwitch() != null &&
                    configHolder.getDefaultSwitch().openFind;
        }
        syncCard.setChecked(isSyncChecked);
        backupCard.setChecked(isBackupChecked);

        // The find card appears only if the package manager knows this package; getPackageInfo
        // throws when it is not installed, which leaves hasFind false.
        String findPackage = s_2.i("", 8);
        boolean hasFind = false;
        try {
            getPackageManager().getPackageInfo(findPackage,
                    PackageManager.GET_ACTIVITIES);
            hasFind = true;
        } catch (Exception ignored) {
        }
        // When the find card is hidden it is also forced unchecked, so a restored or default true
        // cannot leak into updateButtonText or the result; the backup card's group position is set
        // to 2 when find is shown and 3 when not.
        if (hasFind) {
            findCard.setVisibility(View.VISIBLE);
            findLicenseView.setVisibility(View.VISIBLE);
            findCard.setChecked(isFindChecked);
            backupCard.setPositionInGroup(2);
        } else {
            findCard.setVisibility(View.GONE);
            findLicenseView.setVisibility(View.GONE);
            findCard.setChecked(false);
            backupCard.setPositionInGroup(3);
        }

        // Run once after all checked states are set so the first label reflects the restored or
        // default choices.
        updateButtonText();

        // Hands a task built from configHolder to the ExecutorManager singleton's executor instead
        // of running it inline in onCreate.
        ExecutorManager executorManager = ExecutorManager.SingletonHolder.instance;
        androidx.activity.e_2 configTask = new androidx.activity.e_2(configHolder, 6);
        executorManager.executor.execute(configTask);

        startTime = System.currentTimeMillis();
        // Exposure start event with 0 duration; onDestroy sends the matching end event with the
        // elapsed time.
        GalraVikTrackHelper.onExposureStatistics(true, 0L);
    }

    /**
     * Any checked card gives the agree label; with all three off the open label is shown. For
     * example, sync off, backup on, find off gives the agree text.
     */
    public final void updateButtonText() {
        boolean isOpenSwitch = syncCard.isChecked()
                || backupCard.isChecked()
                || findCard.isChecked();
        if (isOpenSwitch) {
            openButton.setText(getString(R.string.cloud_boot_guide_agree));
        } else {
            openButton.setText(getString(R.string.cloud_switch_guide_open));
        }
    }

    /**
     * Reports the time since onCreate finished, e.g. startTime 1000 and destroy at 6000 gives 5000
     * ms.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GalraVikTrackHelper.onExposureStatistics(false, System.currentTimeMillis() - startTime);
    }

    /**
     * Sends the statistic, builds the result and finishes with RESULT_OK, even for back (clickType
     * 0); callers tell the cases apart by result.clickType.
     */
    public final void finishWithResult(final int clickType) {
        AccountUtils.logCloudDebug(TAG, "onResult: " + clickType);
        VelneVexConfigHolder configHolder = VelneVexConfigHolder.InstanceHolder.INSTANCE;
        // get_data is "1" only when the user pressed open and both sourceName and sourceId are
        // non-empty; any other case reports "0".
        boolean isGetScanData = (!TextUtils.isEmpty(configHolder.sourceName)) &&
                (!TextUtils.isEmpty(configHolder.sourceId));

        Map<String, String> params = new HashMap<>();
        params.put("type", "click");
        params.put("status", String.valueOf(clickType));
        if (clickType == CLICK_TYPE_OPEN) {
            params.put("get_data",
                    isGetScanData ? "1" : "0");
        } else {
            params.put("get_data", "0");
        }
        CloudStatisticsUtil.onStatistics("guide_page",
                "ocloud_newguide_open_click", params);

        boolean isSyncChecked = syncCard.isChecked();
        boolean isBackupChecked = backupCard.isChecked();
        boolean isFindChecked = findCard.isChecked();
        // Switch states are cleared for any non-open click.
        if (clickType != CLICK_TYPE_OPEN) {
            isSyncChecked = false;
            isBackupChecked = false;
            isFindChecked = false;
        }

        Intent intent = new Intent();
        GalraVikResult result = new GalraVikResult();
        result.clickType = clickType;
        // get data
        boolean ignore = clickType != CLICK_TYPE_OPEN;
        AccountUtils.logCloudDebug(
                "GalraVikManager",
                "getResult clickType: " +
                        clickType +
                        " ignore: " +
                        ignore);
        if (!ignore) {
            // The two backup strings are copied from configHolder only when backup is checked,
            // else set to empty strings.
            result.backupCardJson = isBackupChecked ? configHolder.sourceName : "";
            result.backupListJson = isBackupChecked ? configHolder.sourceId : "";

            // switch status json
            JSONObject switchStatusJson = new JSONObject();
            try {
                switchStatusJson.put("cloud_switch_key_sync",
                        isSyncChecked);
                switchStatusJson.put("cloud_switch_key_backup",
                        isBackupChecked);
                switchStatusJson.put("cloud_switch_key_phone",
                        isFindChecked);
                result.switchStatusJson = switchStatusJson.toString();
            } catch (Exception e) {
                AccountUtils.logCloudWarn(
                        "GalraVikManager",
                        "getResult e = " + e.getMessage());
            }
        }
        // The result object is put under "extra_result_data" for the caller to read from the
        // returned intent.
        intent.putExtra("extra_result_data", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * type picks the page: 1 user agreement (path depends on isExp()), 2 privacy, 3 find privacy;
     * any other type leaves the path empty and ends in the URL error toast.
     */
    public final void openWebPage(int type) {
        boolean status = CloudNetworkUtil.isConnectNet(this);
        // Without a network connection only a toast is shown and no URL is built.
        if (!status) {
            Toast.makeText(this, R.string.cloud_network_status_tips_no_connect,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "";
        CloudAppServerConfig serverConfig = CloudAppConfig.Holder.instance.serverConfig;
        // Missing server config or DNS data leaves url empty, which falls through to the error
        // toast below.
        if (serverConfig == null || serverConfig.cloudHttpDns == null) {
            AccountUtils.logCloudError("CloudWebUrlProvider",
                    "getCloudWebUrl fail: serverConfig is null");
        } else {
            final String DEFAULT_PATH = "";
            String oCloudWebPath = DEFAULT_PATH;
            String ocloudWebUrl = serverConfig.cloudHttpDns.webH5Url;
            if (TextUtils.isEmpty(ocloudWebUrl)) {
                url = DEFAULT_PATH;
                AccountUtils.logCloudError("CloudWebUrlProvider", "ocloudWebDNS is null");
            } else {
                if (type == 1) {
                    if (CloudAppDeviceInfoUtil.isExp()) {
                        oCloudWebPath = ocloudWebUrl + StringConstants.firstValue;
                    } else {
                        oCloudWebPath = ocloudWebUrl + StringConstants.secondValue;
                    }
                } else if (type == 2) {
                    oCloudWebPath = ocloudWebUrl + StringConstants.thirdValue;
                } else if (type == 3) {
                    oCloudWebPath = ocloudWebUrl + StringConstants.fourthValue;
                }
                if (!TextUtils.isEmpty(oCloudWebPath)) {
                    if (!TextUtils.isEmpty(oCloudWebPath)) {
                        // A base path that already has a query gets "&", otherwise "?", so the
                        // parameters below start a valid query either way.
                        ocloudWebUrl = oCloudWebPath.contains("?") ? (oCloudWebPath + "&")
                                : (oCloudWebPath + "?");
                    } else {
                        ocloudWebUrl = DEFAULT_PATH;
                    }
                    StringBuilder urlBuilder = new StringBuilder();
                    // Appends key=value pairs joined by "&": language-country, full language tag,
                    // isExp() flag, Build.BRAND, theme style (2 dark, 1 light), enter_id=1,
                    // BRAND-SHOW-TYPE, OS type and statics=true. For English in the US with a
                    // light theme this begins OCLOUD-LANG=en-US&OCLOUD-LANGTAG=en-US&.
                    String langTag = "OCLOUD-LANG" +
                            "=";
                    String contryStr = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
                    if ("".equalsIgnoreCase(contryStr)) {
                        contryStr = DEFAULT_PATH;
                    }
                    urlBuilder.append(langTag).
                            append(contryStr).append("&");
                    String ocloudLangTag = "OCLOUD-LANGTAG" +
                            "=";
                    urlBuilder.append(ocloudLangTag).
                            append(Locale.getDefault().toLanguageTag()).append("&");
                    String ocloudExp = "OCLOUD-EXP" +
                            "=";
                    String exp = String.valueOf(CloudAppDeviceInfoUtil.isExp());
                    urlBuilder.append(ocloudExp).
                            append(exp).append("&");
                    String brand = "OCLOUD-BRAND" +
                            "=";
                    urlBuilder.append(brand).
                            append(Build.BRAND).append("&");
                    String tagStyle = "OCLOUD-THEME-STYLE" +
                            "=";
                    String ocloudThemeStyle;
                    // Theme is checked on CloudSdkManager's context, not this activity.
                    if (ThemeUtils.isDarkTheme(CloudSdkManager.getContext())) {
                        ocloudThemeStyle = "2";
                    } else {
                        ocloudThemeStyle = "1";
                    }
                    urlBuilder.append(tagStyle).
                            append(ocloudThemeStyle).append("&");
                    String fEnterId = "enter_id" +
                            "=";
                    String enterId = "1";
                    urlBuilder.append(fEnterId).
                            append(enterId).append("&");
                    String showType = "BRAND-SHOW-TYPE" +
                            "=";
                    String showTypeValue = "1";
                    urlBuilder.append(showType);
                    // isSystemDevice stays false when AppContextHolder has no instance, which
                    // alone makes the show type "2".
                    boolean isSystemDevice = false;
                    if (AppContextHolder.Holder.INSTANCE != null) {
                        isSystemDevice = DeviceInfo2.isSystemDevice(
                                AppContextHolder.Holder.INSTANCE.context);
                    }
                    // Show type is "2" for a non-system device, or when isColorOs() is true and
                    // isExp() is false; otherwise it stays "1".
                    if (!isSystemDevice || (CloudAppDeviceInfoUtil.isColorOs() &&
                            !CloudAppDeviceInfoUtil.isExp())) {
                        showTypeValue = "2";
                    }
                    urlBuilder.append(showTypeValue).append("&");

                    String oCloudOsType = "OCLOUD-SYSTEM-OS" +
                            "=";
                    String systemOs;
                    if (CloudAppDeviceInfoUtil.isColorOs()) {
                        systemOs = "2";
                    } else {
                        systemOs = "1";
                    }
                    urlBuilder.append(oCloudOsType).
                            append(systemOs).append("&");
                    String staticsStr = "statics" +
                            "=";
                    // The last pair has no trailing "&", so the query ends with statics=true.
                    urlBuilder.append(staticsStr).append(true);
                    // Final URL is the base with its "?" or "&" followed by the built query.
                    url = ocloudWebUrl + urlBuilder;
                } else {
                    url = DEFAULT_PATH;
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.cloud_switch_guide_web_url_error, Toast.LENGTH_SHORT).show();
            return;
        }
        AccountUtils.logCloudDebug(TAG, "openLicense:" + url);
        // Throws NullPointerException before the web view opens if the SDK config has no web page
        // jump agent.
        Objects.requireNonNull(CloudSdkManager.getConfig().getWebPageJumpAgent());
        AccountWebViewManager.openWebView2(this, url, null);
    }

    /**
     * Back counts as a non-open click: it reports status 0 and returns a result with all switches
     * off instead of just closing.
     */
    @Override
    public void onBackPressed() {
        AccountUtils.logCloudDebug(TAG, "onBackPressed");
        finishWithResult(0);
    }

    /**
     * Stores the live card states so onCreate can restore them instead of the defaults.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_SWITCH_SYNC, syncCard.isChecked());
        outState.putBoolean(EXTRA_SWITCH_BACKUP, backupCard.isChecked());
        outState.putBoolean(EXTRA_SWITCH_FIND, findCard.isChecked());
    }
}
