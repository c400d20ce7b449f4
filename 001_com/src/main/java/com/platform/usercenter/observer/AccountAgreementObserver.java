/*
 * Keeps the login screen's privacy agreement checkbox in step with the login flow and reports the
 * outcome through a Callback of AgreementResult. The constructor registers the object on the
 * fragment's lifecycle so that onDestroy can drop a pending tip. init must run after the fragment
 * view exists, and it forwards child fragment results keyed "privacyCheckBoxStatus" to
 * clickCallBack. launch reads the checkbox each time. If it is checked, the callback gets a
 * checked result at once. If it is unchecked, the BOOT type reports unchecked and shows a delayed
 * shake and tip, while other types open an agreement dialog whose agree button checks the box and
 * reports success. A single AgreementResult is reused for every report, and trace events are
 * uploaded along each path.
 */
package com.platform.usercenter.observer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.tips.TipDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.utils.AcVelneVexUtils;
import com.platform.usercenter.utils.AcUrlUtils;
import com.platform.usercenter.utils.AccountConfigManagerUtil;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 1:协议同意状态的改变
 * 2:checkbox 的状态的管理
 */

@IgnoreTrace
public class AccountAgreementObserver implements DefaultLifecycleObserver {
    /**
     * Type strings compared against launch's type argument: BOOT never opens the dialog, and HALF
     * selects the half-screen trace events instead of the full-screen ones.
     */
    public final static String BOOT_TYPE = "BOOT";
    public final static String HALF_TYPE = "HALF";

    private static final String TRACE_TAG = "Account_Login_AccountAgreementObserver";
    private static final String TYPE_DEFAULT = "false";
    private static final String TAG = "AccountAgreementObserver";

    /**
     * Receives both the checkbox-click results forwarded by init and the AgreementResult reports
     * from launch and the dialog.
     */
    private final Callback<AgreementResult> mCallback;
    /**
     * Looked up again from the fragment view on every launch and setCheckStatus call, so it always
     * points at the current view's checkbox.
     */
    private COUICheckBox mCheckBox;
    private Fragment mFragment;
    /**
     * Set to false in launch before the dialog opens, and copied into the result on the checked
     * path and on agree.
     */
    private boolean planType;
    /**
     * Starts empty and is set to "0" after each checked launch, so only the first checked report
     * can carry the initial value.
     */
    private String POP_SHOW_TRACE = "";
    /**
     * One instance shared by every report, so fields not set on a path keep earlier values. The
     * BOOT path, for example, sets only checked and leaves planType and the trace fields as an
     * earlier call left them.
     */
    private AgreementResult mAgreementResult;
    /**
     * Link type ids attached to each span by linkSet and handed back to the click listener to
     * choose which page to open.
     */
    private final int TYPE_USER_TERM = 0x01;
    private final int TYPE_PRIVACY_TERM = 0x02;
    private final int TYPE_TRAFFIC_TERM = 0x03;
    private NestedScrollView mScroll = null;
    /**
     * Delay in milliseconds before the shake animation and tip appear on the BOOT unchecked path.
     */
    private static final int TIP_DELAY_TIME = 300;
    /**
     * Created with no looper argument, so it posts to the thread that built the observer.
     */
    private final Handler mTipHandler = new Handler();

    /**
     * Creates a new fragment lifecycle observer.
     */
    public AccountAgreementObserver(Fragment fragment, Callback<AgreementResult> callback) {
        mCallback = callback;
        mFragment = fragment;
        // Registering here is what makes onDestroy run and clear a tip still queued for a
        // destroyed fragment.
        fragment.getLifecycle().addObserver(this);
        mAgreementResult = new AgreementResult();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The privacy tip still due is dropped with the fragment that it points at.
        mTipHandler.removeCallbacksAndMessages(null);
    }

    public void init() {
        // getViewLifecycleOwner throws when the fragment has no view, so call this from
        // onViewCreated or later. The listener is bound to the view lifecycle and stops when that
        // view is destroyed.
        mFragment.getChildFragmentManager().setFragmentResultListener("privacyCheckBoxStatus", mFragment.getViewLifecycleOwner(), (requestKey, result) -> {
            // A result without the key counts as unchecked.
            boolean isChecked = result.getBoolean("isChecked", false);
            mCallback.clickCallBack(isChecked);
        });
    }

    public void launch(Fragment fragment, String type, TrafficBean trafficBean) {
        // Without a session context, the session trace uploads from the dialog receive null.
        launch(fragment, type, trafficBean, null);
    }

    public void setCheckStatus(boolean isChecked) {
        // getView must be non-null here or this throws, because unlike launch there is no null
        // guard.
        mCheckBox = mFragment.getView().findViewById(R.id.cb_account_privacy);
        // 2: 选中, 0: 未选中
        mCheckBox.post(() -> {
            mCheckBox.setState(isChecked ? 2 : 0);
        });
    }

    public void launch(Fragment fragment, String type, TrafficBean trafficBean, ReportSessionContext mReportSessionContext) {
        // type must be non-null, because equals is called on it directly.
        if (type.equals(HALF_TYPE)) {
            if (fragment.getView() == null) {
                UCLogUtil.w(TAG, "getView is null");
                return;
            }
            mCheckBox = fragment.getView().findViewById(R.id.cb_account_privacy);
        } else {
            if (fragment.getView() == null) {
                UCLogUtil.w(TAG, "getView is null");
                return;
            }
            mCheckBox = fragment.getView().findViewById(R.id.cb_account_privacy);
        }
        UCLogUtil.w(TAG, "checkbox is " + mCheckBox);
        // Without the checkbox there is nothing to read, so the method returns and the callback is
        // not called at all.
        if (mCheckBox == null) {
            UCLogUtil.w(TAG, "checkbox is null");
            return;
        }
        // The BOOT path always calls the callback and then returns, so it never shows the
        // agreement dialog.
        if (BOOT_TYPE.equals(type)) {
            // State 2 means checked, matching the values setCheckStatus writes.
            if (mCheckBox.getState() == 2) {
                UCLogUtil.i(TAG, "this is boot type to continue," + "checkbox status: true");
                mAgreementResult.setChecked(true);
                mCallback.callback(mAgreementResult);
            } else {
                UCLogUtil.i(TAG, "this is boot type to continue,checkbox status: false");
                KeyboardUtils.hideSoftInput(mFragment.requireActivity());
                mAgreementResult.setChecked(false);
                mCallback.callback(mAgreementResult);
                // The tip runs 300 ms later on the fragment's activity. requireActivity would
                // throw if the fragment were detached by then, which the handler clearing in
                // onDestroy avoids once the fragment is destroyed.
                mTipHandler.postDelayed(() -> {
                    Animation animation = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.ac_ui_shake);
                    // Shakes the privacy statement text and then anchors an auto-dismissing,
                    // non-focusable tip to the checkbox.
                    mFragment.getActivity().findViewById(R.id.tv_account_privacy_statement).startAnimation(animation);
                    TipDialog tipDialog = new TipDialog(mFragment.requireActivity());
                    tipDialog.setMessage(mFragment.requireActivity().getString(R.string.ac_ui_privacy_read_pre));
                    tipDialog.getIconView().setImageResource(R.drawable.coui_tool_tips_delete_icon);
                    tipDialog.setAutoDismiss(true);
                    tipDialog.setFocusable(false);
                    tipDialog.showAnchor(mFragment.getActivity().findViewById(R.id.cb_account_privacy));
                }, TIP_DELAY_TIME);
            }
            return;
        }
        // For non-BOOT types, a checked box reports success directly with dialog trace "0",
        // because no dialog was shown.
        if (mCheckBox.getState() == 2) {
            if (type.equals(HALF_TYPE)) {
                // The two trace flags are "1","0" when the box was already checked and "0","1"
                // when the dialog is about to open.
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolBtn("1", "0"));
            }else {
                AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolBtn("1", "0"));
            }
            mAgreementResult.setChecked(true);
            mAgreementResult.setPlanType(planType);
            mAgreementResult.setPopShowTrace(POP_SHOW_TRACE);
            mAgreementResult.setDialogShowTrace("0");
            mCallback.callback(mAgreementResult);
            // 重置
            POP_SHOW_TRACE = "0";
        } else {
            //打开协议弹框
            KeyboardUtils.hideSoftKeyboard(mFragment.getView());
            UCLogUtil.i(TAG, "launch_type" + AccountConfigManagerUtil.getCountryValue("showPrivacyType", TYPE_DEFAULT));
            // Cleared before every dialog, so a later agree reports planType false.
            planType = false;
            if (HALF_TYPE.equals(type)) {
                AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolBtn("0", "1"));
            } else {
                AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolBtn("0", "1"));
            }
            // The result is reported only from the dialog's agree button; disagree and cancel call
            // no callback.
            showAgreementDialog(mFragment.requireContext(), type, trafficBean, mReportSessionContext);
        }
    }

    /**
     * 显示用户协议 对话框
     */
    private void showAgreementDialog(final Context context, final String type, final TrafficBean trafficBean, final ReportSessionContext mReportSessionContext) {
        // isExp comes from the diff component's basic params. Any exception on that path, such as
        // a missing provider or a failed cast, falls back to UCRuntimeEnvironment.sIsExp.
        boolean isExp;
        try {
            IDiffProvider diffComponentService = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
            BasicParams basicParams = (BasicParams) diffComponentService.getBasicParams();
            isExp = basicParams.isExp();
        } catch (Exception e) {
            isExp = UCRuntimeEnvironment.sIsExp;
        }
        // Set by either button before it dismisses the dialog, so the dismiss listener uploads
        // "cancel" only when the dialog closed without a button press, for example via back or an
        // outside tap.
        final AtomicBoolean ab = new AtomicBoolean(false);
        // A final copy so the link lambdas can read the value chosen above.
        final boolean exp = isExp;

        final COUIAlertDialogBuilder mSecurityAlertDialog = new COUIAlertDialogBuilder(context);
        final PrivacyAgreementView privacyAgreementView = new PrivacyAgreementView(mFragment.requireActivity());
        final String mUserTermTitleWithMark = mFragment.requireActivity().getString(R.string.ac_ui_activity_registration_title);
        final String mPrivacyTermTitleWithMark = mFragment.requireActivity().getString(R.string.ac_ui_privacy_tip);

        try {
            // A traffic bean switches to the three-link text, which adds the operator's policy
            // link with the operator name in its title. Otherwise the two-link text is used.
            if (trafficBean != null) {
                String operatorName = trafficBean.operatorName;
                final String trafficTitleWithMark = mFragment.requireActivity().getString(R.string.account_traffic_privacy4, operatorName);
                // Each title is padded with a space on both sides before formatting, and linkSet
                // searches for the padded form, so the spaces are included in the clickable span.
                privacyAgreementView.setMessageTrafficLinkString(
                        R.string.ac_ui_agreement_tip3,
                        " " + mUserTermTitleWithMark + " ", TYPE_USER_TERM,
                        " " + mPrivacyTermTitleWithMark + " ", TYPE_PRIVACY_TERM,
                        " " + trafficTitleWithMark + " ", TYPE_TRAFFIC_TERM, (type12) -> {
                            if (type12 == TYPE_USER_TERM) {
                                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext, true);
                            } else if (type12 == TYPE_PRIVACY_TERM) {
                                // With exp set, the local privacy page opens. Otherwise the
                                // account core provider opens a web page whose URL is formatted
                                // with the device language tag.
                                if (exp) {
                                    ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext, true);
                                } else {
                                    //跳转到账号内部
                                    try {
                                        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                                        Object provider = postcard.navigation();
                                        // The inject calls only record the navigation and API call
                                        // for tracking; they do not change the route.
                                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountAgreementObserver", false);
                                        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) provider;
                                        if (accountCoreProvider != null) {
                                            accountCoreProvider.startWebExtActivity(context, getUrl(String.format(Locale.US, XORUtils.encrypt("", 8), UCDeviceInfoUtil.getLanguageTag()), BOOT_TYPE.equals(type)), true);
                                            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountAgreementObserver", "IAccountCoreProvider", "startWebExtActivity", false);
                                        }
                                    } catch (Exception e) {
                                        // ignore
                                    }
                                }
                            } else if (type12 == TYPE_TRAFFIC_TERM) {
                                // Opens the operator policy URL through a web loading intent,
                                // marked as a panel.
                                Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                                intent.putExtra("is_panel", true);
                                intent.putExtra("extra_key_param", getUrl(trafficBean.operatorPolicyUrl, BOOT_TYPE.equals(type)));
                                IPCInjector.injectStartActivity(context, intent, "Account", "Login", "AccountAgreementObserver", "startActivity", false);
                            }
                        });
            } else {
                // The same link handling as the traffic branch, minus the operator policy link.
                privacyAgreementView.setMessageLinkString(R.string.ac_ui_agreement_tip2,
                        " " + mUserTermTitleWithMark + " ", TYPE_USER_TERM,
                        " " + mPrivacyTermTitleWithMark + " ", TYPE_PRIVACY_TERM, type1 -> {
                            if (type1 == TYPE_USER_TERM) {
                                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext, true);
                            } else if (type1 == TYPE_PRIVACY_TERM) {
                                if (exp) {
                                    ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext, true);
                                } else {
                                    //跳转到账号内部
                                    try {
                                        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                                        Object provider = postcard.navigation();
                                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountAgreementObserver", false);
                                        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) provider;
                                        if (accountCoreProvider != null) {
                                            accountCoreProvider.startWebExtActivity(context, getUrl(String.format(Locale.US, XORUtils.encrypt("", 8), UCDeviceInfoUtil.getLanguageTag()), BOOT_TYPE.equals(type)), true);
                                            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountAgreementObserver", "IAccountCoreProvider", "startWebExtActivity", false);
                                        }
                                    } catch (Exception e) {
                                        // ignore
                                    }
                                }
                            }
                        });
            }

            mSecurityAlertDialog.setTitle(R.string.ac_ui_agreement_title).setView(privacyAgreementView)
                    .setPositiveButton(R.string.ac_ui_agree_login, (dialog, which) -> {
                        // Agreeing fills the shared result as a dialog acceptance, with pop trace
                        // "0" and dialog trace "1".
                        mAgreementResult.setChecked(true);
                        mAgreementResult.setPopShowTrace("0");
                        mAgreementResult.setDialogShowTrace("1");
                        mAgreementResult.setPlanType(planType);

                        // Checks the box so that a later launch takes the checked path without
                        // opening the dialog again.
                        mCheckBox.setState(2);
                        // Must come before dismiss, because dismiss runs the dismiss listener,
                        // which would otherwise see false and upload a cancel trace as well.
                        ab.set(true);
                        dialog.dismiss();
                        mCallback.callback(mAgreementResult);
                        if (type.equals(HALF_TYPE)) {
                            AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolDialogAgree("success"));
                        } else {
                            AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolDialogAgree("success"));
                        }
                        AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.userProtocolBtn(TRACE_TAG, "success"), mReportSessionContext);
                    })
                    .setNegativeButton(R.string.ac_ui_disagree, (dialog, which) -> {
                        // Disagree only closes the dialog and uploads traces; the checkbox and
                        // callback are left alone.
                        ab.set(true);
                        dialog.dismiss();
                        if (type.equals(HALF_TYPE)) {
                            AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolDialogDisagree());
                        } else {
                            AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolDialogDisagree());
                        }
                        AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.userProtocolBtn(TRACE_TAG, "fail"), mReportSessionContext);
                    }).setOnDismissListener(dialog -> {
                        // Only dismissals without a button press reach this upload.
                        if (!ab.get()) {
                            ab.set(false);
                            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.userProtocolBtn(TRACE_TAG, "cancel"), mReportSessionContext);
                        }
                    });
            Dialog mAlertDialog = mSecurityAlertDialog.create();
            mAlertDialog.show();
            // The navigation bar is hidden after show, once the dialog window exists.
            if (AcVelneVexUtils.needHideNavigationBar(context)) {
                AcVelneVexUtils.hideNavigationBar(mAlertDialog.getWindow());
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged; no result is
            // reported.
            UCLogUtil.e(TAG, e.getMessage());
            // ignore
        }
        // The dialog-shown trace is uploaded even when building or showing the dialog failed
        // above.
        if (type.equals(HALF_TYPE)) {
            AccountTrace.INSTANCE.upload(LoginHalfPrivacyTrace.useProtocolDialog());
        } else {
            AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolDialog());
        }
    }

    /**
     * Appends isVelneVex=true to the URL when the flag is set, and otherwise returns the URL
     * unchanged.
     */
    private String getUrl(String url, boolean isVelneVex) {
        if (isVelneVex) {
            return AcUrlUtils.addUrlParam(url, "isVelneVex", Boolean.TRUE);
        } else {
            return url;
        }
    }

    /**
     * The dialog body view; every constructor inflates the privacy info layout into this view
     * before any text is set.
     */
    private static class PrivacyAgreementView extends LinearLayout {

        public PrivacyAgreementView(Context context) {
            super(context);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        private void init() {
            inflate(getContext(), R.layout.widget_dialog_view_privacy_info, this);
        }

        /**
         * Marks the first occurrence of linkString in sourceString as a touchable link. If the
         * text is absent, no span is added. For example, "Terms" in "Agree to Terms" starts at 9,
         * so the span covers 9 to 14.
         */
        private void linkSet(SpannableString spannableStr, String sourceString, String linkString, int type, ITypeSpannableStrClickListener listener) {
            int startIndex = sourceString.indexOf(linkString);
            if (startIndex < 0) {
                return;
            }
            int endIndex = startIndex + linkString.length();
            Context context = getContext();
            // The span takes two colors from resources and, on a tap, passes this link's type id
            // to the listener.
            spannableStr.setSpan(new TouchableSpan(ContextCompat.getColor(context, R.color.account_color_privacy_help), ContextCompat.getColor(context, R.color.color_preference_jump_status_color)) {
                @Override
                public void onNoDoubleClick(View v) {
                    // A null listener leaves the span styled but inert.
                    if (null != listener) {
                        listener.onClick(type);
                    }
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void setMessageLinkString(int resId, final String left, int type, final String middle, int midType, ITypeSpannableStrClickListener listener) {
            // The resource's format arguments are filled with the two padded titles, and linkSet
            // then finds each title in the result.
            String source = getResources().getString(resId, left, middle);
            TextView messageView = findViewById(R.id.color_security_alertdailog_message);
            SpannableString spannableString = new SpannableString(source);
            linkSet(spannableString, source, left, type, listener);
            linkSet(spannableString, source, middle, midType, listener);
            messageView.setText(spannableString);
            // Without a movement method the TextView would not deliver taps to the spans.
            messageView.setMovementMethod(new LinkTouchMovementMethod());
            // A transparent highlight keeps a tapped link from being tinted with the selection
            // color.
            messageView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        private void setMessageTrafficLinkString(int resId, final String left, int type, final String middle, int midType, String desc, int descType, ITypeSpannableStrClickListener listener) {
            // Same as the two-link version, with desc as a third format argument and a third link.
            String source = getResources().getString(resId, left, middle, desc);
            TextView messageView = findViewById(R.id.color_security_alertdailog_message);
            SpannableString spannableString = new SpannableString(source);
            linkSet(spannableString, source, left, type, listener);
            linkSet(spannableString, source, middle, midType, listener);
            linkSet(spannableString, source, desc, descType, listener);
            messageView.setText(spannableString);
            messageView.setMovementMethod(new LinkTouchMovementMethod());
            messageView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Reports which link was tapped by its type id.
     */
    private interface ITypeSpannableStrClickListener {
        void onClick(int type);
    }
}
