/*
 * Shows the privacy-consent row on the login screen: a checkbox plus an agreement text whose
 * user-term and privacy-term phrases are tappable spans. onViewCreated builds this from the
 * injected flags mIsExp and mHasWesternEurope, a showPrivacy config value and a one-shot saved
 * preference. Checkbox taps and term taps are reported to the parent fragment as fragment results.
 * Tapping a term opens its page through ModeMenuContainerActivity, or, for the privacy term when
 * mIsExp is false, through an ARouter-provided web activity with a URL decoded from an XOR-encoded
 * format string. View fields are valid only between onViewCreated and onDestroyView, and every
 * overridden lifecycle callback reports to FragmentInjector first.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.utils.AcVelneVexUtils;
import com.platform.usercenter.utils.AcUrlUtils;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

import java.util.Locale;

/**
 * @Desc 隐私协议展示组件
 */
@IgnoreTrace
public class AccountPrivacyHelpFragment extends BaseInjectFragment {
    public static final String TAG = "AccountPrivacyHelpFragment";

    /**
     * Fragment-result keys set on the parent fragment manager, each with an empty Bundle, right
     * after the matching term page has been opened.
     */
    public static final String PRIVACY_CLICK = "PRIVACY_CLICK";
    public static final String PROTOCOL_CLICK = "PROTOCOL_CLICK";

    /**
     * Stored XOR-encoded; showPrivacyTermPage decodes it with XOR_KEY and formats the result with
     * the device language tag.
     */
    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL =
            "`||x{2''e}k&`mq|ix&kge'" + "lgk}emf|'`mq|ix'ikkg}f|" +
                    "Xgdakq]xli|m'dgoafXiomKdmif^mz{" +
                    "agf'dgoafX" + "iomW-{&`|ed7a{\\zif{d}" +
                    "kmf|Jiz5nid{m.DgilAfK}zzmf|Xiom5nid{m";
    /**
     * Used in place of the default constant when EnvConstantManager reports DEBUG; it is decoded
     * and formatted the same way.
     */
    private static final String TEST_PRIVACY_POLICY_TERM_URL =
            "`||x{2''}k;%`mq|ix%`=" +
                    "%|m{|&\u007fifqgd&kge'" + "lgk}emf|'`mq|ix'ikkg}f|" +
                    "Xgdakq]xli|m'dgoafXiomKdmif^mz{agf'dgoaf" + "XiomWr`%KF&" +
                    "`|ed7a{\\zif{d}kmf|Jiz5nid{m.DgilAfK}zzmf|Xiom5nid{m";
    /**
     * Passed to XORUtils.encrypt for both URL constants, so changing it would break both decoded
     * strings.
     */
    private static final int XOR_KEY = 8;
    /**
     * Injected by AccountPrivacyHelpFragment_MembersInjector; together with mIsExp it selects the
     * single-line privacy text in onViewCreated.
     */
    boolean mHasWesternEurope;
    private LinearLayout mLlHelp;
    /**
     * Public field set in onViewCreated and nulled in onDestroyView, so it is null whenever no
     * view exists.
     */
    public COUICheckBox mPrivacyCheckBox;
    private TextView mTvTerm;
    /**
     * Injected flag that picks the showPrivacy config default, enables the single-line text path,
     * and decides how the privacy page opens.
     */
    boolean mIsExp;
    boolean mIsOpen;


    /**
     * Runs from a post on mTvTerm so getLineCount reflects laid-out text; at two or more lines the
     * help container gets new wrap-content LayoutParams aligned to start, and at one line its
     * layout stays as inflated.
     */
    private void resetHelp() {
        if (mTvTerm.getLineCount() > 1) {
            // 行数大于1行时帮助区域靠左对齐
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.START;
            mLlHelp.setLayoutParams(params);
        }

    }

    /**
     * 设置协议文字内容
     *
     * @param text      协议全文
     * @param userTerm  用户协议文字
     * @param privacyTerm 隐私协议文字
     */
    private void setAgreementText(Context context, TextView textView, String text, String userTerm, String privacyTerm) {
        SpannableString spannableString = new SpannableString(text);
        // Both terms must occur in text, because indexOf returns -1 otherwise and setSpan then
        // throws. Only the first occurrence of each term gets a span.
        int userTermStart = text.indexOf(userTerm);
        // End offsets are exclusive; for example a four-character term found at index 10 gets a
        // span over characters 10 through 13.
        int userTermEnd = userTermStart + userTerm.length();
        int privacyTermStart = text.indexOf(privacyTerm);
        int privacyTermEnd = privacyTermStart + privacyTerm.length();
        // Both colors are handed to each TouchableSpan, one as its normal color and one as its
        // touch-focus color.
        int normalColor = ContextCompat.getColor(requireActivity(), R.color.account_color_privacy_help);
        int touchFocusColor = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);

        // Each span opens its page first and only then posts its click key, so the parent hears
        // about the tap after navigation has started.
        TouchableSpan userTermSpan = new TouchableSpan(normalColor, touchFocusColor) {
            @Override
            public void onNoDoubleClick(View widget) {
                showUserTermPage();
                getParentFragmentManager().setFragmentResult(PROTOCOL_CLICK, Bundle.EMPTY);
            }
        };
        TouchableSpan privacyTermSpan = new TouchableSpan(normalColor, touchFocusColor) {
            @Override
            public void onNoDoubleClick(View widget) {
                showPrivacyTermPage();
                getParentFragmentManager().setFragmentResult(PRIVACY_CLICK, Bundle.EMPTY);
            }
        };

        // Start and end come from the offsets above; if either term were missing from text, a
        // negative start would reach setSpan here.
        spannableString.setSpan(userTermSpan, userTermStart, userTermEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyTermSpan, privacyTermStart, privacyTermEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Transparent highlight avoids a colored block on tap; without a movement method a
        // TextView does not deliver taps to clickable spans.
        textView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        textView.setText(spannableString);
        textView.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * The header's right control is hidden when help is not needed, or in exp mode while the lock
     * is visible; every other case shows it, e.g. needHelp=true, isExp=true, isLockVisible=false
     * shows it.
     */
    public static void showHelpComponent(AccountLoginHeadView accountLoginHeadView, boolean needHelp, boolean isExp, boolean isLockVisible) {
        if (!needHelp) {
            // 需要隐藏帮助
            accountLoginHeadView.setRightVisible(false);
        } else {
            if (isExp) {
                if (isLockVisible) {
                    accountLoginHeadView.setRightVisible(false);
                } else {
                    accountLoginHeadView.setRightVisible(true);
                }
            } else {
                accountLoginHeadView.setRightVisible(true);
            }
        }
    }

    private void showPrivacyTermPage() {
        // Landscape is requested for every host except BootAccountLoginActivity.
        boolean needLandscape = !(requireActivity() instanceof BootAccountLoginActivity);
        // In exp mode the page opens locally; otherwise the account-core module is looked up by
        // route and asked to open a web page.
        if (mIsExp) {
            ModeMenuContainerActivity.startPrivacyTermPage(requireActivity(), needLandscape);
        } else {
            try {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                // A null provider means no page opens. Any exception is logged, and the tap then
                // does nothing.
                Object navigation = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                        "Login", "AccountPrivacyHelpFragment", false);
                IAccountCoreProvider provider = (IAccountCoreProvider) navigation;
                if (null != provider) {
                    // Picks the constant for the current environment, decodes it with XOR_KEY,
                    // then formats it with the language tag under Locale.US so any numeric
                    // formatting is not localized.
                    String url = String.format(Locale.US,
                            XORUtils.encrypt(
                                    EnvConstantManager.getInstance().DEBUG() ?
                                            TEST_PRIVACY_POLICY_TERM_URL :
                                            DEFAULT_PRIVACY_POLICY_TERM_URL
                                    , XOR_KEY), UCDeviceInfoUtil.getLanguageTag());
                    // Only when AcVelneVexUtils reports the activity as such is isVelneVex=true
                    // appended to the URL.
                    if (AcVelneVexUtils.isFromVelneVex(requireActivity())) {
                        url = AcUrlUtils.addUrlParam(url, "isVelneVex", true);
                    }
                    provider.startWebExtActivity(requireContext(), url, needLandscape);
                    // Tracker report is sent only after startWebExtActivity returned without
                    // throwing.
                    ARouterProviderInjector.injectApiInvoke(null, "Account",
                            "Login", "AccountPrivacyHelpFragment",
                            "IAccountCoreProvider", "startWebExtActivity", false);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, "showPrivacyTermPage failed", e);
                return;
            }
        }
    }

    private void showUserTermPage() {
        // The boot login host opens the page without landscape; other hosts allow landscape and
        // also get the transition animation removed.
        if (requireActivity() instanceof BootAccountLoginActivity) {
            ModeMenuContainerActivity.startUserTermPage(requireActivity(), false);
        } else {
            ModeMenuContainerActivity.startUserTermPage(requireActivity(), true);
            if (requireActivity() != null) {
                //去掉切换动画
                requireActivity().overridePendingTransition(0, 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment manager adds the returned
        // root itself.
        FragmentInjector.INSTANCE.injectOnCreateView("Account",
                "Login", "AccountPrivacyHelpFragment");
        return inflater.inflate(R.layout.fragment_account_login_privacy_help, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account",
                "Login", "AccountPrivacyHelpFragment");
        // 清除span里的内容
        if (mTvTerm.getText() instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) mTvTerm.getText();
            // The spans are anonymous inner classes holding this fragment, so removing them and
            // setting the text back cuts that reference from the TextView.
            ClickableSpan[] spans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
            for (ClickableSpan clickableSpan : spans) {
                spannableString.removeSpan(clickableSpan);
            }
            mTvTerm.setText(spannableString);
        }
        // Fields are nulled after super; the posted resetHelp runnable checks these nulls so it
        // does nothing once the view is gone.
        super.onDestroyView();
        // 清除view
        mTvTerm = null;
        if (mPrivacyCheckBox != null) {
            mPrivacyCheckBox = null;
        }
        if (mLlHelp != null) {
            mLlHelp = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account",
                "Login", "AccountPrivacyHelpFragment");
        super.onViewCreated(view, savedInstanceState);

        // The two phrases are substituted into the agreement template and later searched for in
        // the result to place the spans, so each must appear verbatim in the formatted text.
        String userParam = getString(R.string.ac_ui_activity_registration_title);
        String privacyParam = getString(R.string.ac_ui_privacy_tip);
        String protocolText = getString(R.string.ac_ui_read_privacy, userParam, privacyParam);
        mTvTerm = view.findViewById(R.id.tv_account_privacy_statement);

        mPrivacyCheckBox = view.findViewById(R.id.cb_account_privacy);
        //点击checkbox时将当前选中状态回传给父Fragment
        mPrivacyCheckBox.setOnClickListener(
                v -> {
                    Bundle bundle = new Bundle();
                    // State 2 counts as checked; the restore code below writes 2 for checked and 0
                    // for unchecked.
                    bundle.putBoolean("isChecked", mPrivacyCheckBox.getState() == 2);
                    getParentFragmentManager().setFragmentResult("privacyCheckBoxStatus", bundle);
                }
        );

        // The default is "true" in exp mode and "false" otherwise, so with no configured value exp
        // users start with the box checked.
        String privacyConfig = UcConfigManager.getInstance().getValue("showPrivacy", mIsExp ? "true" : "false", String.class);
        UCLogUtil.i(TAG, "showPrivacy:" + privacyConfig);

        //读取本地保存的选中状态，读取后清空
        String privacyState = SPreferenceCommonHelper.getString(BaseApp.mContext, "privacy");
        // An empty saved value means nothing was stored, so the config decides; any config value
        // other than "false" gives state 2.
        if (privacyState.isEmpty()) {
            mPrivacyCheckBox.setState(privacyConfig.equals("false") ? 0 : 2);
        } else {
            // A saved value wins once and is then cleared: saved "true" gives state 2, any other
            // non-empty value gives 0, and the key is reset to empty.
            mPrivacyCheckBox.setState(privacyState.equals("true") ? 2 : 0);
            SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", "");
        }

        //mIsExp且西欧地区时只显示一行文字，点击跳转隐私协议页
        if (mIsExp && mHasWesternEurope) {
            // This path sets plain text and a whole-view click listener instead of spans, so
            // onDestroyView finds no spans to strip.
            mTvTerm.setText(R.string.ac_ui_uc_privacy_term1);
            mTvTerm.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
                    //设置切换动画
                    requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.coui_zoom_fade_enter);
                }
            });
        } else {
            setAgreementText(getActivity(), mTvTerm, protocolText, userParam, privacyParam);
        }

        mLlHelp = view.findViewById(R.id.ll_help);
        // Posted so the line count is read after layout; the null check covers a view destroyed
        // before the runnable runs.
        mTvTerm.post(() -> {
            if (mTvTerm != null && mLlHelp != null) {
                resetHelp();
            }
        });
        showComponent();
    }

    private void showComponent() {

    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account",
                "Login", "AccountPrivacyHelpFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account",
                "Login", "AccountPrivacyHelpFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account",
                "Login", "AccountPrivacyHelpFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account",
                "Login", "AccountPrivacyHelpFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account",
                "Login", "AccountPrivacyHelpFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account",
                "Login", "AccountPrivacyHelpFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account",
                "Login", "AccountPrivacyHelpFragment");
        super.onStop();
    }
}
