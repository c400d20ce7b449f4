/*
 * Shows a feedback-permission switch next to a description in which the privacy-term phrase opens
 * a web page. The constructor chain ends in init, which inflates view_feedback, builds the
 * clickable description and wires up the switch's loading callback. A tap on the switch sends the
 * new privacy authorization status through the SettingUserInfoViewModel passed to setupConfig. On
 * success it stops loading and re-queries user info; on error it stops loading and resets the
 * switch. Tapping the term picks a URL from remote config or a built-in default, fills in the
 * region path and language tag, and opens it through the account core provider.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackView extends LinearLayout {

    COUISwitch mNearSwitch;
    /**
     * Null until setupConfig is called; while it is null, switch taps send no request and
     * refreshCache does nothing.
     */
    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    public FeedbackView(@NonNull Context context) {
        this(context, null);
    }

    public FeedbackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * urlCountryPathKey
     */
    public static final String URL_COUNTRY_PATH_KEY = "urlCountryPath";

    /**
     * 欧洲url路径
     */
    public static final String EUROPE_STR = "europe/";
    /**
     * Kept in encoded form and turned into the default term URL by
     * UCCommonXor8Provider.getNormalStrByDecryptXOR8 when UCRuntimeEnvironment.sIsExp is false;
     * that URL is then formatted with the language tag only.
     */
    private static final String ACCOUNT_PRIVACY_POLICY_TERM_NEW_DEF_URL = "`||x{2''e}k&`mq|ix&kge'iozmmemf|'xza~ikq%xgdakq'ikkg}f|'eiafdifl'~:8::8<9;'aflmp&`|ed7difo}iom5-{";
    /**
     * Remote config key whose String value, when present, replaces the decoded default term URL.
     */
    private static final String ACCOUNT_PRIVACY_POLICY_TERM_URL_KEY = "userTermUrl2";
    /**
     * Encoded default term URL for the sIsExp case; after decoding it is formatted with both the
     * country path and the language tag.
     */
    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL = "`||x{2''e}k&`mq|ix&kge'lgk}emf|'`mq|ix'-{xza~ikqXgdakq'xza~ikqXgdakqW-{&`|ed";

    private void init(Context context) {
        // attachToRoot is true, so the layout's children go straight into this LinearLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_feedback, this, true);
        TextView tv = findViewById(R.id.tv_feed_back);
        mNearSwitch = findViewById(R.id.feedback_switch);
        trafficProtocol(tv);
        mNearSwitch.setLoadingStyle(true);
        // With the loading style, a tap calls onStartLoading and the switch stays in its loading
        // state until stopLoading() is called from the request result below.
        mNearSwitch.setOnLoadingStateChangedListener(new COUISwitch.OnLoadingStateChangedListener() {
            @Override
            public void onStartLoading() {
                FragmentActivity fragmentActivity = null;
                if (getContext() instanceof FragmentActivity) {
                    fragmentActivity = (FragmentActivity) getContext();
                }
                // The result is observed with the activity as lifecycle owner, so the request is
                // only sent when the host is a live FragmentActivity and a view model has been
                // supplied.
                if (fragmentActivity != null && !fragmentActivity.isFinishing() && mSettingUserInfoViewModel != null) {
                    // Read once and captured by the observer, so the error branch restores the
                    // value seen when this tap started; checked is sent as 0 and unchecked as 1.
                    boolean isChecked = mNearSwitch.isChecked();
                    mSettingUserInfoViewModel
                            .updatePrivacyAuthorizationStatusFromServer(isChecked ? 0 : 1)
                            .observe(fragmentActivity, loginResultResource -> {
                                // Only success and error act here; any other status leaves the
                                // switch in its loading state.
                                if (Resource.isSuccessed(loginResultResource.status)) {
                                    // 成功切换开关
                                    mNearSwitch.stopLoading();
                                    refreshCache();
                                } else if (Resource.isError(loginResultResource.status)) {
                                    // 切换开关失败
                                    mNearSwitch.stopLoading();
                                    mNearSwitch.setChecked(isChecked);
                                }
                            });
                }
            }

            @Override
            public void onStopLoading() {

            }
        });
    }

    /**
     * Re-queries user info with true after a status change, under the same activity and view-model
     * checks as the switch callback; the observer ignores the result.
     */
    private void refreshCache() {
        FragmentActivity context = null;
        if (getContext() instanceof FragmentActivity) {
            context = (FragmentActivity) getContext();
        }
        if (context != null && !context.isFinishing() && mSettingUserInfoViewModel != null) {
            mSettingUserInfoViewModel.queryUserInfo(true).observe(context, loginResultResource -> {
            });
        }
    }

    private void trafficProtocol(TextView tv) {
        String term1 = getContext().getResources().getString(R.string.ac_ui_uc_privacy_term1);
        // The description is a format string that takes the term text as its argument, so term1
        // appears inside text and its position can be found below.
        String text = String.format(getContext().getString(R.string.ac_ui_uc_feedback_desc), term1);
        SpannableString ss = new SpannableString(text);
        TouchableSpan span = new TouchableSpan(ContextCompat.getColor(getContext(), R.color.account_color_privacy_help),
                ContextCompat.getColor(getContext(), R.color.color_preference_jump_status_color)) {
            @Override
            public void onNoDoubleClick(View widget) {
                // Needs a FragmentActivity that is not finishing, because it starts the web page
                // and sets the transition.
                if (!(getContext() instanceof FragmentActivity)) {
                    return;
                }
                FragmentActivity context = (FragmentActivity) getContext();
                if (context.isFinishing()) {
                    return;
                }
                try {
                    String defaultUrl;
                    if (UCRuntimeEnvironment.sIsExp) {
                        defaultUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8(DEFAULT_PRIVACY_POLICY_TERM_URL);
                    } else {
                        defaultUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACCOUNT_PRIVACY_POLICY_TERM_NEW_DEF_URL);
                    }
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    // Any exception in this block is swallowed, so a failed lookup or cast simply
                    // opens no page.
                    Object navigation = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "FeedbackView$2", false);
                    IAccountCoreProvider provider = (IAccountCoreProvider) navigation;
                    // The config value wins; defaultUrl is returned only when the key has no
                    // value.
                    String termUrl = UcConfigManager.getInstance().getValue(ACCOUNT_PRIVACY_POLICY_TERM_URL_KEY, defaultUrl, String.class);
                    // If formatting throws, termUrl keeps the unformatted URL from config or the
                    // default.
                    try {
                        if (UCRuntimeEnvironment.sIsExp) {
                            termUrl = handleUrlPath(termUrl);
                        } else {
                            termUrl = newHandleUrlPath(termUrl);
                        }
                    } catch (Exception ignore) {
                    }
                    if (provider != null) {
                        provider.startWebExtActivity(context, termUrl);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "FeedbackView$2", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception e) {
                }
                // Runs after the try block whether or not a page was started.
                context.overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        };
        int length = term1.length();
        // Links the last occurrence of term1, so a repeated term links only its final copy; for
        // example, a 14-character term found last at index 30 gets the span [30, 44).
        int lastIndexOf = text.lastIndexOf(term1);
        ss.setSpan(span, lastIndexOf, lastIndexOf + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tv.setText(ss);
        // Clickable spans only receive touches when the TextView has a movement method.
        tv.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Fallback path used when no country map exists: "europe/" or "oversea/" in the sIsExp build,
     * depending on EUConfigurations.isEU(), and an empty path otherwise.
     */
    private String getDefaultCountryPath() {
        if (UCRuntimeEnvironment.sIsExp) {
            return EUConfigurations.isEU() ? EUROPE_STR : "oversea/";
        } else {
            return "";
        }
    }

    /**
     * Fills the template's format arguments with the country path and then the language tag;
     * Locale.US keeps the formatting independent of the device locale.
     */
    private String handleUrlPath(String url) {
        return String.format(Locale.US,
                url, getRealCountryPath(), UCDeviceInfoUtil.getLanguageTag());
    }

    private String newHandleUrlPath(String url) {
        return String.format(Locale.US,
                url, UCDeviceInfoUtil.getLanguageTag());
    }

    /**
     * Reads the region-to-path JSON stored under urlCountryPath; if parsing throws, it builds a
     * map with CN "", EU "europe/" and OTHER "oversea/".
     */
    private JSONObject getUrlCountryPathObject() {
        JSONObject serverJsonObject;
        String serverDateServer = UcConfigManager.getInstance().getValue(URL_COUNTRY_PATH_KEY, null, String.class);
        try {
            serverJsonObject = new JSONObject(serverDateServer);
        } catch (Exception e) {
            serverJsonObject = null;
            UCLogUtil.e(e.getMessage());
        }
        if (serverJsonObject == null) {
            try {
                serverJsonObject = new JSONObject();
                serverJsonObject.put("CN", "");
                serverJsonObject.put("EU", EUROPE_STR);
                serverJsonObject.put("OTHER", "oversea/");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return serverJsonObject;
    }

    /**
     * Resolution order: EU devices take the map's EU entry when one exists, then the entry for the
     * current region code, then OTHER, then getDefaultCountryPath. With the built-in map, region
     * CN gives "", and a non-EU device in region IN, which has no key, gets "oversea/".
     */
    public String getRealCountryPath() {//NOSONAR
        JSONObject serverJsonObject = getUrlCountryPathObject();
        String currentRegion = UCDeviceInfoUtil.getCurRegion();
        if (serverJsonObject == null) {
            return getDefaultCountryPath();
        }
        if (EUConfigurations.isEU() && serverJsonObject.has("EU")) {
            return serverJsonObject.optString("EU", EUROPE_STR);
        }
        String country = serverJsonObject.optString(currentRegion, null);
        if (country != null) {
            return country;
        } else {
            String countryOther = serverJsonObject.optString("OTHER", null);
            if (countryOther != null) {
                return countryOther;
            } else {
                return getDefaultCountryPath();
            }
        }
    }

    public void setChecked(boolean isChecked) {
        mNearSwitch.setChecked(isChecked);
    }

    /**
     * Call this before the switch is tapped; without it, taps and refreshCache never reach the
     * server.
     */
    public void setupConfig(SettingUserInfoViewModel settingViewModel) {
        this.mSettingUserInfoViewModel = settingViewModel;
    }
}
