/*
 * Web page fragment hosted by UcLoadingWebActivity that styles the host's toolbar, registers the
 * native JS method classes and decides how each navigation leaves the current page. onAttach must
 * store the host in activity before initView, the URL handler or the chrome client run, since all
 * of them read toolbar flags, the activity stack or the handler from it. Unless a URL asks to load
 * in place, handleUrlLoading wraps it in a UrlLauncher and posts it to the handler after 200 ms;
 * only the newest launch is kept in pendingLaunch, and onDestroy removes it. UrlLauncher opens
 * http and https URLs in a new UcLoadingWebActivity and turns other schemes into intents, starting
 * system or listed apps directly and asking the user before any other app. The chrome client sets
 * the page title, shows fullscreen video, opens an image chooser and passes prompt messages from
 * white-listed pages to a JsPromptHandler.
 */
package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.ixlalor.account.R;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.js.RechargeNativeMethod;
import com.platform.usercenter.support.ui.WebviewBaseActivity;
import com.platform.usercenter.support.webvideo.WebVideoControllerImpl;
import com.platform.usercenter.webview.jsbridge.JsWebChromeClient;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;

import account.lifecycle.WindowInsetsUtils;
import account.nearlog.LogUtil2;
import app.avatar.DialogDismissListener;
import app.config.ConfigRepository;
import app.config7.EncodedStrings;
import app.util4.StringUtils;
import core.weakhandler.WeakHandlerHost;
import video.WebVideoController;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import support.DomainSets;
import support.JsDomainWhiteListManager;
import jsprompt.JsPromptHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UcLoadingWebFragment extends WebViewFragment {
    private static final String TAG = "UcLoadingWebFragment";
    private static final String KEY_IS_PANEL = "is_panel";
    /**
     * Set in onAttach by casting the host. initView, onWebPageFinished, handleUrlLoading and the
     * chrome client all read from it, so none of them may run before attachment.
     */
    public UcLoadingWebActivity activity;
    /**
     * Last launch posted by handleUrlLoading. It is kept so that a newer URL or onDestroy can
     * remove it from the handler before it runs.
     */
    public UrlLauncher pendingLaunch;

    /**
     * Stores the start URL under web_view_init_url and the panel flag under is_panel. initView
     * reads is_panel to choose between toolbar styling and the panel background for the error
     * view.
     */
    public static UcLoadingWebFragment newInstance(String url, boolean mIsPanel) {
        Bundle args = new Bundle();
        args.putString("web_view_init_url", url);
        args.putBoolean(KEY_IS_PANEL, mIsPanel);
        UcLoadingWebFragment fragment = new UcLoadingWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // LOAD_DEFAULT uses cached content when it is still valid under the HTTP cache rules, and
        // loads from the network otherwise.
        if (mWebSettings != null) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        if (webView != null) {
            webView.setOnScrollListener(new TimeoutCheckWebView.OnScrollListener() {
                @Override
                public void onScrollVertically(int scrollY) {
                }
            });
        }

        // Classes are registered only while the activity stack holds exactly one entry, so pages
        // opened on top do not register them again. collectNativeMethods runs once, after every
        // registration attempt.
        if (activity.activityStack.size() == 1) {
            NativeMethodInjectHelper.getInstance().registerClass(JSCommondMethod.class);
            // The first two classes are looked up by name, so a missing one only logs a warning.
            // The third is referenced directly and always resolves.
            String[] mthodNames = {
                    "com.platform.usercenter.support.js.LoanMarketNativeMethod",
                    "com.platform.usercenter.support.js.RechargeNativeMethod",
                    Data2JSMethod.class.getName()
            };
            for (String mthodName : mthodNames) {
                try {
                    Class<?> clz = Class.forName(mthodName);
                    NativeMethodInjectHelper.getInstance().registerClass(clz);
                } catch (ClassNotFoundException e) {
                    LogUtil2.logException(e);
                    LogUtil2.logWarningTagged(TAG, "error: " + e.getMessage());
                    // When the name lookup for the recharge class fails, its class reference is
                    // registered instead. A failed lookup for the other named class is only
                    // logged.
                    if (!TextUtils.isEmpty(e.getMessage())
                            && e.getMessage().contains("com.platform.usercenter.support.js.RechargeNativeMethod")) {
                        NativeMethodInjectHelper.getInstance().registerClass(RechargeNativeMethod.class);
                    }
                }
            }
            NativeMethodInjectHelper.getInstance().collectNativeMethods();
        }

        // Non-panel pages style the activity's app bar. Panel pages only give the error view the
        // panel background.
        if (!getArguments().getBoolean(KEY_IS_PANEL)) {
            if (activity.isDarkMode) {
                // In dark mode the error view is pushed down by the status bar height plus the
                // ac_dimen_common_48_dp offset.
                netStatusErrorView.setPaddingTop(WindowInsetsUtils.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_48_dp));
            }

            if (activity.appBarLayout == null) {
                LogUtil2.logWarningTagged(TAG, "mActivity.mColorAppBarLayout is null");
            } else {
                // A hidden toolbar is set to GONE first. Type 2 below can make it visible again,
                // because it sets VISIBLE unconditionally.
                if (!activity.toolbarVisible) {
                    activity.appBarLayout.setVisibility(View.GONE);
                }

                // toolbar types: 1 hidden, 2 visible with panel colors, 3 transparent background
                if (activity.toolbarType == 1) {
                    activity.appBarLayout.setVisibility(View.GONE);
                } else if (activity.toolbarType == 2) {
                    activity.appBarLayout.setVisibility(View.VISIBLE);
                    activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.ac_color_panel_global_bg));
                    activity.appBarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.ac_color_panel_global_bg));
                } else if (activity.toolbarType == 3) {
                    activity.appBarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.ac_transparent));
                } else if (!activity.isDarkMode) {
                    activity.appBarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.ac_color_panel_global_bg));
                    activity.getWindow().setStatusBarColor(
                            ContextCompat.getColor(activity, R.color.ac_color_panel_global_bg));
                }

                // An empty htTitle means there is no fixed title. In that case the page title from
                // onReceivedTitle is shown instead.
                if (!"".equals(activity.htTitle)) {
                    activity.toolbar.setTitle(activity.htTitle);
                }
            }
        } else {
            this.netStatusErrorView.setBackgroundResource(R.color.ac_color_panel_global_bg);
        }

    }

    @Override
    public void onWebPageFinished(WebView view, String url) {
        super.onWebPageFinished(view, url);

        // Stops when the fragment is no longer added, so the host window is not restyled after
        // detachment.
        if (!isAdded()) return;

        Window window = activity.getWindow();
        ActionBar actionBar = activity.getSupportActionBar();
        // After each page load, the title color, status bar tint and up indicator from the
        // activity's last title event are reapplied. This happens only in dark mode with a visible
        // toolbar.
        if (activity.isDarkMode && activity.toolbarVisible && activity.clientTitleEvent != null) {
            activity.applyTitleStyle(
                    actionBar,
                    activity.clientTitleEvent.titleColor,
                    activity.clientTitleEvent.statusbarTint,
                    activity.clientTitleEvent.homeAsUpIndicator
            );
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host is a UcLoadingWebActivity; any other host throws
        // ClassCastException here.
        this.activity = (UcLoadingWebActivity) activity;
    }

    @Override
    public void onDestroy() {
        // Removes a launch still waiting in the handler, so it cannot start an activity after the
        // fragment is destroyed.
        if (handler != null) {
            if (pendingLaunch != null) {
                handler.removeCallbacks(pendingLaunch);
            }
        }
        super.onDestroy();
    }

    @Override
    public void handleUrlLoading(WebView view, String url) {
        // Only a URL that contains LoadInCurrentPage=true loads in this WebView. The same address
        // without that query part is handed to a UrlLauncher instead.
        boolean shouldLoad = !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
        if (shouldLoad) {
            // Whether the back key is intercepted is recomputed for the new URL before it loads.
            activity.interceptBack = activity.isInterruptKey(url);
            super.handleUrlLoading(view, url);
        } else {
            Context context = view.getContext();
            // Removes a launch that has not run yet, so several links tapped within 200 ms start
            // only the last one.
            if (pendingLaunch != null) {
                handler.removeCallbacks(pendingLaunch);
            }
            // Request code 1103 makes run start http and https pages with startActivityForResult
            // when the context is an Activity. Code 1101 makes it use startActivity.
            if (activity.refreshOnBack) {
                pendingLaunch = new UrlLauncher(context, url, 1103);
            } else {
                pendingLaunch = new UrlLauncher(context, url, 1101);
            }
            // The launch waits 200 ms; a newer URL arriving in that window replaces it.
            handler.postDelayed(pendingLaunch, 200);

        }
    }

    @Override
    public WebChromeClient createWebChromeClient() {
        // The anonymous client keeps its own videoController, created on the first fullscreen
        // request and reused after that.
        return new JsWebChromeClient() {

            public WebVideoController videoController;

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs only when no fixed title is set. A title that contains both the host and
                // the path of the current URL is taken as the bare address and ignored.
                if ("".equals(activity.htTitle) && !StringUtils.isNullOrEmpty(title)) {
                    try {
                        URL url = new URL(view.getUrl());
                        if (title.contains(url.getHost()) && title.contains(url.getPath())) {
                            return;
                        }
                    } catch (MalformedURLException e) {
                        LogUtil2.logException(e);
                    }
                    // Panel mode never shows page titles in the toolbar.
                    if ("".equals(activity.htTitle) && !activity.panelMode) {
                        activity.toolbar.setTitle(title);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                if (videoController == null) {
                    videoController = new WebVideoControllerImpl(UcLoadingWebFragment.this, webView);
                }
                WebVideoControllerImpl controller = (WebVideoControllerImpl) videoController;
                // Returns without showing anything when the controller has no activity, its
                // activity is finishing, or it has no WebView.
                if (controller.activity == null
                        || controller.activity.isFinishing()
                        || controller.webView == null) {
                    return;
                }
                // The current orientation is stored on the controller before landscape orientation
                // and the fullscreen flag are forced.
                controller.originalOrientation = controller.activity.getRequestedOrientation();
                controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                controller.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The black container is reused across calls. An existing one is emptied, a new
                // one is created on first use, and it is added to the content view only when it
                // has no parent yet.
                if (null == controller.customView) {
                    controller.customView = new FrameLayout(controller.activity);
                } else {
                    controller.customView.removeAllViews();
                }
                controller.customView.setBackgroundColor(Color.BLACK);
                if (null == controller.customView.getParent()) {
                    FrameLayout decorView =
                            (FrameLayout) controller.activity.findViewById(android.R.id.content);
                    decorView.addView(controller.customView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                controller.customView.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // The controller's back callback is enabled while the video is fullscreen.
                controller.backPressCallback.setEnabled(true);

                // 全屏播放时隐藏webView
                controller.webView.setVisibility(View.GONE);
                controller.customViewCallback = callback;

            }

            @Override
            public void onHideCustomView() {
                // Does nothing if fullscreen was never entered, because the controller is only
                // created in onShowCustomView.
                if (videoController != null) {
                    ((WebVideoControllerImpl) videoController).exitFullscreen();
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // The callback is stored on the activity. The chooser is started from the
                // activity, so its result under request code 10000 arrives at the activity, not at
                // this fragment.
                activity.filePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // The chooser is limited to images; the accept types in fileChooserParams are not
                // consulted.
                i.setType("image/*");
                getActivity().startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
                return true;
            }


            @Override
            public final boolean onJsPrompt(
                    WebView webView,
                    String url,
                    String message,
                    String defaultValue,
                    android.webkit.JsPromptResult result) {
                // The prompt is confirmed before any check, and every path returns true. The
                // page's prompt call therefore returns at once, and the WebView shows no prompt
                // dialog.
                result.confirm();
                LogUtil2.logWarning(message);
                // The fragment's own WebView is checked, and its current URL, not the url
                // parameter, decides the white-list test below.
                if (UcLoadingWebFragment.this.webView == null) {
                    return true;
                }
                Context context = webView.getContext();
                String mWebViewUrl = UcLoadingWebFragment.this.webView.getUrl();
                // A message is handled only when the current page's domain is in the JS white
                // list.
                if (!JsDomainWhiteListManager.SingletonHolder.instance
                        .isDomainInWhiteList(context, mWebViewUrl)) {
                    return true;
                }
                JsPromptHandler mJsPromptHandler = new JsPromptHandler();
                WeakHandlerHost.WeakHandler<WebviewBaseActivity> mWeakHandler = activity.handler;
                // Empty messages are dropped. Any other message is parsed, then handled with the
                // activity's weak handler.
                if (!TextUtils.isEmpty(message)) {
                    mJsPromptHandler.parseMessage(message);
                    mJsPromptHandler.handle(webView, mWeakHandler);
                }
                return true;
            }
        };
    }

    /**
     * Runnable posted by handleUrlLoading that decides how a URL leaves the current page: a new
     * web activity for web URLs, or an external app, with or without a confirmation dialog.
     */
    public static class UrlLauncher implements Runnable {
        /**
         * Packages that run and its fallback launch without a confirmation dialog, in addition to
         * every system app.
         */
        public static final List<String> trustedPackages = Arrays.asList(
                "com.nearme.atlas",
                EncodedStrings.decodeString(""),
                "com.jalrovik.wallet",
                EncodedStrings.decodeString(""),
                "com.tencent.mm");
        public final String url;
        public final Context context;
        /**
         * Only 1103 changes behavior: with an Activity context, http and https pages are started
         * for that result code. Any other value starts them plainly.
         */
        public int requestCode;
        /**
         * Optional. When non-empty, it is passed to the new web page as the back_to_keyword extra.
         */
        public String backKeyword;

        public UrlLauncher(Context context, String url, int requestCode, String backKeyword) {
            this.url = url;
            this.context = context;
            this.requestCode = requestCode;
            this.backKeyword = backKeyword;
        }

        /**
         * Leaves backKeyword null, so run adds no back_to_keyword extra.
         */
        public UrlLauncher(Context context, String url, int requestCode) {
            this.url = url;
            this.context = context;
            this.requestCode = requestCode;
        }

        /**
         * Asks before leaving the app, with a title built from the target app's label. Allow
         * dismisses the dialog and calls launchIntent; cancel uses the shared dismissWithList
         * listener. The context is cast to Activity, and no dialog is shown while that activity is
         * finishing.
         */
        public final void showLeaveAppDialog(final Intent intent, final ActivityInfo info) {
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomWarning);
            builder.setTitle(context.getString(R.string.ac_string_web_page_open,
                    context.getPackageManager().getApplicationLabel(info.applicationInfo)));

            builder.setPositiveButton(context.getString(R.string.ac_string_common_need_perssion_dialog_allow),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            if (info.applicationInfo != null) {
                                launchIntent(intent, info.applicationInfo);
                            }
                        }
                    });
            builder.setNegativeButton(context.getString(R.string.ac_string_ui_cancel), DialogDismissListener.dismissWithList);
            if (!((Activity) context).isFinishing()) {
                builder.show();
            }
        }

        /**
         * Starts an intent that has already been resolved. For system apps it first checks the
         * deep-link package white list. Component and selector are cleared before starting, so the
         * intent is matched only by action, data and categories.
         */
        public final void launchIntent(Intent intent, ApplicationInfo packageInfo) {
            LogUtil2.logInfo("" + packageInfo.packageName);
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                // system apps outside the deep link white list only get the restricted category
                DomainSets domainSets = DomainSets.InstanceHolder.instance;
                String packageName = packageInfo.packageName;
                boolean inWhiteList = true;
                // An empty package name fails the white-list check. This app's own package always
                // passes without consulting the list.
                if (TextUtils.isEmpty(packageName)) {
                    LogUtil2.logInfo("isDeepLinkWhiteList false");
                    inWhiteList = false;
                } else if (!packageName.equalsIgnoreCase(context.getPackageName())) {
                    // The white list is loaded on first use from the config cache and stored on
                    // the shared DomainSets instance. If the cache returns null, the list stays
                    // null and is read again on the next call.
                    if (domainSets.deepLinkWhiteList == null) {
                        HashSet<String> cached = ConfigRepository.SingletonHolder.instance
                                .readStringSet("key_deeplink_pkg_whitelist", null);
                        LogUtil2.logInfoTagged("JSSecurityChecker", "loadDplinkCache is " + cached);
                        if (cached != null) {
                            domainSets.deepLinkWhiteList = cached;
                        }
                    }
                    Set<String> whiteList = domainSets.deepLinkWhiteList;
                    // A null list, or a package missing from it, fails the check.
                    if (whiteList == null || !whiteList.contains(packageName)) {
                        LogUtil2.logInfo("isDeepLinkWhiteList false");
                        inWhiteList = false;
                    }
                }
                // A system app outside the white list gets an extra category. Intent resolution
                // then matches only activities whose filters declare that category.
                if (!inWhiteList) {
                    intent.addCategory("com.veldatia.category.startactivity");
                }
            }
            intent.setComponent(null);
            intent.setSelector(null);
            // From an Activity, startActivityIfNeeded is called with request code -1, so no result
            // is returned to the caller.
            if (context instanceof Activity) {
                ((Activity) context).startActivityIfNeeded(intent, -1);
            } else {
                context.startActivity(intent);
            }
        }

        @Override
        public void run() {
            // A null or empty URL starts nothing.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String scheme = Uri.parse(url).getScheme();
            // Web URLs open in a new UcLoadingWebActivity, with the URL passed as extra_url. For
            // example, an https URL with requestCode 1103 and an Activity context is started for
            // result 1103.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Intent intent = new Intent(context, UcLoadingWebActivity.class);
                intent.putExtra("extra_url", url);
                if (!TextUtils.isEmpty(backKeyword)) {
                    intent.putExtra("back_to_keyword", backKeyword);
                }
                if (1103 == requestCode && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 1103);
                } else {
                    context.startActivity(intent);
                }
            } else {
                try {
                    // Every other scheme is parsed as an intent URI. Component and selector are
                    // cleared, and all four URI-grant flags are stripped, so the page cannot name
                    // a target component or pass URI permissions.
                    final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // Example: flags 0x10000001, which are NEW_TASK plus the read grant, become
                    // 0x10000000.
                    intent.setFlags(intent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // Only activities that accept the default category are considered. With no
                    // match, nothing is started and no dialog appears.
                    final ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(),
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (info != null) {
                        // System apps and listed packages are launched at once. Any other app goes
                        // through showLeaveAppDialog first.
                        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM ||
                                trustedPackages.contains(info.applicationInfo.packageName)) {
                            launchIntent(intent, info.applicationInfo);
                        } else {
                            showLeaveAppDialog(intent, info);
                        }
                    }
                } catch (Exception e) {
                    LogUtil2.logException(e);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    final ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(),
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (info != null) {
                        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM ||
                                trustedPackages.contains(info.applicationInfo.packageName)) {
                            context.startActivity(intent);
                        } else {
                            // The non-listed case builds its own dialog. Its allow button is a
                            // LaunchClickListener, which starts the view intent directly, and its
                            // cancel button uses dismissOnly instead of dismissWithList.
                            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomWarning);
                            builder.setTitle(context.getString(R.string.ac_string_web_page_open,
                                    context.getPackageManager().getApplicationLabel(info.applicationInfo)));
                            builder.setPositiveButton(context.getString(R.string.ac_string_common_need_perssion_dialog_allow),
                                    new LaunchClickListener(this, intent));
                            builder.setNegativeButton(context.getString(R.string.ac_string_ui_cancel), DialogDismissListener.dismissOnly);
                            // As in showLeaveAppDialog, the context must be an Activity, and no
                            // dialog is shown while it is finishing.
                            if (!((Activity) context).isFinishing()) {
                                builder.show();
                            }
                        }
                    }
                }
            }
        }
    }
}
