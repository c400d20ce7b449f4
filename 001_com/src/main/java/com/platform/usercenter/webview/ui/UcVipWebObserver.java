/*
 * A lifecycle observer bound to one UcVipWebExtFragment that uploads page traces. On create it
 * records the initial URL, the creation time and baseline network byte counters, then uploads a
 * page_start trace. Resume, stop and destroy upload life traces, as do calls from the fragment and
 * PortalWebViewClient. Each life or load trace carries elapsed milliseconds, traffic rates since
 * creation, whether the current URL has a positive WebPro score, and the network name and
 * operator. uploadLoadTrace sends at most one load trace per observer.
 */
package com.platform.usercenter.webview.ui;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.trace.TraceUploader;
import com.jalrovik.traffic.NetTrafficStats;
import com.heytap.webpro.score.WebProScoreManager;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.tech_support.visit.util.UcVisitAnnotationHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.usercenter.memberwebview.WebviewPageTrace;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;

public class UcVipWebObserver extends UwsBaseObserver {
    private String mOriginalUrl;
    /**
     * These baselines are set in onCreate; before that they are 0, so the deltas would equal the
     * device totals.
     */
    private Long startTotalTransferBytes = 0L;
    private Long startTotalReceiveBytes = 0L;
    private long mCreateTime;
    private UcVipWebExtFragment mFragment;
    private boolean mUploadedLoad = false;//解决加载完成多次上报

    public UcVipWebObserver(UcVipWebExtFragment fragment) {
        mFragment = fragment;
        // Self-registration makes the lifecycle deliver the callbacks below without the fragment
        // wiring them up.
        fragment.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // getUrlPath dereferences getArguments, so the fragment must have been created with
        // arguments.
        mOriginalUrl = getUrlPath();
        mCreateTime = System.currentTimeMillis();
        startTotalReceiveBytes = NetTrafficStats.INSTANCE.getTotalReceiveBytes();
        startTotalTransferBytes = NetTrafficStats.INSTANCE.getTotalTransferBytes();
        uploadPageStartTrace();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        uploadLifeTrace("h5_resume");
    }


    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        super.onStop(owner);
        uploadLifeTrace("h5_stop");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        uploadLifeTrace("h5_destroy");
    }

    /**
     * 获取initUrl
     */
    private String getUrlPath() {
        // Prefers the "url" argument and falls back to the "$webext_fragment_uri" parcelable;
        // returns "" when neither is present.
        String url = mFragment.getArguments().getString("url", "");
        if (StringUtil.isEmpty(url)) {
            Uri uri = mFragment.getArguments().getParcelable("$webext_fragment_uri");
            if (uri != null) {
                url = uri.toString();
            }
        }
        return url;
    }

    private boolean isWhite(@NonNull String url) {
        int score = WebProScoreManager.getInstance().getScoreByUrl(url);
        // Any positive score counts as white; 0 or a negative score gives false.
        if (score > 0) {
            return true;
        }
        return false;
    }

    /**
     * 页面开始事件 visit 上报
     * @see com.alibaba.android.arouter.launcher.ARouter
     */
    private void uploadPageStartTrace() {
        int ctaState = 0;

        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
        if (ctaProvider != null){
            ctaState = ctaProvider.getCtaStatus();
        }

        TraceUploader.upload(WebviewPageTrace.pageStart(
                "page_start",
                UcVisitAnnotationHelper.getAnnotationDetail(mFragment.getClass()).pid,
                mOriginalUrl,
                ctaState + ""));
    }

    public void uploadLifeTrace(String key) {
        // prePage is always the initial URL, never the previous navigation.
        String prePage = mOriginalUrl;
        int ctaState = 0;

        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
        if (ctaProvider != null){
            ctaState = ctaProvider.getCtaStatus();
        }

        String currentPageUrl = "";
        if (mFragment != null && mFragment.mWebView != null){
            currentPageUrl = mFragment.mWebView.getCurShowUrl();
        }
        // For example, 5,000,000 bytes received at create and 5,600,000 now gives 600,000.
        long totalBytesReceive = NetTrafficStats.INSTANCE.getTotalReceiveBytes() - startTotalReceiveBytes;
        long totalBytesTransfer = NetTrafficStats.INSTANCE.getTotalTransferBytes() - startTotalTransferBytes;
        // Elapsed seconds used for the rates: 600,000 bytes over 3.0 s reports "200000.0". A zero
        // elapsed time makes the floating-point division yield "Infinity" or "NaN".
        double time = (System.currentTimeMillis() - mCreateTime) / 1000.0;
        // The millisecond field reads the clock again, so it can differ slightly from the time
        // used for the rates.
        TraceUploader.upload(WebviewPageTrace.pageLife(key, prePage, currentPageUrl, ctaState + "",
                (System.currentTimeMillis() - mCreateTime) + "",
                isWhite(currentPageUrl) + "",
                totalBytesTransfer / time + "",
                totalBytesReceive / time + "",
                UCDeviceInfoUtil.getNetworkName(BaseApp.mContext),
                UCDeviceInfoUtil.getOperators(BaseApp.mContext)));
    }

    public void uploadLoadTrace() {
        // The flag is never reset, so only the first onPageFinished for this observer produces a
        // load trace.
        if (mUploadedLoad) {
            return;
        }
        mUploadedLoad = true;
        String prePage = mOriginalUrl;
        int ctaState = 0;

        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
        if (ctaProvider != null){
            ctaState = ctaProvider.getCtaStatus();
        }

        String currentPageUrl = "";
        if (mFragment != null && mFragment.mWebView != null){
            currentPageUrl = mFragment.mWebView.getCurShowUrl();
        }
        long totalBytesReceive = NetTrafficStats.INSTANCE.getTotalReceiveBytes() - startTotalReceiveBytes;
        long totalBytesTransfer = NetTrafficStats.INSTANCE.getTotalTransferBytes() - startTotalTransferBytes;
        double time = (System.currentTimeMillis() - mCreateTime) / 1000.0;
        TraceUploader.upload(WebviewPageTrace.pageLoad(prePage, currentPageUrl, ctaState + "",
                (System.currentTimeMillis() - mCreateTime) + "",
                isWhite(currentPageUrl) + "",
                totalBytesTransfer / time + "",
                totalBytesReceive / time + "",
                UCDeviceInfoUtil.getNetworkName(BaseApp.mContext),
                UCDeviceInfoUtil.getOperators(BaseApp.mContext)));
    }
}
