/*
 * Shows web pages as a stack of fragments in one activity, with nested pages opened on demand. On
 * create, the activity reads the URL, titles and bridge class names from the launching intent. It
 * registers those classes with NativeMethodInjectHelper, then adds a first WebViewFragment for the
 * URL into fl_container. Inside a page, a link whose query has target=_blank pushes a new fragment
 * and hides the current one, and the back stack restores it on Back. Page titles flow up to the
 * activity title, and the static fragmentCount gives each fragment a distinct tag.
 */
package com.platform.usercenter.loanmarket;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.webview.jsbridge.JsWebChromeClient;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Desc 具有多层跳转的页面，自定义页面，支持url webview跳转
 */
public class WebViewActivity extends BaseCommonActivity {
    /**
     * Fully qualified class names from the "method_class_names" extra; each one is loaded by
     * reflection in registerBridgeClasses.
     */
    private List<String> methodClassNames;

    /**
     * Static, so it is shared by every instance of this activity; each WebViewFragment constructor
     * takes the next value, giving tags WebViewItem0, WebViewItem1 and so on.
     */
    private static int fragmentCount = 0;

    private String url;
    private String pageTitle;
    private String backTitle;

    /**
     * Weak handler built in initData; the fragments use it to post the delayed clearing of their
     * openedUrls list.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // Only on a fresh start: after recreation the FragmentManager restores the fragments it
        // had, and adding another would stack a duplicate page.
        if (savedInstanceState == null) {
            showFirstFragment();
        }
    }

    protected void jumpToReSignin(String ssoid) {
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            methodClassNames = intent.getStringArrayListExtra("method_class_names");
            pageTitle = intent.getStringExtra("title");
            backTitle = intent.getStringExtra("btitle");
        }
        // Must come after the extras are read, because it iterates methodClassNames.
        registerBridgeClasses();

        handler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler() {
            @Override
            public void handleMessage(Message msg, Object o) {
                handleActivityMessage(msg, (WebViewActivity) o);
            }

            public void handleActivityMessage(Message msg, WebViewActivity activity) {
                switch (msg.what) {

                }
            }
        });
    }

    private void registerBridgeClasses() {
        // With no class names, it returns before collectNativeMethods is ever called.
        if (methodClassNames == null || methodClassNames.size() == 0) {
            return;
        }
        for (String className : methodClassNames) {
            // A name that fails to load or register is printed and skipped, so the others are
            // still registered before collectNativeMethods runs once after the loop.
            try {
                Class<?> cls = Class.forName(className);
                NativeMethodInjectHelper.getInstance().registerClass(cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NativeMethodInjectHelper.getInstance().collectNativeMethods();
    }

    private void initView() {
        setTitle(pageTitle);
        setContentView(R.layout.activity_webview);
    }

    /**
     * 显示第一个WebView页面
     */
    private void showFirstFragment() {
        // With no URL there is nothing to show, so the activity closes itself.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The constructor strips target=_blank from the URL and takes the next fragmentCount value
        // for its tag.
        WebViewFragment fragment = new WebViewFragment(url, backTitle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_container, fragment, fragment.getFragmentTag());
        // Allowing state loss means the commit does not throw if it runs after the activity state
        // was saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置ActionBar标题
     */
    public void setActionBarTitle(String label) {
        // Called by fragments to show their backTitle in the action bar.
        getSupportActionBar().setTitle(label);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow acts like Back, so it pops a nested page before closing the
            // activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            List<Fragment> list = getSupportFragmentManager().getFragments();
            // When the fragment list is null the activity finishes; otherwise the default handling
            // pops the back stack or finishes. Any exception or NoSuchMethodError is printed and
            // swallowed, so in that case Back does nothing.
            if (null == list) {
                this.finish();
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared counter, so the next activity's tags start again at WebViewItem0.
        fragmentCount = 0;
    }

    /**
     * One web page of the stack; a nested page is a new instance of this class added on top of the
     * hidden current one.
     */
    public static class WebViewFragment extends Fragment {
        private WebView webView;

        private String url;
        private String title;
        private List<String> openedUrls = new ArrayList<>();

        private String backTitle;
        private String fragmentTag;

        /**
         * No-argument constructor used when the framework recreates the fragment; url and
         * backTitle then come from the arguments bundle in onCreate.
         */
        public WebViewFragment() {
        }

        private WebViewActivity host() {
            return (WebViewActivity) requireActivity();
        }

        public WebViewFragment(String url, String backTitle) {
            // Removes "&target=_blank" first, then any bare "target=_blank"; for example
            // "p?a=1&target=_blank" becomes "p?a=1", and "p?target=_blank" becomes "p?".
            if (url.contains("&target=_blank")) {
                url = url.replace("&target=_blank", "");
            }
            if (url.contains("target=_blank")) {
                url = url.replace("target=_blank", "");
            }
            openedUrls = new ArrayList<>();
            // Post-increment: the first fragment gets WebViewItem0 and leaves the counter at 1.
            fragmentTag = "WebViewItem" + fragmentCount++;

            // Values go into the arguments so they survive recreation; loadArguments reads them
            // back in onCreate.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("btitle", backTitle);
            this.setArguments(bundle);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            loadArguments();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_webview_item, container, false);
            initWebView(view);
            return view;
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            // When shown again after a nested page is popped, the action bar and activity titles
            // are restored from this page's own backTitle and page title.
            if (!hidden) {
                // show
                if (!TextUtils.isEmpty(backTitle)) {
                    host().setActionBarTitle(backTitle);
                }
                if (!TextUtils.isEmpty(title)) {
                    host().setTitle(title);
                }
            }
            // Runs on both hide and show: 500 ms later openedUrls is emptied, so a repeat of the
            // same _blank link is ignored only within that short window.
            host().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openedUrls.clear();
                }
            }, 500);
        }

        public String getFragmentTag() {
            return this.fragmentTag;
        }

        public String getTitle() {
            return this.title;
        }

        private void loadArguments() {
            Bundle bundle = getArguments();
            url = bundle.getString("url");
            backTitle = bundle.getString("btitle");
        }

        private void initWebView(View view) {
            host().setActionBarTitle(backTitle);
            this.webView = view.findViewById(R.id.wv_item);
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    //handle target=_blank
                    final String TARGET_BLANK = "_blank";
                    // Opaque URIs such as mailto: cannot have query parameters, and
                    // getQueryParameter would throw on them, so target is treated as null there.
                    String target = uri.isHierarchical() ? uri.getQueryParameter("target") : null;
                    if (TARGET_BLANK.equals(target)) {
                        openNestedPage(url);
                        return true;
                    }

                    // Any URL starting with "http" (which includes "https") is left to the default
                    // handling and loads in this WebView.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    // Other schemes go to the system as a browsable VIEW intent; if no app handles
                    // it, the error is printed and the load is still consumed by returning true.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            this.webView.setWebChromeClient(new JsWebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Kept so onHiddenChanged can restore it, and so openNestedPage can pass it as
                    // the child's back title.
                    WebViewFragment.this.title = title;
                    host().setTitle(title);
                }
            });
            this.webView.getSettings().setJavaScriptEnabled(true);
            String cacheDirPath = requireContext().getApplicationContext().getCacheDir()
                    .getAbsolutePath();
            this.webView.getSettings().setAppCachePath(cacheDirPath);
            this.webView.getSettings().setAppCacheEnabled(true);
            this.webView.getSettings().setAllowFileAccess(false); // 禁用文件访问
            this.webView.getSettings().setAllowContentAccess(false); // 禁用Content访问
            this.webView.getSettings().setDomStorageEnabled(true);

            // url here is the argument value read in loadArguments, already stripped of
            // target=_blank.
            this.webView.loadUrl(url);
        }

        private void openNestedPage(String url) {
            // The same URL opened again before the delayed clear in onHiddenChanged is ignored, so
            // a repeated trigger pushes only one page.
            if (openedUrls.contains(url)) {
                return;
            }
            openedUrls.add(url);
            // The current page's title becomes the nested page's backTitle, shown in the action
            // bar while the nested page is on top.
            WebViewFragment fragment = new WebViewFragment(url, getTitle());
            FragmentManager fm = host().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Enter and exit animations for the push, then popEnter and popExit for when Back pops
            // it.
            ft.setCustomAnimations(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit,
                    R.anim.nx_close_slide_enter, R.anim.nx_close_slide_exit);
            // The current page is hidden, not removed, so its WebView keeps its state.
            // addToBackStack lets Back pop the new page and show this one again, which fires
            // onHiddenChanged(false).
            ft.hide(fm.findFragmentByTag(this.getTag()))
                    .add(R.id.fl_container, fragment, fragment.getFragmentTag())
                    .show(fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }
}
