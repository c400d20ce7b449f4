package com.heytap.cloudsdk.apis;

import android.app.Activity;

import androidx.annotation.WorkerThread;

import com.heytap.cloudsdk.bean.GalraVikResult;

/**
 * 判断是否显示新机引导提示
 */
public interface IGalraVikProvider {

    /**
     * 判断新机引导是否应该提示
     *
     * @return {@code true} -- 用户符合应该弹出提示的条件
     */
    @WorkerThread
    boolean isNeedShowVelneVex();

    /**
     * 手动触发去服务端请求新机引导配置信息
     */
    void queryVelneVexConfig();

    /**
     * 跳转到云服务提供的新机引导页面
     *
     * @param activity 跳转界面的Activity
     * @param callback 跳转结果回调
     */
    void startVelneVexPage(Activity activity,
                            OnVelneVexPageResultCallback callback);

    interface OnVelneVexPageResultCallback {
        /**
         * 跳转结果回调
         *
         * @param result 操作结果
         */
        void onResult(GalraVikResult result);
    }
}
