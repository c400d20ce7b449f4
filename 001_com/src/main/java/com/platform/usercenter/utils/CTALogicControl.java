/*
 * Shows the consent dialogs that gate features: a startup network prompt, a one-time privacy
 * agreement, a credit market privacy statement, a location permission prompt and a rename guide.
 * Most of them report the result through PermissionCallback, with onGranted or with onDenied and
 * one of the public denial keys. Flags read and written through PreferenceHelper decide whether a
 * prompt is needed at all, so an earlier acceptance can turn later calls into an immediate grant.
 * Dialog text is built by the nested PrivacyAgreementView, which turns parts of a formatted string
 * into clickable spans. A link click carries a TypeSpannableStrClickListener type code; while the
 * startup prompt is still required, that prompt is shown first and the term page opens only after
 * it is granted.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearSecurityAlertDialog;
import com.platform.usercenter.config.BuildFlags;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.preference.PreferenceHelper;
import com.platform.usercenter.support.guide.RenameFirstGuideActivity;
import com.platform.usercenter.ui.ModeMenuContainerActivity;

/**
 * function: 用户协议、Cta部分逻辑
 * <p>
 * 其他地方需要cta 时，调用
 * {@link CTALogicControl#showCTATips }
 * <p>
 */
public class CTALogicControl {
    private static final String TAG = "CTALogicControl";

    /**
     * Reason passed to onDenied when the startup dialog's negative button is pressed.
     */
    public static String USER_CENTER_CTA_DENIED = "USER_CENTER_CTA_DENIED";

    /**
     * Reason passed to onDenied when the location dialog is declined; the value written here is
     * what callers receive and compare against.
     */
    public static String KEY_CREDIT_LOCATE_PERMISSION_DENIED = "KEY_CREDIT_LOACAT_PERMISSION_DENIED";

    /**
     * Reason passed to onDenied when the credit market statement dialog is declined.
     */
    public static String KEY_CREDIT_MARKET_AGREEMENT_PERMISSION_DENIED = "KEY_CREDIT_MARKET_AGREEMENT_PERMISSION_DENIED";

    /**
     * Reason passed to onDenied when the privacy agreement dialog is declined.
     */
    public static String KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED = "KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED";

    /**
     * 展示CTA提示
     *
     * @param context
     * @param permissionCallback 回调
     */
    public static void showCTATips(final Activity context, PermissionCallback permissionCallback) {
        // When no prompt is needed, the callback is granted at once with no UI. A null callback is
        // tolerated on both paths.
        if (PreferenceHelper.needShowCtaTips(context)) {
            showStartupDialog(context, permissionCallback);
        } else {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
        }
    }

    private static void showStartupDialog(final Activity context, final PermissionCallback permissionCallback) {
        // The app name resource is inserted into the format arguments of the agreement message.
        String msg = context.getString(R.string.permission_agreement_message, context.getString(R.string.app_name_space));
        // The checkbox starts checked. On the positive button its final state is stored, while the
        // negative button always stores false.
        SecurityAlertDialog dialog = new NearSecurityAlertDialog.Builder(context)
                .setMessage(msg)
                .setChecked(true)
                .setShowStatementText(false)
                .setTitle(R.string.net_dialog_title)
                .setPositiveString(R.string.need_perssion_dialog_allow)
                .setNegativeString(R.string.init_bg_net_dialog_cancel)
                .setOnSelectedListener(new SecurityAlertDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(DialogInterface dialog, int whichButton, boolean ischeck) {
                        // Logged at error level so the button and checkbox values show up in logs.
                        UCLogUtil.e(TAG, "whichButton = " + whichButton + ", ischeck = " + ischeck);
                        // Any other value leaves the dialog open and the callback uncalled.
                        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                            // The checkbox state is persisted before the callback runs, so code
                            // reached from onGranted already sees the new preference.
                            PreferenceHelper.setCtaNoMoreTip(context, ischeck);
                            if (permissionCallback != null) {
                                permissionCallback.onGranted();
                            }
                            // Dismissal comes after the callback, so the dialog is still showing
                            // while onGranted or onDenied runs.
                            dialog.dismiss();
                        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                            PreferenceHelper.setCtaNoMoreTip(context, false);
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(USER_CENTER_CTA_DENIED);
                            }
                            dialog.dismiss();
                        }
                    }
                }).create();
        // Showing a dialog on a finishing activity fails because its window is going away. If it
        // is skipped here, no callback is ever called.
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Maps a link type to its term page. Any type other than the three constants does nothing.
     */
    private static void showUserTerm(int type, Activity context) {
        if (type == TypeSpannableStrClickListener.TYPE_PRIVACY_TERM) {
            ModeMenuContainerActivity.startPrivacyTermPage(context);
            // overridePendingTransition must come straight after the activity start to replace the
            // default animation for that launch.
            context.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        } else if (type == TypeSpannableStrClickListener.TYPE_USER_TERM) {
            ModeMenuContainerActivity.startUserTermPage(context);
            context.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        } else if (type == TypeSpannableStrClickListener.TYPE_CREDIT_MARKET_PRIVATE) {
            ModeMenuContainerActivity.startCustomTermPage(context, 1);
            context.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        }
    }

    /**
     * 隐私协议
     *
     * @param context
     * @param permissionCallback
     */
    public static void showPrivacyAgreementDialogIfNeed(Activity context, PermissionCallback permissionCallback) {
        // Without a callback there is nobody to report to, so nothing is shown.
        if (permissionCallback == null) {
            return;
        }
        //隐私协议一次
        String preOempUser = "privacy_startup_tip_nomore2";
        if (PreferenceHelper.getBoolean(context, preOempUser)) {
            permissionCallback.onGranted();
            return;
        }
        // These titles serve both as format arguments and as the link text searched for in the
        // formatted message, so they must appear verbatim in it.
        String appName = context.getString(R.string.app_name_space);
        String registerTitle = context.getString(R.string.activity_registration_title);
        String privacyTitle = context.getString(R.string.uc_guide_privacy_policy_title);
        String credit_private = context.getString(R.string.credit_market_agreement_link2);
        final PrivacyAgreementView contentView = new PrivacyAgreementView(context);
        // Fills the message view with the linked agreement text. The next call puts a plain
        // statement, without links, into the statement view.
        handleEntryShow(context, appName, registerTitle, privacyTitle, credit_private, contentView, PrivacyInfoUtil.getPrivacyAgreementMessage());
        contentView.setStatementLinkString(false, R.string.privacy_agreement_statement3);

        // The dialog cannot be cancelled, so back and outside touches do nothing and only the two
        // buttons close it. Each button calls the callback exactly once.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_agreement_title)
                .setView(contentView)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agreement_agreen, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Accepting stores both the one-time privacy flag and the startup "no more
                        // tip" flag as true.
                        PreferenceHelper.setBoolean(context, preOempUser, true);
                        PreferenceHelper.setCtaNoMoreTip(context, true);
                        permissionCallback.onGranted();
                    }
                })
                .setNegativeButton(R.string.dialog_logout_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining stores nothing, so the agreement is shown again on the next
                        // call.
                        permissionCallback.onDenied(KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED);
                    }
                });
        // As with the startup dialog, a finishing activity gets no dialog and no callback.
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * With region checking off, the three-link credit version is always used. With it on, the
     * region check decides between three links and two.
     */
    private static void handleEntryShow(Activity context, String appName, String registerTitle, String
            privacyTitle, String
                                                credit_private, PrivacyAgreementView contentView, int privacyMessage) {
        if (BuildFlags.checkRegion) {
            if (PrivacyInfoUtil.checkSupportRegion()) {
                setSupportCreditInfo(context, appName, registerTitle, privacyTitle, credit_private,
                        contentView, privacyMessage);
            } else {
                setNotSupportCreditInfo(context, appName, registerTitle, privacyTitle, contentView, privacyMessage);
            }
        } else {
            setSupportCreditInfo(context, appName, registerTitle, privacyTitle, credit_private,
                    contentView, privacyMessage);
        }
    }

    /**
     * Two-link variant: the message is formatted with appName, registerTitle and privacyTitle, and
     * the last two become links for the user and privacy terms.
     */
    private static void setNotSupportCreditInfo(Activity context, String appName, String
            registerTitle, String
                                                        privacyTitle, PrivacyAgreementView contentView, int privacyMessage) {
        contentView.setMessageLinkString(privacyMessage,
                appName,
                registerTitle,
                TypeSpannableStrClickListener.TYPE_USER_TERM,
                privacyTitle,
                TypeSpannableStrClickListener.TYPE_PRIVACY_TERM,
                new TypeSpannableStrClickListener() {
                    @Override
                    public void onClick(int type) {
                        // If the startup prompt is still required, it is shown first and the page
                        // opens only on grant. Denial ends the click with no page and no further
                        // callback.
                        if (PreferenceHelper.needShowCtaTips(context)) {
                            showStartupDialog(context, new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    showUserTerm(type, context);
                                }

                                @Override
                                public void onDenied(String type) {

                                }
                            });
                        } else {
                            showUserTerm(type, context);
                        }
                    }
                });
    }

    /**
     * Three-link variant: adds credit_private as a fourth format argument, linked to the credit
     * market page.
     */
    private static void setSupportCreditInfo(Activity context, String appName, String registerTitle, String
            privacyTitle, String credit_private, PrivacyAgreementView contentView, int privacyMessage) {
        contentView.setMessageLinkString(privacyMessage, appName, registerTitle
                , TypeSpannableStrClickListener.TYPE_USER_TERM, privacyTitle,
                TypeSpannableStrClickListener.TYPE_PRIVACY_TERM, credit_private,
                TypeSpannableStrClickListener.TYPE_CREDIT_MARKET_PRIVATE, new TypeSpannableStrClickListener() {
                    @Override
                    public void onClick(int type) {
                        if (PreferenceHelper.needShowCtaTips(context)) {
                            showStartupDialog(context, new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    showUserTerm(type, context);
                                }

                                @Override
                                public void onDenied(String type) {

                                }
                            });
                        } else {
                            showUserTerm(type, context);
                        }
                    }
                });
    }

    /**
     * 信贷隐私声明
     *
     * @param context
     * @param permissionCallback
     */
    public static void showCreditMarketPrivacyStatementDialog(final Activity context, final PermissionCallback permissionCallback) {
        // Unlike the privacy agreement, nothing is stored here, so each call shows the dialog
        // again.
        final PrivacyAgreementView contentView = new PrivacyAgreementView(context);
        // The hint goes into the statement view, and the linked statement below goes into the
        // message view.
        contentView.setHint(context.getString(R.string.priavcy_hint2));
        // A single link whose text comes from credit_market_agreement_link2 and is inserted into
        // credit_market_agreement_statement2. Clicks carry TYPE_CREDIT_MARKET_PRIVATE.
        contentView.setStatementLinkString(true, TypeSpannableStrClickListener.TYPE_CREDIT_MARKET_PRIVATE, R.string.credit_market_agreement_statement2,
                R.string.credit_market_agreement_link2, new TypeSpannableStrClickListener() {
                    @Override
                    public void onClick(int type) {
                        // The same gate as the agreement links: the startup prompt comes first
                        // while it is still needed.
                        if (PreferenceHelper.needShowCtaTips(context)) {
                            showStartupDialog(context, new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // Only the credit market type opens a page; the span is always
                                    // created with that type.
                                    if (type == TypeSpannableStrClickListener.TYPE_CREDIT_MARKET_PRIVATE) {
                                        ModeMenuContainerActivity.startCustomTermPage(context, 1);
                                        context.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
                                    }

                                }

                                @Override
                                public void onDenied(String type) {

                                }
                            });
                        } else {
                            if (type == TypeSpannableStrClickListener.TYPE_CREDIT_MARKET_PRIVATE) {
                                ModeMenuContainerActivity.startCustomTermPage(context, 1);
                                context.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
                            }
                        }
                    }
                });

        // The buttons call permissionCallback without a null check, so callers must pass a
        // non-null callback.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.credit_market_agreement_title)
                .setView(contentView)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agreement_agreen, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionCallback.onGranted();
                    }
                })
                .setNegativeButton(R.string.privacy_agreement_dicagreen, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionCallback.onDenied(KEY_CREDIT_MARKET_AGREEMENT_PERMISSION_DENIED);
                    }
                });
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 位置信息权限
     *
     * @param context
     * @param permissionCallback
     */
    public static void showCreditMarketLocatePermissionRequestDialog(final Activity context, final PermissionCallback
            permissionCallback) {
        // EU configurations get a different message resource. Every other setting of the dialog is
        // the same.
        int resId = R.string.init_bg_net_msg1;
        if (EUConfigurations.isEU()) {
            resId = R.string.init_bg_net_msg3_cta;
        }
        SecurityAlertDialog dialog = new NearSecurityAlertDialog.Builder(context)
                .setMessage(resId)
                .setChecked(true)
                .setShowStatementText(false)
                .setTitle(R.string.net_dialog_title)
                .setPositiveString(R.string.need_perssion_dialog_allow)
                .setNegativeString(R.string.init_bg_net_dialog_cancel)
                .setOnSelectedListener(new SecurityAlertDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(DialogInterface dialog, int whichButton, boolean ischeck) {
                        // Here the dialog is dismissed before the button is examined, so any other
                        // button value closes it without calling the callback.
                        dialog.dismiss();
                        UCLogUtil.e("", "whichButton = " + whichButton + ", ischeck = " + ischeck);
                        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                            // The choice is stored as the location preference. The checkbox value
                            // is only logged and not persisted.
                            PreferenceHelper.setLocatePermissionAllowed(context, true);
                            if (permissionCallback != null) {
                                permissionCallback.onGranted();
                            }
                        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                            PreferenceHelper.setLocatePermissionAllowed(context, false);
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(KEY_CREDIT_LOCATE_PERMISSION_DENIED);
                            }
                        }
                    }
                }).create();
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 改名引导
     *
     * @param context
     * @param permissionCallback
     */
    public static void showRenameGuideIfNeed(Activity context, PermissionCallback permissionCallback) {
        // The callback is used without a null check on both paths. When the guide has not been
        // shown yet, the callback is handed on to the guide activity.
        if (PreferenceHelper.isRenameGuideShown(context)) {
            permissionCallback.onGranted();
            return;
        }
        RenameFirstGuideActivity.start(context, permissionCallback);
    }

    /**
     * A LinearLayout holding the inflated agreement layout. Every setter writes into one of its
     * two text views, the message view or the statement view.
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
            // Passing this as the root attaches the inflated children to this view, so the
            // findViewById lookups below find them.
            View.inflate(getContext(), R.layout.widget_dialog_view_privacy_agreement, this);
        }


        public void setHint(String hintString) {
            TextView statement = (TextView) findViewById(R.id.color_security_alertdialog_statement);
            statement.setText(hintString);
        }

        public void setMessage(CharSequence message) {
            TextView privacy = (TextView) findViewById(R.id.color_security_alertdailog_message);
            privacy.setText(message);
        }

        /**
         * Formats the message with four arguments, then links each of the three link strings at
         * its first occurrence in the formatted text. All links share one listener and are told
         * apart by their click type.
         */
        public void setMessageLinkString(int messageString, String privacyString, String linkStringOne,
                                         int clickTypeOne, String linkStringTwo, int clickTypeTwo, String linkStringThree,
                                         int clickTypeThree, TypeSpannableStrClickListener typeSpannableStrClickListener) {
            String mesageString = getResources().getString(messageString, privacyString, linkStringOne,
                    linkStringTwo, linkStringThree);
            TextView privacyString1 = (TextView) findViewById(R.id.color_security_alertdailog_message);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(mesageString);
            linkSet(spannableString, mesageString, linkStringOne, clickTypeOne, typeSpannableStrClickListener);
            linkSet(spannableString, mesageString, linkStringTwo, clickTypeTwo, typeSpannableStrClickListener);
            linkSet(spannableString, mesageString, linkStringThree, clickTypeThree, typeSpannableStrClickListener);
            privacyString1.setText(spannableString);
            // LinkMovementMethod is what delivers touches to the ClickableSpans. The transparent
            // highlight hides the pressed-text background.
            privacyString1.setMovementMethod(LinkMovementMethod.getInstance());
            privacyString1.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        /**
         * Same as the three-link version, with three format arguments and two links.
         */
        public void setMessageLinkString(int messageString, String privacyString, String linkStringOne,
                                         int clickTypeOne, String linkStringTwo, int clickTypeTwo,
                                         TypeSpannableStrClickListener typeSpannableStrClickListener) {
            String mesageString = getResources().getString(messageString, privacyString, linkStringOne,
                    linkStringTwo);
            TextView privacyString1 = (TextView) findViewById(R.id.color_security_alertdailog_message);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(mesageString);
            linkSet(spannableString, mesageString, linkStringOne, clickTypeOne, typeSpannableStrClickListener);
            linkSet(spannableString, mesageString, linkStringTwo, clickTypeTwo, typeSpannableStrClickListener);
            privacyString1.setText(spannableString);
            privacyString1.setMovementMethod(LinkMovementMethod.getInstance());
            privacyString1.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        // 只带超链接的文字
        public void setStatementLinkString(boolean isMessageType,
                                           int clickType, int statement, int link,
                                           final TypeSpannableStrClickListener typeSpannableStrClickListener) {
            // Formats the statement resource with the text of the link resource, then makes that
            // inserted text clickable. For example, a statement formatted to "See Terms here" with
            // link "Terms" gives linkIndex 4 and a span over 4 to 9.
            final Context context = getContext();
            java.lang.String lineString = getResources().getString(link);
            String statementString = getResources().getString(statement, lineString);
            final TextView statementView;
            if (isMessageType) {
                // 显示为message
                statementView = (TextView) findViewById(R.id.color_security_alertdailog_message);
            } else {
                // 显示为statement
                statementView = (TextView) findViewById(R.id.color_security_alertdialog_statement);
            }
            // The formatted statement must contain the link text: otherwise indexOf returns -1,
            // which setSpan rejects.
            int linkIndex = statementString.indexOf(lineString);
            int spanLength = lineString.length();
            SpannableStringBuilder builderVar = new SpannableStringBuilder(statementString);
            // The link is drawn in color_007AFF with no underline and no shadow, overriding the
            // span's default style.
            NearClickableSpan span = new NearClickableSpan(context) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(PrivacyAgreementView.this.getResources().getColor(R.color.color_007AFF));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // The no-argument span click is forwarded as a typed click, using the clickType
            // captured in this method.
            span.setStatusBarClickListener(new NearClickableSpan.SpannableStrClickListener() {
                @Override
                public void onClick() {
                    if (typeSpannableStrClickListener != null) {
                        typeSpannableStrClickListener.onClick(clickType);
                    }
                }
            });
            builderVar.setSpan(span, linkIndex, linkIndex + spanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statementView.setText(builderVar);
            statementView.setMovementMethod(LinkMovementMethod.getInstance());
            statementView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }


        /**
         * Links only the first occurrence of linkString in s. If two link strings are identical,
         * both spans land on that first occurrence. Example: with s "A and B" and linkString "B",
         * start_link is 6 and the span covers 6 to 7. A link string missing from s gives a start
         * of -1, which setSpan rejects.
         */
        private void linkSet(SpannableStringBuilder spannableString, String s, String linkString, int clickType,
                             final TypeSpannableStrClickListener
                                     typeSpannableStrClickListener) {
            int start_link = s.indexOf(linkString);
            int length_link = linkString.length();
            final Context context = getContext();
            NearClickableSpan span = new NearClickableSpan(context) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(PrivacyAgreementView.this.getResources().getColor(R.color.color_007AFF));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            span.setStatusBarClickListener(new NearClickableSpan.SpannableStrClickListener() {
                @Override
                public void onClick() {
                    if (typeSpannableStrClickListener != null) {
                        typeSpannableStrClickListener.onClick(clickType);
                    }
                }
            });
            spannableString.setSpan(span, start_link, start_link + length_link, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 带链接的文字
        public void setStatementLinkString(boolean isMessageType, int statement, String linkStringOne, int clickTypeOne,
                                           String linkStringTwo, int clickTypeTwo, TypeSpannableStrClickListener
                                                   typeSpannableStrClickListener) {
            String statementString = getResources().getString(statement, linkStringOne, linkStringTwo);
            final TextView statementView;
            if (isMessageType) {
                // 显示为message
                statementView = (TextView) findViewById(R.id.color_security_alertdailog_message);
            } else {
                // 显示为statement
                statementView = (TextView) findViewById(R.id.color_security_alertdialog_statement);
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(statementString);
            linkSet(spannableString, statementString, linkStringOne, clickTypeOne, typeSpannableStrClickListener);
            linkSet(spannableString, statementString, linkStringTwo, clickTypeTwo, typeSpannableStrClickListener);
            statementView.setText(spannableString);
            statementView.setMovementMethod(LinkMovementMethod.getInstance());
            statementView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        // 只有文字
        public void setStatementLinkString(boolean isMessageType, int statement) {
            String statementString = getResources().getString(statement);
            final TextView statementView;
            if (isMessageType) {
                // 显示为message
                statementView = (TextView) findViewById(R.id.color_security_alertdailog_message);
            } else {
                // 显示为statement
                statementView = (TextView) findViewById(R.id.color_security_alertdialog_statement);
            }
            statementView.setText(statementString);
        }
    }

    /**
     * Adapts the span's no-argument click interface to a typed click. The no-argument onClick is
     * left empty because the spans call onClick(int) directly. The type codes 1 to 3 are matched
     * in showUserTerm.
     */
    private static abstract class TypeSpannableStrClickListener implements NearClickableSpan.SpannableStrClickListener {
        public static final int TYPE_USER_TERM = 1;
        public static final int TYPE_PRIVACY_TERM = 2;
        public static final int TYPE_CREDIT_MARKET_PRIVATE = 3;

        public abstract void onClick(int type);

        @Override
        public void onClick() {
        }
    }
}
