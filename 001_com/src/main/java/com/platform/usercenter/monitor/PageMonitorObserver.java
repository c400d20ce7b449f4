/*
 * Measures how long a page takes to load and uploads the timings for a sampled share of pages. The
 * constructor registers the observer on the owner's lifecycle, and onCreate records the start time
 * and creates a fresh record. The page calls setDataPrepared once its data is ready and
 * setContentView with its root view. The first draw seen after the data is ready fixes the total
 * time, fills in page id, network type and operator, and uploads once. onCreate must run before
 * setDataPrepared, because that method writes into the record that onCreate creates.
 */
package com.platform.usercenter.monitor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.business.MonitorTrace;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tech_support.visit.entity.UcVisitPageInfo;
import com.platform.usercenter.tech_support.visit.util.UcVisitAnnotationHelper;
import com.platform.usercenter.tools.algorithm.SampleHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;

public class PageMonitorObserver extends UwsBaseObserver {
    private static final String TAG = "VipPageMonitorObserver";
    /**
     * Null until onCreate runs.
     */
    PageMonitorDto mPageMonitorDto;
    public LifecycleOwner mLifecycleOwner;
    /**
     * Set on the first draw that qualifies, so later draws send nothing.
     */
    private boolean mUploaded;
    private long mCreateTime;
    /**
     * Draws that come before setDataPrepared are ignored.
     */
    private boolean mDataFinish;

    public PageMonitorObserver(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Turns every draw of the view into a true value on the LiveData. postValue lets draw
     * callbacks reach observers on the main thread, and several posts made before one delivery
     * merge into a single value.
     */
    public static LiveData<Boolean> hookDraw(View view) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        view.getViewTreeObserver().addOnDrawListener(() -> liveData.postValue(true));
        return liveData;
    }

    private void collectData() {
        // The page id comes from the pid in an annotation on the owner's class when that pid is
        // non-empty; otherwise the class's simple name is used.
        UcVisitPageInfo pageInfo = UcVisitAnnotationHelper.getAnnotationDetail(mLifecycleOwner.getClass());
        if (pageInfo != null && !StringUtil.isEmpty(pageInfo.pid)) {
            mPageMonitorDto.pageId = pageInfo.pid;
        } else {
            mPageMonitorDto.pageId = mLifecycleOwner.getClass().getSimpleName();
        }
        // First content paint is the time from data ready to the counted draw. For example, a
        // total of 900 ms with data ready at 600 ms gives 300 ms.
        mPageMonitorDto.firstContentPaint = mPageMonitorDto.totalTime - mPageMonitorDto.dataPrepareTime;
        mPageMonitorDto.netType = String.valueOf(NetInfoHelper.getNetType(BaseApp.mContext));
        mPageMonitorDto.operateId = UCDeviceInfoUtil.getOperators(BaseApp.mContext);
    }

    private void realUploadData() {
        // The numbers are sent as strings, made by joining each value to an empty string.
        AutoTrace.Companion.get().upload(MonitorTrace.pageLoad(mPageMonitorDto.pageId, mPageMonitorDto.dataPrepareTime + "",
                mPageMonitorDto.firstContentPaint + "", mPageMonitorDto.totalTime + "",
                mPageMonitorDto.netType, mPageMonitorDto.operateId));
    }

    private void uploadData() {
        UCLogUtil.i(TAG, "mPageMonitorDto: " + JsonUtil.toJson(mPageMonitorDto));
        // The sampling rate comes from remote config and falls back to 0.1; SampleHelper decides
        // on each call whether this record is uploaded.
        double pageMonitorRate = UcConfigManager.getInstance().getValue("pageMonitorRate", 0.1, Double.class);
        boolean needSample = SampleHelper.isSampled(pageMonitorRate);
        if (needSample) {
            realUploadData();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mCreateTime = System.currentTimeMillis();
        mPageMonitorDto = new PageMonitorDto();
    }

    public void setContentView(View contentView) {
        PageMonitorObserver.hookDraw(contentView).observe(mLifecycleOwner, b -> {
            // Draws are skipped until the data is prepared and after the first upload, so each
            // observer sends at most one record.
            if (!b || !mDataFinish || mUploaded) {
                return;
            }
            mUploaded = true;
            // If the data finished after the first draw, the total ends at the first draw that
            // follows setDataPrepared.
            long totalTime = System.currentTimeMillis() - mCreateTime;
            mPageMonitorDto.totalTime = totalTime;
            collectData();
            uploadData();
        });
    }

    public void setDataPrepared() {
        mDataFinish = true;
        // Measured from onCreate. A second call overwrites the time, and mDataFinish stays true.
        mPageMonitorDto.dataPrepareTime = System.currentTimeMillis() - mCreateTime;
    }

    /**
     * Holds one page's times in milliseconds along with its labels; it is serialized to JSON only
     * for the log line.
     */
    private static class PageMonitorDto {
        //总时间
        public long totalTime;
        //数据准备时间
        public long dataPrepareTime;
        //首屏
        public long firstContentPaint;
        //页面id
        public String pageId;
        //网络状态
        public String netType;
        //运营商
        public String operateId;
    }
}
