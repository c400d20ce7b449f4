/*
 * Loads the registration terms URL in a web view and turns the user's choice into EventBus events.
 * RegisterTermPageMsg carries tracking ids for the page being shown, button taps and dialog
 * actions. RegisterTermAgreeEvent carries the final agree or disagree decision. Tapping agree goes
 * through showTermDialog: when RegisterConfigurationsProtocol reports Western Europe, a confirm
 * dialog must be accepted before agree=true is posted; otherwise agree=true is posted at once.
 * Page scripts can call the termIntf bridge to open the privacy page or an external browser, but
 * only while the web view reports an available domain.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

/**
 * Describe: 注册协议的展示，
 */
@IgnoreTrace
public class RegitserTermWebFragment extends FragmentWebLoadingBase implements View.OnClickListener {
    private static final String TAG = "RegitserTermWebFragment";
    /**
     * Argument key for panel mode, read in onCreateView to pick the background colors.
     */
    private static String IS_PANEL = "is_panel";
    /**
     * Both are set in onCreateView. customPageFinished reads them, so the bottom menu only becomes
     * visible after the page has loaded.
     */
    private RelativeLayout mMenuContainer;
    private boolean mShowMenu;
    /**
     * Created on the first agree tap in Western Europe and reused on later taps. It is dismissed
     * and cleared in onDestroy only if it is showing at that point.
     */
    private AlertDialog dialog;

    /**
     * Same as the three-argument form with isPanel=false.
     */
    public static RegitserTermWebFragment newInstance(String iniUrl, boolean showMenu) {
        return newInstance(iniUrl, showMenu, false);
    }

    /**
     * Stores the URL under the base class key WEB_VIEW_INIT_URL, plus the panel and show-menu
     * flags. onCreateView expects these arguments to be present.
     */
    public static RegitserTermWebFragment newInstance(String iniUrl, boolean showMenu, boolean isPanel) {
        Bundle bundle = new Bundle();
        bundle.putString(WEB_VIEW_INIT_URL, iniUrl);
        bundle.putBoolean(IS_PANEL, isPanel);
        bundle.putBoolean("KEY_NEED_SHOW_MENU", showMenu);
        RegitserTermWebFragment fragment = new RegitserTermWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        // Right button means agree: it posts a tracking message, then may still need dialog
        // confirmation. Left button means disagree: it posts agree=false at once, with no dialog.
        if (v.getId() == R.id.menu_right) {
            EventBus.getDefault().post(new RegisterTermPageMsg("privacy_agree_btn"));
            showTermDialog();
        } else if (v.getId() == R.id.menu_left) {
            EventBus.getDefault().post(new RegisterTermPageMsg("privacy_disagree_btn"));
            EventBus.getDefault().post(new RegisterTermAgreeEvent(false));
        }
    }

    private void showTermDialog() {
        if (RegisterConfigurationsProtocol.checkIsWesternEurope()) {
            // The dialog is built once: "continue" posts confirm_state_btn and then agree=true.
            // "Cancel" only posts cancel_state_btn and closes the dialog, so no agree event is
            // sent and the terms page stays open.
            if (dialog == null) {
                dialog = DialogCreator.createColorAlerDialog(getActivity(), R.string.ac_cord_dialog_title_regitser_term, null,
                        R.string.ac_cord_dialog_message_regitser_term, false, true, Gravity.CENTER,
                        R.string.ac_cord_dialog_regitser_term_btn_continue, new DialogInterface.OnClickListener() {  // 同意
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new RegisterTermPageMsg("confirm_state_btn"));
                                EventBus.getDefault().post(new RegisterTermAgreeEvent(true));
                            }
                        }, R.string.ac_ui_cancel, (dialog, which) -> { //取消
                    EventBus.getDefault().post(new RegisterTermPageMsg("cancel_state_btn"));
                    dialog.dismiss();
                });
            }
            // The dialog is shown only while the activity is alive, and the register_state_dialog
            // message is posted only when it is actually shown.
            if (getActivity() != null && !getActivity().isFinishing()) {
                EventBus.getDefault().post(new RegisterTermPageMsg("register_state_dialog"));
                dialog.show();
            }
        } else {
            // Outside Western Europe, agreeing needs no confirmation.
            EventBus.getDefault().post(new RegisterTermAgreeEvent(true));
        }
    }

    /**
     * @return return the JsInterface object or null if webView no need
     */
    @Override
    protected Object getJsInterface() {
        // Supplies a new JSInterface object whose @JavascriptInterface methods page scripts can
        // call, paired with the name termIntf returned below.
        return new JSInterface();
    }

    @Override
    protected String getJsInterfaceName() {
        return "termIntf";
    }

    @Override
    protected void customPageStart(WebView view, String url) {
        super.customPageStart(view, url);
    }

    @Override
    public void customPageFinished(WebView view, String url) {
        // The bottom menu stays hidden until the page finishes loading, and only when
        // KEY_NEED_SHOW_MENU was true.
        if (mShowMenu) {
            mMenuContainer.setVisibility(View.VISIBLE);
        }
        super.customPageFinished(view, url);
    }

    @Override
    protected void customReceivedError(WebView webView, int errorCode, String url) {
        super.customReceivedError(webView, errorCode, url);
    }

    @Override
    protected void customReceivedNetError(int errorCode, String url) {
        super.customReceivedNetError(errorCode, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "RegitserTermWebFragment");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMenuContainer = Views.findViewById(view, R.id.wv_bottom_menu);
        // This needs the arguments set by newInstance; getArguments() would return null for a
        // fragment created without them.
        mShowMenu = getArguments().getBoolean("KEY_NEED_SHOW_MENU");
        if (mShowMenu) {
            // The menu is inflated with attachToRoot=false so it takes layout params from
            // mMenuContainer, then it is added explicitly. The left and right buttons both route
            // to onClick.
            ConstraintLayout menu = (ConstraintLayout) LayoutInflater.from(container.getContext()).
                    inflate(R.layout.widget_double_button_bottom_menu, mMenuContainer, false);
            Views.setViewClickListener(menu, R.id.menu_left, this);
            Views.setViewClickListener(menu, R.id.menu_right, this);
            mMenuContainer.addView(menu);
        }

        // Panel mode gives the error view and the web view the panel background. Otherwise, on
        // Android Q and later, force dark is allowed and the global background is used. Below Q,
        // neither is changed.
        if (getArguments().getBoolean(IS_PANEL)) {
            this.mNetStatusErrorView.setBackgroundResource(R.color.ac_panel_global_bg);
            mWebView.setBackgroundResource(R.color.ac_panel_global_bg);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mWebView.setForceDarkAllowed(true);
                mWebView.setBackgroundResource(R.color.ac_color_global_bg);
            }
        }

        // Posted every time the view is created, including when the view is recreated.
        EventBus.getDefault().post(new RegisterTermPageMsg("page"));
        return view;
    }

    @Keep
    @IgnoreTrace
    private class JSInterface {
        @JavascriptInterface
        public void jump2PrivacyPage() {
            // Bridge methods run on the WebView's JavaBridge thread, not the main thread. The
            // domain check limits the call to pages whose domain the web view accepts. The isAdded
            // check keeps getActivity() non-null.
            if (RegitserTermWebFragment.this.mWebView != null && (RegitserTermWebFragment.this.mWebView.isAvailableDomain())) {
                if (RegitserTermWebFragment.this.isAdded()) {
                    ModeMenuContainerActivity.startPrivacyTermPage(RegitserTermWebFragment.this.getActivity());
                    RegitserTermWebFragment.this.getActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
                }
            }
        }

        @JavascriptInterface
        public void jump2NativeBrowser(String url) {
            if (RegitserTermWebFragment.this.mWebView != null && (mWebView.isAvailableDomain())) {
                // An empty or null URL is ignored. Parse or launch failures are caught and logged.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (RegitserTermWebFragment.this.isAdded()) {
                        // Opens the URL with an ACTION_VIEW intent, started through IPCInjector so
                        // the launch is recorded under this class and method name.
                        IPCInjector.injectStartActivity(RegitserTermWebFragment.this.getActivity(), intent, "Account",
                                "Login", "RegitserTermWebFragment$JSInterface", "startActivity", false);
                    }
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            }

        }
    }

    @Keep
    public static class RegisterTermAgreeEvent {
        public boolean agree;

        public RegisterTermAgreeEvent(boolean agree) {
            this.agree = agree;
        }
    }

    @Keep
    public static class RegisterTermPageMsg {
        public String eventId;

        RegisterTermPageMsg(String eventId) {
            this.eventId = eventId;
        }
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "RegitserTermWebFragment");
        // The dialog is dismissed before super.onDestroy so it does not outlive the fragment's
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "RegitserTermWebFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "RegitserTermWebFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "RegitserTermWebFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "RegitserTermWebFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "RegitserTermWebFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "RegitserTermWebFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "RegitserTermWebFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "RegitserTermWebFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
