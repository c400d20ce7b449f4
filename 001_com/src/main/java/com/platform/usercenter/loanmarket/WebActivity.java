/*
 * Full-screen WebView screen configured by its launch Intent: a URL, a back title and a list of
 * class names whose native methods are registered before the page loads. Links marked
 * target=_blank start another instance with the same method list, and non-http links go to other
 * apps. A static stack records live instances. openedUrls keeps one screen from opening the same
 * link twice until it is resumed again.
 */
package com.platform.usercenter.loanmarket;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.webview.jsbridge.JsWebChromeClient;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class WebActivity extends BaseCommonActivity {
	/**
	 * Shared by all instances. An instance is added in onCreate and removed on close or destroy;
	 * removing one that is already gone does nothing.
	 */
	private static Stack<WebActivity> activityStack = new Stack<WebActivity>();
	private WebView webView;
	private String url;
	private List<String> methodClassNames;
	private String backTitle;
	private String initialBackTitle;
	private List<String> openedUrls;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setupWebView();
		activityStack.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing here lets a link opened before the user left this screen be opened again on
		// return.
		openedUrls.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityStack.remove(this);
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen at once; it does not step back through the WebView's history.
		closeActivity();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			closeActivity();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			methodClassNames = intent.getStringArrayListExtra("method_class_names");
			// backTitle is later replaced by page titles, while initialBackTitle keeps the value
			// from the Intent.
			backTitle = intent.getStringExtra("back_title");
			initialBackTitle = intent.getStringExtra("back_title");
		}
		// This must follow reading methodClassNames from the Intent, or nothing is registered.
		injectNativeMethods();
		openedUrls = new ArrayList<String>();
		handler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler() {
			@Override
			public void handleMessage(Message msg, Object weakReferenceObject) {
				WebActivity hostActivity = (WebActivity) weakReferenceObject;
				dispatchMessage(msg, hostActivity);
			}

			public void dispatchMessage(Message msg, WebActivity hostActivity) {
				switch (msg.what) {
				default:
					break;
				}
			}
		});
	}

	private void setupWebView() {
		onLoadUrl(initialBackTitle);
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				String target = uri.getQueryParameter("target");
				if ("_blank".equals(target)) {
					openNewWindow(url);
					return true;
				}

				// Any scheme that does not start with http, for example tel:123, goes to a
				// browsable VIEW intent. If no app handles it, the load is still swallowed.
				if (!url.startsWith("http") && !url.startsWith("https")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.setWebChromeClient(new JsWebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Kept so a window opened from this page gets the current page title as its back
				// title.
				backTitle = title;
				setTitle(title);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowContentAccess(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
		setContentView(webView);
	}

	protected void jumpToReSignin(String encryUid) {

	}

	private void closeActivity() {
		finish();
		activityStack.remove(this);
	}

	private void injectNativeMethods() {
		if (methodClassNames == null || methodClassNames.size() == 0) {
			return;
		}
		for (String moethodClassName : methodClassNames) {
			try {
				// A class that cannot be loaded is printed and skipped; the rest are still
				// registered.
				Class clazz = Class.forName(moethodClassName);
				NativeMethodInjectHelper.getInstance().registerClass(clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs once, after every class is registered. An empty or missing list returns before
		// reaching it.
		NativeMethodInjectHelper.getInstance().collectNativeMethods();
	}

	private void openNewWindow(String url) {
		if (openedUrls.contains(url)) {
			return;
		}

		openedUrls.add(url);
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("back_title", backTitle);
		// The list came from getStringArrayListExtra, so the cast holds. A null list gives the new
		// screen no native methods.
		intent.putExtra("method_class_names", (ArrayList)methodClassNames);
		startActivity(intent);
	}

	public void onLoadUrl(String url) {

	}
}
