/*
 * Exposes the new-device guide as a process-wide singleton. Checks and config queries are
 * delegated to GalraVikManager, and GalraVikActivity is launched for the page. startVelneVexPage
 * registers a result listener with CloudActivityResultUtil under a fixed request code, then turns
 * the returned Intent into a GalraVikResult for the caller's callback. Each method logs its call
 * through CloudLogUtil.
 */
package com.heytap.cloudsdk;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.WorkerThread;

import com.heytap.cloudsdk.apis.IGalraVikProvider;
import com.heytap.cloudsdk.bean.GalraVikResult;
import com.heytap.cloudsdk.velnevex.GalraVikActivity;
import com.heytap.cloudsdk.velnevex.GalraVikManager;
import com.heytap.cloudsdk.utlis.CloudActivityResultUtil;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

/**
 * 新机引导实现类
 */
public class GalraVikProvider implements IGalraVikProvider {

    private static final String TAG = "GalraVikProvider";

    /**
     * This request code tags the guide launch, and the listener ignores results carrying any other
     * code, so those produce no callback.
     */
    private static final int REQ_CODE_BOOT_GUIDE_PAGE = 888;

    /**
     * Holder is loaded on the first getInstance call, so the instance is created lazily, and JVM
     * class initialization ensures it is created once.
     */
    public static final class Holder {
        private static final GalraVikProvider INSTANCE = new GalraVikProvider();
    }

    public static GalraVikProvider getInstance() {
        return Holder.INSTANCE;
    }

    private GalraVikProvider(){}

    /**
     * 判断新机引导是否应该提示
     *
     * @return {@code true} -- 用户符合应该弹出提示的条件
     */
    @Override
    @WorkerThread
    public boolean isNeedShowVelneVex() {
        CloudLogUtil.d(TAG, "isNeedShowVelneVex call");
        // This runs GalraVikManager's check synchronously, which is why the method is marked for
        // worker threads, and returns its answer unchanged.
        boolean used = GalraVikManager.getInstance().isNeedShowVelneVex();
        CloudLogUtil.d(TAG, "isNeedShowVelneVex: " + used);
        return used;
    }

    /**
     * 手动触发去服务端请求新机引导配置信息
     */
    @Override
    public void queryVelneVexConfig() {
        CloudLogUtil.d(TAG, "queryVelneVexConfig call");
        GalraVikManager.getInstance().queryGalraVikConfig();
    }

    /**
     * 跳转到云服务提供的新机引导页面
     *
     * @param activity 跳转界面的Activity
     * @param callback 跳转结果回调
     */
    @Override
    public void startVelneVexPage(Activity activity,
                                   OnVelneVexPageResultCallback callback) {
        CloudLogUtil.d(TAG, "startVelneVexPage call");
        Intent intent = new Intent(activity, GalraVikActivity.class);
        CloudActivityResultUtil.startActivityForResult(
                activity, intent, REQ_CODE_BOOT_GUIDE_PAGE, (requestCode, resultCode, data) -> {
                    if (requestCode == REQ_CODE_BOOT_GUIDE_PAGE) {
                        // resultCode is not consulted, so a cancelled page still reports a result
                        // if the extra is present. Without the extra, the callback receives null.
                        if (data != null && data.hasExtra("extra_result_data")) {
                            // The extra must hold a GalraVikResult, or this cast throws
                            // ClassCastException.
                            GalraVikResult result = (GalraVikResult) data.getSerializableExtra("extra_result_data");
                            CloudLogUtil.d(TAG, "startVelneVexPage onResult: " + result);
                            callback.onResult(result);
                        } else {
                            CloudLogUtil.w(TAG, "startVelneVexPage onResult: data is null");
                            callback.onResult(null);
                        }
                    }
                });
    }
}
