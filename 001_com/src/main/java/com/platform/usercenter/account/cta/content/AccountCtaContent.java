/*
 * Builds the main account consent text and reacts to taps on its two links. outputContent picks a
 * template from UCRuntimeEnvironment.sIsExp and links the user-term and policy titles with
 * TYPE_USER_TERM and TYPE_PRIVACY_TERM. clickType dispatches on those codes. A user-term tap opens
 * the mode-menu route with KEY_CONTAINER_USER_TERM. A privacy tap opens the same route with the
 * privacy action when the oversea operation provider resolves. Otherwise it decodes a stored URL
 * template, fills in the device language tag and opens a web page through the account core
 * provider. The sibling content classes reuse the TYPE_* codes.
 */
package com.platform.usercenter.account.cta.content;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.account.cta.common.R;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.usercenter.cta.utils.UcCtaUtils;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.utils.AcVelneVexUtils;
import com.platform.usercenter.utils.AcUrlUtils;

import java.util.Locale;

public class AccountCtaContent extends BaseCtaContent {
    private static final String TAG = "AccountCtaContent";

    /**
     * Type code for the user-term link; clickType compares the incoming type against it.
     */
    public static final int TYPE_USER_TERM = 1;

    /**
     * Type code for the privacy-policy link.
     */
    public static final int TYPE_PRIVACY_TERM = 2;

    /**
     * Built once at class load from the brand prefix and passed as the action on the mode-menu
     * route.
     */
    public static final String KEY_CONTAINER_USER_TERM = UCCommonXor8Provider.getBrandGreen() + ".intent.action.mode_container_user_term";

    public static final String KEY_CONTAINER_PRIVACY_POLICY_TERM = UCCommonXor8Provider.getBrandGreen() + ".intent.action.mode_container_privacy_policy_term";

    /**
     * Stored form of the privacy URL template; it is turned into a usable string only at tap time,
     * through XORUtils with OXR_KEY.
     */
    private static final String PRIVACY_POLICY_TERM_URL = "`||x{2''e}k&`mq|ix&kge'iozmmemf|'xza~ikq%xgdakq'ikkg}f|'eiafdifl'eiaf'aflmp&`|ed7difo}iom5-{";

    /**
     * Replaces the previous template when UCRuntimeEnvironment.sIsExp is true.
     */
    private static final String OVERSEA_PRIVACY_POLICY_TERM_URL = "`||x{2''e}k&`mq|ix&kge'iozmmemf|'xza~ikq%xgdakq'ikkg}f|'g~mz{mi'~:8:;8089'aflmp&`|ed7difo}iom5-{";

    /**
     * XOR key applied to both URL templates before formatting.
     */
    private static final int OXR_KEY = 8;

    @Override
    public void clickType(Fragment fragment, int type) {
        // 用户协议
        if (type == TYPE_USER_TERM) {
            // Any type other than the two codes falls through both branches and does nothing.
            ARouter.getInstance()
                    .build("/account_support/account_mode_menu")
                    .withAction(KEY_CONTAINER_USER_TERM)
                    .navigation();

            // Runs right after the navigation call, so the enter and exit animations apply to the
            // activity just started.
            fragment.requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.cta_heytap_zoom_fade_exit);

        } else if (type == TYPE_PRIVACY_TERM) {
            IDiffOverseaOpProvider overseaOpProvider = null;
            try {
                overseaOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance()
                        .build("/diff_account_oversea/oversea_op")
                        .navigation();
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getMessage());
            }
            // When the provider resolves, the privacy tap uses the in-app container route just
            // like the user-term tap, and the web path below is skipped.
            if(overseaOpProvider != null){
                ARouter.getInstance()
                        .build("/account_support/account_mode_menu")
                        .withAction(KEY_CONTAINER_PRIVACY_POLICY_TERM)
                        .navigation();
                fragment.requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.cta_heytap_zoom_fade_exit);
                return;
            }
            // Any exception on the web path is logged, and the tap then does
            // nothing. A null core provider also does nothing.
            try {
                IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
                if (accountCoreProvider != null) {
                    String privacyUrl = UCRuntimeEnvironment.sIsExp ? OVERSEA_PRIVACY_POLICY_TERM_URL : PRIVACY_POLICY_TERM_URL;
                    // The decoded string serves as a format template, with the device language tag
                    // as its only argument. Locale.US keeps the formatting itself independent of
                    // the device locale.
                    String url = String.format(Locale.US, XORUtils.encrypt(privacyUrl, OXR_KEY), UCDeviceInfoUtil.getLanguageTag());

                    Context context = fragment.requireActivity();
                    // Coming from the boot guide, the page starts from the application context and
                    // is tagged with isVelneVex=true.
                    if (AcVelneVexUtils.isFromVelneVex(fragment.requireActivity())) {
                        // 引导页Cta过来的
                        context = fragment.requireActivity().getApplicationContext();
                        url = AcUrlUtils.addUrlParam(url, "isVelneVex", true);
                    }

                    // The web page starts from the activity, or from the application context when
                    // the fragment's activity comes from the boot guide.
                    accountCoreProvider.startWebExtActivity(context,
                            url,
                            false);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getMessage());
                return;
            }
        }
    }

    /**
     * Unlike the stay and alter variants, picks the template from sIsExp rather than from a
     * provider lookup, so the variants can show different templates on the same device.
     */
    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        String appName = UcCtaUtils.getAppName();
        String name = activity.getString(R.string.ac_ui_activity_registration_title);
        String policy = activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title);

        String wholeText;
        if (UCRuntimeEnvironment.sIsExp) {
            wholeText = activity.getString(R.string.ac_diff_cta_privacy_agreement_message_cn_v12_op, appName, name, policy);
        } else {
            wholeText = activity.getString(R.string.ac_diff_cta_privacy_agreement_message_cn_v12, appName, name, policy);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(wholeText);
        // Links the titles with the same codes that clickType dispatches on, which ties tap
        // handling to these two calls.
        linkString(fragment, spannableString, wholeText, name, TYPE_USER_TERM);
        linkString(fragment, spannableString, wholeText, policy, TYPE_PRIVACY_TERM);
        return spannableString;
    }

    public AccountCtaContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing; this stays consistent only while
     * the class has no instance fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public AccountCtaContent(Parcel in) {
    }

    public static final Parcelable.Creator<AccountCtaContent> CREATOR = new Parcelable.Creator<AccountCtaContent>() {
        @Override
        public AccountCtaContent createFromParcel(Parcel source) {
            return new AccountCtaContent(source);
        }

        @Override
        public AccountCtaContent[] newArray(int size) {
            return new AccountCtaContent[size];
        }
    };
}
