/*
 * Process-wide entry point that starts the dynamic UI engine from a RapidDynamicuiInfo. init
 * passes the settings to shared components in a fixed order: native view map, initializer, cloud
 * file manager, configuration callback, data reporting, log flag, and last the update engine.
 * Later callers read the stored application context, which throws until init has run. Widget
 * registration is forwarded to RapidConfig and RapidChooser.
 */
package com.heytap.nearx.dynamicui;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import com.heytap.nearx.dynamicui.data.LocalizeLanguageManager;
import com.heytap.nearx.dynamicui.framework.RapidChooser;
import com.heytap.nearx.dynamicui.framework.RapidConfig;
import com.heytap.nearx.dynamicui.framework.RapidInitializer;
import com.heytap.nearx.dynamicui.server.RapidUpdateEngine;
import com.heytap.nearx.dynamicui.server.cloudfile.CloudFileManager;
import com.heytap.nearx.dynamicui.statistic.DataReportHandler;
import com.heytap.nearx.dynamicui.view.RapidViewObject;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class RapidManager {
  public static final String TAG = "DynamicUI";
  private Context mApplicationContext;
  public CloudFileManager cloudFileManager;
  public boolean logControl = false;
  private WeakReference<Activity> debugActivity;
  /**
   * On each configuration change, such as a locale switch, the current language is refreshed in
   * LocalizeLanguageManager; low-memory events are ignored.
   */
  private ComponentCallbacks mComponentCallbacks = new ComponentCallbacks() {
    @Override public void onConfigurationChanged(Configuration newConfig) {
      LocalizeLanguageManager.getInstance().updateCurrentLanguage();
    }

    @Override public void onLowMemory() {

    }
  };

  private RapidManager() {
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, when getInstance first touches this class, without
   * explicit locking.
   */
  private static class SingleTonHoler {
    private static RapidManager INSTANCE = new RapidManager();
  }

  public static RapidManager getInstance() {
    return SingleTonHoler.INSTANCE;
  }

  public boolean init(RapidDynamicuiInfo info) {
    mApplicationContext = info.getAppContext();
    RapidConfig.setNativeViews(info.getmViewMap());
    RapidInitializer.initialize(mApplicationContext);
    cloudFileManager = info.getCloudFileManager();
    // The public field is assigned before initManager runs, and the manager receives the whole
    // settings object.
    cloudFileManager.initManager(info);
    mApplicationContext.registerComponentCallbacks(mComponentCallbacks);
    DataReportHandler.getInstance().init(info);
    logControl = info.getLogControl();
    RapidUpdateEngine.getInstance().initEngine();
    return true;
  }

  /**
   * The Activity is held weakly so this singleton does not keep it alive after it is destroyed.
   */
  public void setDebugActivity(Activity activityWeakReference) {
    this.debugActivity = new WeakReference<>(activityWeakReference);
  }

  public WeakReference<Activity> getDebugActivity() {
    return debugActivity;
  }

  /**
   * Throws before init instead of returning null, so callers that run too early fail at once.
   */
  public Context getApplicationContext() {
    if (mApplicationContext == null) {
      throw new RuntimeException("RapidManager is not init");
    }
    return mApplicationContext;
  }

  public void addNativeViewsMap(Map<String, String> widgetMap) {
    // Uses the same RapidConfig.setNativeViews call that init makes with the builder's default
    // view map.
    RapidConfig.setNativeViews(widgetMap);
  }

  public Map getNativeViewsMap() {
    return RapidConfig.getNativeViews();
  }

  /**
   * 添加用户自定义控件
   *
   * @param type 控件类型
   * @param view 控件对应的 RapidViewObject 类
   */
  public void addUserWidgetView(String type, Class<? extends RapidViewObject> view) {
    RapidChooser.getInstance().addUserWidgetView(type, view);
  }
}
