/*
 * Shows a terms web page with an optional bottom Agree/Disagree bar whose outcome is published on
 * the default EventBus. Arguments from newPanelInstance decide in onCreateView whether the bar is
 * inflated, and onPageLoaded makes it visible only once the page has loaded. Agree leads to
 * showTermDialog: in Western Europe a dialog asks for confirmation before
 * RegisterTermAgreeEvent(true) is posted, and elsewhere that event is posted at once. Disagree
 * posts RegisterTermAgreeEvent(false). RegisterTermPageMsg events carry string ids for the page,
 * the buttons and the dialog, and a JavaScript bridge named termIntf lets the page open the
 * privacy panel or an external app.
 */
package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.support.R;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.support.dialog.DialogHelper;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

import uiutils.ViewUtils;

public class RegitserTermWebFragment extends FragmentWebLoadingBase implements View.OnClickListener {

    /**
     * Bundle key for the panel flag, which onCreateView reads to give the error view the panel
     * background.
     */
    private static String ARG_IS_PANEL = "is_panel";

    private RelativeLayout bottomMenuView;
    /**
     * Copied from the KEY_NEED_SHOW_MENU argument in onCreateView. When true, onPageLoaded uses
     * bottomMenuView without a null check.
     */
    private boolean needShowMenu;
    /**
     * Created on the first Western Europe agree tap and reused afterwards; onDestroy dismisses and
     * clears it.
     */
    private AlertDialog termDialog;

    @Keep
    public static class RegisterTermPageMsg {

        RegisterTermPageMsg(String eventId) {
            this.eventId = eventId;
        }

        public String eventId;
    }

    @Keep
    public static class RegisterTermAgreeEvent {
        public RegisterTermAgreeEvent(boolean agree) {
            this.agree = agree;
        }

        public boolean agree;
    }

    /**
     * Non-panel variant. The akeyLogin flag is stored as KEY_NEED_SHOW_MENU, so it decides whether
     * the Agree/Disagree bar appears.
     */
    public static RegitserTermWebFragment newInstance(String terms_service_url, boolean akeyLogin) {
        return newPanelInstance(terms_service_url, akeyLogin, false);
    }

    public static RegitserTermWebFragment newPanelInstance(String terms_service_url, boolean akeyLogin, boolean isPanel) {
        Bundle args = new Bundle();
        args.putString(FragmentWebLoadingBase.initUrlKey, terms_service_url);
        args.putBoolean(ARG_IS_PANEL, isPanel);
        args.putBoolean("KEY_NEED_SHOW_MENU", akeyLogin);
        RegitserTermWebFragment fragment = new RegitserTermWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example outside Western Europe: one agree tap posts RegisterTermAgreeEvent(true) with no
     * dialog. Inside Western Europe, that event waits for the dialog's continue button.
     */
    private void showTermDialog() {

        if (RegisterConfigurationsProtocol.checkIsWesternEurope()) {
            // The dialog is built once, so later taps reuse the same instance and the same
            // listeners.
            if (termDialog == null) {
                termDialog = DialogHelper.createAlertDialog(getActivity(),
                        R.string.ac_cord_dialog_title_regitser_term,
                        null, R.string.ac_cord_dialog_message_regitser_term,
                        false, true, Gravity.CENTER,
                        R.string.ac_cord_dialog_regitser_term_btn_continue,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new RegisterTermPageMsg("confirm_state_btn"));
                                RegisterTermAgreeEvent event = new RegisterTermAgreeEvent(true);
                                EventBus.getDefault().post(event);
                            }
                        }, R.string.cancel,
                        (dialog, which) -> onCancelClicked(dialog, which));
            }
            // The dialog is shown, and its page message posted, only while the activity exists and
            // is not finishing. Otherwise the tap does nothing beyond the earlier
            // privacy_agree_btn message.
            if (getActivity() != null && !getActivity().isFinishing()) {
                EventBus.getDefault().post(new RegisterTermPageMsg("register_state_dialog"));
                termDialog.show();
            }
        } else {
            RegisterTermAgreeEvent event = new RegisterTermAgreeEvent(true);
            EventBus.getDefault().post(event);

        }
    }

    /**
     * Cancel reports the choice but posts no RegisterTermAgreeEvent, so no agreement outcome is
     * sent.
     */
    private static void onCancelClicked(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new RegisterTermPageMsg("cancel_state_btn"));
        dialog.dismiss();
    }

    @Override
    protected String getJsInterfaceName() {
        // Script name handed to the base class for the object that createJsInterface returns.
        return "termIntf";
    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
        // The bar stays hidden until the page has loaded, then it is shown before the base class
        // handling runs.
        if (needShowMenu) {
            bottomMenuView.setVisibility(View.VISIBLE);
        }
        super.onPageLoaded(webView, url);
    }

    @Override
    protected void onPageStarted2(WebView view, String url) {
        super.onPageStarted2(view, url);
    }

    @Override
    protected Object createJsInterface() {
        return new JSInterface();
    }

    @Override
    protected void onReceivedError2(WebView view, int errorCode, String description) {
        super.onReceivedError2(view, errorCode, description);
    }

    @Override
    protected void showError(int errorCode, String description) {
        super.showError(errorCode, description);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //为Fragment添加MenuItem支持
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_right) {
            //"同意"按钮
            EventBus.getDefault().post(new RegisterTermPageMsg("privacy_agree_btn"));
            showTermDialog();
        } else if (v.getId() == R.id.menu_left) {
            //"不同意"按钮
            EventBus.getDefault().post(new RegisterTermPageMsg("privacy_disagree_btn"));
            RegisterTermAgreeEvent event = new RegisterTermAgreeEvent(false);
            EventBus.getDefault().post(event);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This view must exist whenever KEY_NEED_SHOW_MENU is true, because onPageLoaded and the
        // inflation below use it directly.
        bottomMenuView = (RelativeLayout) ViewUtils.findChildView(view, R.id.wv_bottom_menu);

        needShowMenu = getArguments().getBoolean("KEY_NEED_SHOW_MENU");
        if (needShowMenu) {
            // The bar is inflated with attachToRoot false and then added explicitly, so its layout
            // params come from bottomMenuView. Both buttons route to onClick.
            ConstraintLayout layout = (ConstraintLayout) LayoutInflater
                    .from(container.getContext())
                    .inflate(R.layout.widget_double_button_bottom_menu, bottomMenuView, false);
            ViewUtils.setOnClickListener(layout, R.id.menu_left, this);
            ViewUtils.setOnClickListener(layout, R.id.menu_right, this);
            bottomMenuView.addView(layout);
        }

        if (getArguments().getBoolean(ARG_IS_PANEL)) {
            errorView.setBackgroundResource(R.color.ac_panel_global_bg);
        }
        // Posted on every view creation, so a recreated view reports the page again.
        EventBus.getDefault().post(new RegisterTermPageMsg("page"));
        return view;
    }

    @Override
    public void onDestroy() {
        // termDialog is cleared only when it was showing; a created but hidden dialog stays
        // referenced.
        if (termDialog != null && termDialog.isShowing()) {
            termDialog.dismiss();
            termDialog = null;
        }
        super.onDestroy();
    }

    @Keep
    private class JSInterface {
        @JavascriptInterface
        public void jump2PrivacyPage() {
            // isAdded guards getActivity. The privacy panel activity opens with a slide-up enter
            // animation and a zoom-fade exit animation.
            if (webView != null && webView.isTrustedUrl() && isAdded()) {
                ModeMenuContainerActivity.launchPanel(getActivity());
                getActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        }

        @JavascriptInterface
        public void jump2NativeBrowser(String uriString) {
            // Null or empty strings are ignored. A parse failure, or startActivity throwing
            // because no app handles the URI, is only logged.
            if (webView != null && webView.isTrustedUrl() && !TextUtils.isEmpty(uriString)) {
                try {
                    Uri uri = Uri.parse(uriString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (isAdded()) {
                        getActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.exception("RegitserTermWebFragment", e);
                }
            }
        }
    }
}
