/*
 * Hosts the vip web pages. On create it copies a nested extras bundle into the intent, colors the
 * navigation bar, adapts to window insets and uploads a "page_start" trace. A back press uploads
 * "page_back". uploadTrace takes the page URL from the "url" extra, or else from the "$webext_uri"
 * parcelable, and takes the CTA status from a router-provided provider, with 0 when none is found.
 * finish passes through CommonUiHookHelper before the normal finish.
 */
package com.platform.usercenter.webview.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.trace.TraceUploader;
import com.platform.usercenter.vip.webview.ui.WebExtCompatActivity;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tech_support.visit.util.UcVisitAnnotationHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.usercenter.memberwebview.R;
import com.platform.usercenter.usercenter.memberwebview.WebviewPageTrace;
import com.platform.usercenter.util.CommonUiHookHelper;
import com.platform.usercenter.util.NavigationCommonUtils;

@Keep
@VisitPage(ignore = true)
public class UcVipWebCompatActivity extends WebExtCompatActivity {

    private static final String TAG = "UcVipWebCompatActivity";
    /**
     * Key of a nested Bundle whose entries putExtras lifts to the top level of the intent, so that
     * getStringExtra("url") in uploadTrace can see them.
     */
    public static final String EXTRA_WEBEXT_BUNDLE = "$webext_ext_bundle";
    private void putExtras(Intent intent) {
        Bundle bundle = intent.getBundleExtra(EXTRA_WEBEXT_BUNDLE);
        if(bundle != null){
            intent.putExtras(bundle);
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The merge runs after super.onCreate, so only code from here on, such as uploadTrace,
        // sees the flattened extras.
        if (getIntent() != null){
            putExtras(getIntent());
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.usercenter_ui_page_background_color));
        View decorView = getWindow().getDecorView();

        if (Version.hasR()) {
            // This branch uses WindowInsets.Type and getInsetsIgnoringVisibility, which need API
            // 30. The adapter gets the navigation-bar insets even while the bar is hidden.
            decorView.setOnApplyWindowInsetsListener((View view, WindowInsets windowInsets) -> {
                NavigationCommonUtils.taskbarAdapter(UcVipWebCompatActivity.this, windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()), ContextCompat.getColor(UcVipWebCompatActivity.this, R.color.usercenter_ui_page_background_color), view);
                // Returning CONSUMED stops the insets from reaching child views, so this listener
                // is their only handler.
                return WindowInsets.CONSUMED;
            });
        } else {
            NavigationCommonUtils.scrollPageNeedStatusBarPadding(this, decorView);
            // Setting 0 makes the navigation bar transparent and overrides the color set a few
            // lines above.
            getWindow().setNavigationBarColor(0);
        }
        uploadTrace("page_start");
    }

    @Override
    public void finish() {
        CommonUiHookHelper.hookFinish(this, getIntent());
        super.finish();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The trace runs after super.onBackPressed, which may already have started finishing;
        // getIntent still returns the launch intent.
        uploadTrace("page_back");
    }

    private void uploadTrace(String eventType){
        String url = getIntent().getStringExtra("url");
        if (StringUtil.isEmpty(url)) {
            Uri uri = getIntent().getParcelableExtra("$webext_uri");
            if (uri != null) {
                url = uri.toString();
            }
        }

        // Stays 0 when the router finds no CTA provider and is sent as the string "0".
        int ctaState = 0;
        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
        if (ctaProvider != null){
            ctaState = ctaProvider.getCtaStatus();
        }
        TraceUploader.upload(WebviewPageTrace.pageStart(eventType, UcVisitAnnotationHelper.getAnnotationDetail(getClass()).pid, url, "" + ctaState));
    }

}
