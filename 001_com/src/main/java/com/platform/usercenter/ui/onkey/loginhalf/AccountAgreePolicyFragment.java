/*
 * Builds the agreement line under a login panel, turning keywords in a localized sentence into
 * tappable spans that open the user terms, the privacy page or a traffic web page. The newInstance
 * factories store a protocol type and, optionally, a traffic label and URL in the arguments.
 * onViewCreated reads these and calls trafficProtocol for an empty or half-login-traffic type, or
 * handleTextHint otherwise. The injected flags mIsExp and mIsOverSeaOP pick the privacy target,
 * hide the help row and set the default of the showPrivacy config, whose value sets the checkbox
 * state and is saved to preferences. Each lifecycle override reports to FragmentInjector before
 * calling super.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.theme.AttrColorUtil;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

import java.util.Locale;

/**
 * @Description: 协议
 */
@IgnoreTrace
public class AccountAgreePolicyFragment extends Fragment {
    private static final String TAG = "AccountAgreePolicyFragment";
    public static final String DEFAULT_PRIVACY_POLICY_TERM_URL = "";
    /**
     * Key passed with an empty string to XORUtils.encrypt, and the result is used as the format
     * template for the non-exp privacy URL.
     */
    public static final int XOR_KEY = 8;
    /**
     * Argument key for the protocol type; onViewCreated reads it into mProtocolType.
     */
    public static final String PROTOCOL_KEY = "PROTOCOL_KEY";

    /**
     * Type value that makes onViewCreated pass the traffic label to trafficProtocol, so a third
     * link is added.
     */
    public static final String PROTOCOL_HALF_LOGIN_TRAFFIC = "PROTOCOL_HALF_LOGIN_TRAFFIC";
    /**
     * When the type equals this value (case-insensitive), handleTextHint swaps the span targets
     * and switches to the set-password sentence.
     */
    public static final String PROTOCOL_SET_P = "PROTOCOL_SET_P";
    /**
     * Argument keys for the traffic label shown in the text and for the URL its span opens at tap
     * time.
     */
    public static final String TRAFFIC_KEY = "traffic";
    public static final String TRAFFIC_URL = "trafficUrl";

    /**
     * This default survives only when there are no arguments, because onViewCreated overwrites it
     * with the stored type or "" when the key is missing.
     */
    private String mProtocolType = PROTOCOL_SET_P;

    /**
     * When true, the privacy span opens the in-app privacy term page, and the showPrivacy config
     * defaults to "true".
     */
    boolean mIsExp;

    /**
     * When true, onViewCreated makes the help row invisible.
     */
    boolean mIsOverSeaOP;

    /**
     * Stores no traffic keys, so onViewCreated reads a null traffic; TextUtils.isEmpty treats that
     * the same as no traffic link.
     */
    public static AccountAgreePolicyFragment newInstance(String protocolType) {
        AccountAgreePolicyFragment fragment = new AccountAgreePolicyFragment();
        Bundle args = new Bundle();
        args.putString(PROTOCOL_KEY, protocolType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the sentence template with the terms title and the privacy tip, then appends " & "
     * plus the traffic label when one is given. For example, with traffic "Data plan", content
     * ends in " & Data plan" and the third span covers those last 9 characters.
     */
    private void trafficProtocol(TextView tvPrivacyContentStatement, String traffic) {
        final String xuanhao = getString(R.string.ac_ui_activity_registration_title);
        final String privacyTip = getString(R.string.ac_ui_privacy_tip);

        String content = String.format(getString(R.string.ac_ui_read_privacy), xuanhao, privacyTip);
        if (!TextUtils.isEmpty(traffic)) {
            content = content + " & " + traffic;
        }
        SpannableString keyWordSpannable = new SpannableString(content);
        int textColor = ContextCompat.getColor(requireActivity(), R.color.account_color_privacy_help);

        int highlightColor = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);
        // The user-term link; overridePendingTransition(0, 0) turns off the activity switch
        // animation.
        TouchableSpan touchableSpanCare = new TouchableSpan(textColor, highlightColor) {
            @Override
            public void onNoDoubleClick(View widget) {
                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext, true);
                if (requireActivity() != null) {
                    requireActivity().overridePendingTransition(0, 0);
                }
            }
        };
        TouchableSpan touchableSpanStatement = new TouchableSpan(textColor, highlightColor) {
            @Override
            public void onNoDoubleClick(View widget) {
                // Outside exp mode, the core provider is resolved through ARouter and a web page
                // is opened whose URL is the encrypted template formatted with the device language
                // tag. Any exception from routing, the cast or formatting is swallowed, so a tap
                // never crashes the panel.
                if (mIsExp) {
                    ModeMenuContainerActivity.startPrivacyTermPage(requireActivity(), true);
                } else {
                    try {
                        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                        Object navigation = postcard.navigation();
                        // Reports the route lookup to the tracker; the later call at the start of
                        // the web page reports that API call the same way.
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "", false);
                        final IAccountCoreProvider accountMainProvider = (IAccountCoreProvider) navigation;
                        if (accountMainProvider != null) {
                            String oUrl = String.format(Locale.US, XORUtils.encrypt("", XOR_KEY), UCDeviceInfoUtil.getLanguageTag());
                            accountMainProvider.startWebExtActivity(requireContext(), oUrl, true);
                            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "", "IAccountCoreProvider", "startWebExtActivity", false);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        };

        // lastIndexOf puts each span on the keyword's last occurrence, which matters if a template
        // repeats the word. Each range is [start, start + length), and EXCLUSIVE_EXCLUSIVE keeps
        // the span from growing when text is inserted at its edges.
        int startXuanhao = content.lastIndexOf(xuanhao);
        int endXuanhao = startXuanhao + xuanhao.length();
        keyWordSpannable.setSpan(touchableSpanCare, startXuanhao, endXuanhao, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startPrivacy = content.lastIndexOf(privacyTip);
        int endPrivacy = startPrivacy + privacyTip.length();
        keyWordSpannable.setSpan(touchableSpanStatement, startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(traffic)) {
            TouchableSpan touchableSpanTraffic = new TouchableSpan(textColor, highlightColor) {
                @Override
                public void onNoDoubleClick(View widget) {
                    // The URL is read from the arguments at tap time, not when the text is built.
                    // is_panel asks the web loader to show as a panel.
                    if (getArguments() != null) {
                        String trafficUrl = getArguments().getString(TRAFFIC_URL, "");
                        Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                        intent.putExtra("extra_key_param", trafficUrl);
                        intent.putExtra("is_panel", true);
                        IPCInjector.injectStartActivity(AccountAgreePolicyFragment.this, intent, "Account", "Login", "", "startActivity", false);
                    }
                }
            };
            int startTraffic = content.lastIndexOf(traffic);
            int endTraffic = startTraffic + traffic.length();
            keyWordSpannable.setSpan(touchableSpanTraffic, startTraffic, endTraffic, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight stops the TextView from tinting the touched region, since the
        // spans carry their own colors. LinkTouchMovementMethod is needed for the spans to receive
        // touches at all.
        tvPrivacyContentStatement.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tvPrivacyContentStatement.setText(keyWordSpannable);
        tvPrivacyContentStatement.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Shows the button label, a space and the traffic label, with a single theme-colored link on
     * the label. Empty or null traffic clears the text instead. Its intent, unlike
     * trafficProtocol's, sets no is_panel extra.
     */
    private void trafficProtocolOnOpenSdk(TextView tvPrivacyContentStatement, String traffic) {
        int typeText = R.string.account_conflict_btn;
        String allContent = getString(typeText) + " " + traffic;
        if (TextUtils.isEmpty(traffic)) {
            tvPrivacyContentStatement.setText("");
        } else {
            SpannableString keyWordSpannable = new SpannableString(allContent);
            int color = AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorPrimary);

            TouchableSpan touchableSpanTraffic = new TouchableSpan(color, color) {
                @Override
                public void onNoDoubleClick(View widget) {
                    if (getArguments() != null) {
                        String trafficUrl = getArguments().getString(TRAFFIC_URL, "");
                        Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                        intent.putExtra("extra_key_param", trafficUrl);
                        IPCInjector.injectStartActivity(AccountAgreePolicyFragment.this, intent, "Account", "Login", "", "startActivity", false);
                    }
                }
            };
            int startTraffic = allContent.lastIndexOf(traffic);
            int endTraffic = startTraffic + traffic.length();
            keyWordSpannable.setSpan(touchableSpanTraffic, startTraffic, endTraffic, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvPrivacyContentStatement.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
            tvPrivacyContentStatement.setText(keyWordSpannable);
            tvPrivacyContentStatement.setMovementMethod(new LinkTouchMovementMethod());
        }
    }

    /**
     * By default it links the terms title to the user-term page and the privacy-policy title to
     * the privacy page, inside the half-screen template. The page starts use BaseApp.mContext, so
     * they need no attached activity at tap time.
     */
    public void handleTextHint(TextView textView) {
        final String fangshi = getString(R.string.ac_ui_activity_registration_title);
        final String fangshi2 = getString(R.string.ac_uc_guide_privacy_policy_title);
        String allContent = getString(R.string.half_screen_whth, fangshi, fangshi2);

        int highlightColor = ContextCompat.getColor(requireActivity(), R.color.ac_color_007BFF);
        TouchableSpan touchableSpanProtect = new TouchableSpan(highlightColor, highlightColor) {
            @Override
            public void onNoDoubleClick(View widget) {
                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
            }
        };
        TouchableSpan touchableSpanWate = new TouchableSpan(highlightColor, highlightColor) {
            @Override
            public void onNoDoubleClick(View widget) {
                ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
            }
        };

        String first = fangshi;
        String second = fangshi2;
        // In set-password mode the span objects are swapped, so the span that opens the privacy
        // page sits on the first keyword and the user-term span on the second, matching the order
        // of the new template.
        if (PROTOCOL_SET_P.equalsIgnoreCase(mProtocolType)) {
            TouchableSpan spanTem = touchableSpanProtect;
            touchableSpanProtect = touchableSpanWate;
            touchableSpanWate = spanTem;
            first = getString(R.string.facebook_private_term);
            second = getString(R.string.account_use_protocal);
            allContent = String.format(getString(R.string.ac_ui_third_set_pwd_head_read_agree), first, second);
            // getDimensionPixelOffset returns pixels, hence COMPLEX_UNIT_PX rather than SP.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.uc_12_sp));
        }

        // Offsets are taken from the final allContent, after any set-password substitution, so
        // they match the text that is actually shown.
        int start = allContent.lastIndexOf(first);
        int start2 = allContent.lastIndexOf(second);
        int end = start + first.length();
        int end2 = start2 + second.length();

        SpannableString keyWordSpannable = new SpannableString(allContent);
        keyWordSpannable.setSpan(touchableSpanProtect, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        keyWordSpannable.setSpan(touchableSpanWate, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        textView.setText(keyWordSpannable);
        textView.setMovementMethod(new LinkTouchMovementMethod());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each lifecycle override reports the event to FragmentInjector with the same module, page
        // and class labels, and only then delegates to super.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountAgreePolicyFragment");
        return inflater.inflate(R.layout.fragment_account_login_privacy_help, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountAgreePolicyFragment");
        super.onViewCreated(view, savedInstanceState);

        TextView tvPrivacyContentStatement = view.findViewById(R.id.tv_account_privacy_statement);
        COUICheckBox cb_account_privacy = view.findViewById(R.id.cb_account_privacy);
        // INVISIBLE keeps the help row's space in the layout, so the rest of the panel does not
        // shift.
        if (mIsOverSeaOP) {
            view.findViewById(R.id.ll_help).setVisibility(View.INVISIBLE);
        }
        String traffic = "";
        if (getArguments() != null) {
            // A missing type key yields "", which routes to trafficProtocol with no traffic link.
            // traffic may be null when the single-argument factory was used.
            mProtocolType = getArguments().getString(PROTOCOL_KEY, "");
            traffic = getArguments().getString(TRAFFIC_KEY);
        }
        // An empty type and the half-login-traffic type both go to trafficProtocol, the second
        // with its label; every other type, including the set-password one, goes to
        // handleTextHint.
        if (TextUtils.isEmpty(mProtocolType)) {
            trafficProtocol(tvPrivacyContentStatement, "");
        } else if (PROTOCOL_HALF_LOGIN_TRAFFIC.equals(mProtocolType)) {
            trafficProtocol(tvPrivacyContentStatement, traffic);
        } else {
            handleTextHint(tvPrivacyContentStatement);
        }

        // The config default follows mIsExp. Any value other than exactly "false" counts as shown.
        String showPrivacyConfig = UcConfigManager.getInstance().getValue("showPrivacy", mIsExp ? "true" : "false", String.class);
        // checkbox state: 2 when the privacy option is shown, 0 otherwise
        cb_account_privacy.setState(!(showPrivacyConfig.equals("false")) ? 2 : 0);
        // Stores the resolved value under "privacy" in the common preferences, then logs it.
        SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", showPrivacyConfig);
        UCLogUtil.i(TAG, "showPrivacy:" + showPrivacyConfig);
    }

    /**
     * Stores the traffic label and URL next to the type; the label is used only when the type is
     * PROTOCOL_HALF_LOGIN_TRAFFIC.
     */
    public static AccountAgreePolicyFragment newInstance(String protocolType, String traffic, String trafficUrl) {
        AccountAgreePolicyFragment fragment = new AccountAgreePolicyFragment();
        Bundle args = new Bundle();
        args.putString(PROTOCOL_KEY, protocolType);
        args.putString(TRAFFIC_KEY, traffic);
        args.putString(TRAFFIC_URL, trafficUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountAgreePolicyFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other hooks, onCreate also passes the fragment arguments to the tracker.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountAgreePolicyFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountAgreePolicyFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountAgreePolicyFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountAgreePolicyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountAgreePolicyFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountAgreePolicyFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountAgreePolicyFragment");
        super.onStop();
    }
}
