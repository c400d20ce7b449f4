/*
 * Singleton that forwards statistics calls to one IStatistics implementation, which is a
 * StatisticsUtil from construction until setInstall replaces it. Each forwarding method first
 * calls existInstall(), which is true when no implementation is set, and then returns without
 * effect; in that case getAppCode returns 0. The V2 methods also need the implementation to be an
 * IStatisticsV2 and otherwise log a warning instead of forwarding. The overloads that take appId
 * or componentName have empty bodies, so events sent through them are never recorded.
 */
package com.platform.usercenter.account.support.webview;

import android.content.Context;

import com.heytap.service.accountsdk.IStatistics;
import com.platform.usercenter.account.support.statistics.StatisticsUtil;
import com.platform.usercenter.account.support.statistics.v2.IStatisticsV2;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;

/**
 * 统计实现的设置方式：
 * <p>
 * 1.主动调用 Install，
 * 2.外部自行设置
 *
 */
public class StatisticsManager implements IStatisticsV2 {

    private static final String TAG = "StatisticsManager";

    /**
     * Target of all forwarding; null turns every statistics call into a no-op.
     */
    private IStatistics install;

    /**
     * Private so that the holder's instance is the only one; it installs the default
     * implementation.
     */
    private StatisticsManager() {
        setInstall(new StatisticsUtil());
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, which the JVM does once under
         * class-initialization locking on the first getInstance call.
         */
        private static StatisticsManager INSTANCE = new StatisticsManager();
    }

    public static StatisticsManager getInstance() {
        return StatisticsManager.SingletonHolder.INSTANCE;
    }

    /**
     * 返回 true 表示尚未设置统计实现
     */
    public boolean existInstall() {
        return install == null;
    }

    @Override
    public int getAppCode(Context context) {
        // A missing implementation and an implementation that returns 0 give the same result, so
        // callers cannot tell them apart.
        if (existInstall()) {
            return 0;
        }
        return install.getAppCode(context);
    }

    @Override
    public void onBaseEvent(Context context, String appId, String event, String super_attribute, String attribute, Map<String, String> maps) {
        //无用
    }

    @Override
    public void onCommon(Context context, String appId, String event, String super_property, String property, Map<String, String> maps) {
        //无用
    }

    /**
     * Records nothing, like the other overloads that take super and plain properties.
     */
    @Override
    public void onCommon(Context context, String appId, String event, String super_property, String property, Map<String, String> maps, boolean onlybsd) {

    }

    @Override
    public void onCommon(Context context, String appId, String event, Map<String, String> maps, boolean onlybsd) {
        // Unlike most of the other guards, this one logs before returning, and the logged value is
        // always true here.
        if (existInstall()) {
            UCLogUtil.e(TAG, "existInstall() = " + existInstall());
            return;
        }
        install.onCommon(context, appId, event, maps, onlybsd);
    }

    @Override
    public void onCommonV2(Context context, String appId, String event, Map<String, String> maps) {
        if (existInstall()) {
            UCLogUtil.e(TAG, "existInstall() = " + existInstall());
            return;
        }
        // V2 calls reach the implementation only if it also implements IStatisticsV2; a plain
        // IStatistics only gets the warning.
        if (install instanceof IStatisticsV2) {
            ((IStatisticsV2) install).onCommonV2(context, appId, event, maps);
        } else {
            UCLogUtil.w(TAG, "IStatisticsV2 not install onCommonV2 ");
        }
    }

    @Override
    public void onDebug(Context context, boolean debugMode) {
        if (existInstall()) {
            return;
        }
        install.onDebug(context, debugMode);
    }

    @Override
    public void onError(Context context) {
        if (existInstall()) {
            return;
        }
        install.onError(context);
    }

    @Override
    public void onEvent(Context context, String appId, String event, String componentName,
                        Map<String, String> maps) {
        //无用
    }

    @Override
    public void onKVEvent(Context context, String appId, String event, String componentName,
                          Map<String, String> maps) {
        //无用
    }

    /**
     * Only this shorter overload forwards; the variant with appId and componentName records
     * nothing.
     */
    @Override
    public void onKVEvent(Context context, String event, Map<String, String> maps) {
        if (existInstall()) {
            return;
        }
        install.onKVEvent(context, event, maps);
    }

    @Override
    public void onKVEventEnd(Context context, String appId, String event,String componentName) {
        //无用
    }

    @Override
    public void onKVEventEnd(Context context, String event) {
        if (existInstall()) {
            return;
        }
        install.onKVEventEnd(context, event);
    }

    @Override
    public void onKVEventStart(Context context, String appId, String event,String componentName,
                               Map<String, String> maps) {
        //无用
    }

    /**
     * Forwarded without any pairing check; matching each start with onKVEventEnd is left to the
     * implementation.
     */
    @Override
    public void onKVEventStart(Context context, String event, Map<String, String> maps) {
        if (existInstall()) {
            return;
        }
        install.onKVEventStart(context, event, maps);
    }

    @Override
    public void onKVEventV2(Context context, String event, Map<String, String> maps) {
        if (existInstall()) {
            return;
        }
        if (install instanceof IStatisticsV2) {
            ((IStatisticsV2) install).onKVEventV2(context, event, maps);
        } else {
            UCLogUtil.w(TAG, "IStatisticsV2 not install onKVEventV2 ");
        }
    }

    @Override
    public void removeSsoID(Context context) {
        if (existInstall()) {
            return;
        }
        install.removeSsoID(context);
    }

    /**
     * Takes effect for every later call; passing null switches all forwarding off until another
     * implementation is set.
     */
    public void setInstall(IStatistics install) {
        this.install = install;
    }

    @Override
    public void setNearxTrackNetEnable(boolean enable) {
        // No existInstall() guard is needed here: with a null install, instanceof is false, so the
        // warning is logged and no NullPointerException occurs.
        if (install instanceof IStatisticsV2) {
            ((IStatisticsV2) install).setNearxTrackNetEnable(enable);
        } else {
            UCLogUtil.w(TAG, "IStatisticsV2 not install setNearxTrackNetEnable ");
        }
    }

    @Override
    public void setSsoID(Context context, String id) {
        if (existInstall()) {
            return;
        }
        install.setSsoID(context, id);
    }

    @Override
    public void uploadNowV2() {
        // An implementation that is set but not V2 only gets the warning, so no upload takes
        // place.
        if (existInstall()) {
            return;
        }
        if (install instanceof IStatisticsV2) {
            ((IStatisticsV2) install).uploadNowV2();
        } else {
            UCLogUtil.w(TAG, "IStatisticsV2 not install uploadNowV2 ");
        }
    }
}
