/*
 * Gives the app one shared entry point for config center data, reached through getInstance. Each
 * public call first creates the manager it needs if missing, then passes the work on. The map,
 * string and file managers all share one cloud config wrapper, so they read and update through the
 * same controller. Builder.build should run before any other call: it sets the application
 * context, the network callback and initParam. The wrapper reads that callback only once, when it
 * is first created.
 */
package com.platform.usercenter.configcenter;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfigNetworkCallback;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.configcenter.data.param.ConfigInitParam;
import com.platform.usercenter.configcenter.manager.ConfigFileManager;
import com.platform.usercenter.configcenter.manager.ConfigMapManager;
import com.platform.usercenter.configcenter.manager.ConfigStringManager;
import com.platform.usercenter.configcenter.manager.ConfigUpdateManager;
import com.platform.usercenter.configcenter.repository.db.ConfigDatabase;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 配置管理中心，分离三种数据类型配置，单独写Manger进行管理
 * 1、map映射配置（k-v已string来做）---ConfigMapManager
 * 2、字符串配置（支持任意class,用json来做传输与存储）---ConfigStringManager
 * 3、文件配置（h5配置，icon，boot）---ConfigFileManager
 */
public class UcConfigManager {


    private static String TAG = "UcConfigManager";


    /**
     * 用于业务外部回调用户状态以及请求状态
     */
    IConfigNetworkCallback configNetworkCallback;

    /**
     * Set only by Builder.build. It is null when that builder was given no custom map.
     */
    public ConfigInitParam initParam;
    /**
     * Created on first use by getCloudConfigCtrlWrapper, then handed to each manager that needs
     * it. From then on the same instance serves every map, string and file request.
     */
    CloudConfigCtrlWrapper cloudConfigCtrlWrapper = null;
    ConfigMapManager mapManager = null;
    ConfigStringManager stringManager = null;
    ConfigFileManager fileManager = null;
    ConfigUpdateManager updateManager = null;

    /**
     * Each check method builds its manager only while the field is null, so the first call pays
     * the cost and later calls reuse it. Every public method calls its check before touching the
     * field.
     */
    private void checkFileManager() {
        if (fileManager == null) {
            fileManager = new ConfigFileManager(getCloudConfigCtrlWrapper());
        }
    }

    private void checkMapManager() {
        if (mapManager == null) {
            mapManager = new ConfigMapManager(getCloudConfigCtrlWrapper());
        }

    }

    private void checkStringManager() {

        if (stringManager == null) {
            stringManager = new ConfigStringManager(getCloudConfigCtrlWrapper());
        }
    }

    /**
     * Unlike the other managers, the update manager is built without the cloud config wrapper.
     */
    private void checkUpdateManager() {
        if (updateManager == null) {
            updateManager = new ConfigUpdateManager();
        }
    }

    public static UcConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * once, so INSTANCE is created exactly once.
     */
    private static class SingletonHolder {
        private static final UcConfigManager INSTANCE = new UcConfigManager();
    }

    public void updateAllConfig() {
        checkUpdateManager();
        updateManager.updateAllConfig();
    }

    /**
     * 添加mapconfig 更新回调
     */
    public void addConfigUpdateCallback(ConfigCallback<Map<String, String>> configUpdateCallback) {
        checkMapManager();
        mapManager.addConfigUpdateCallback(configUpdateCallback);
    }

    public void addCustomUpdateCallback(ConfigCallback<Object> configCallback) {
        checkUpdateManager();
        updateManager.addCustomUpdateCallback(configCallback);
    }

    public void removeCustomUpdateCallback(ConfigCallback<Object> configCallback){
        checkUpdateManager();
        updateManager.removeCustomUpdateCallback(configCallback);
    }

    /**
     * 云控CTRL 生成器
     */
    public CloudConfigCtrlWrapper getCloudConfigCtrlWrapper() {
        // configNetworkCallback is passed in only here, at creation. A callback set after the
        // first call does not reach an existing wrapper.
        if (cloudConfigCtrlWrapper == null) {
            cloudConfigCtrlWrapper = new CloudConfigCtrlWrapper(configNetworkCallback);
        }
        return cloudConfigCtrlWrapper;
    }


    //根据key,获取value
    public  <T> T getValue(String key, T defaultValue, Class<T> cls) {
        checkMapManager();
        return mapManager.getValue(key, defaultValue, cls);

    }

    //根据key,获取type value(数组或class)
    public  <T> T getTypeValue(String key, T defaultValue, Type type) {
        // Reads the raw JSON through the map config, with "" as the fallback. For example, key
        // "list" stored as "[1,2]" with a List<Integer> type gives [1, 2]. A missing or empty
        // value gives defaultValue.
        String value = getInstance().getValue(key, "", String.class);
        if (StringUtil.isEmpty(value)) {
            return defaultValue;
        }

        T back = null;
        // If the stored text is not valid JSON for the type, the error is logged and null is
        // returned, not defaultValue.
        try {
            back = new Gson().fromJson(value, type);
        } catch (Exception e) {
            UCLogUtil.e(TAG,e);
        }
        return back;

    }

    /**
     * 获取config  —key-value
     */
    public ConfigCommonResponse<Map<String, String>> getMapConfig() {
        checkMapManager();
        return mapManager.getMapConfig();
    }

    /**
     * 获取config  string 类型
     */
    public ConfigCommonResponse<String> getStringConfig(ConfigTypeEnum configTypeEnum) {
        checkStringManager();
        return stringManager.getStringConfig(configTypeEnum);
    }


    /**
     * 文件下载
     */
    public  LiveData<ConfigCommonResponse<File>> updateFile(ConfigTypeEnum configTypeEnum) {
        checkFileManager();
        // Passes no callback, so results arrive only through the returned LiveData.
        return fileManager.updateFile(configTypeEnum, null);
    }

    public  void updateFile(ConfigTypeEnum configTypeEnum, ConfigCallback<File> callback) {
        checkFileManager();
        fileManager.updateFile(configTypeEnum, callback);
    }

    /**
     * 更新Config MAP对象
     */
    public  LiveData<ConfigCommonResponse<Map<String, String>>> updateMapConfig() {
        checkMapManager();
        return mapManager.updateMapConfig();
    }

    /**
     * 更新Config 字符串配置
     */
    public  LiveData<ConfigCommonResponse<String>> updateStringConfig(ConfigTypeEnum configTypeEnum) {
        checkStringManager();
        return stringManager.updateStringConfig(configTypeEnum);
    }

    /**
     * 回调获取 ConfigMap
     */
    public  void updateMapConfig(ConfigCallback<Map<String, String>> configCallback) {
        checkMapManager();
        mapManager.updateMapConfig(configCallback);
    }

    /**
     * 回调获取字符串配置
     */
    public  void updateStringConfig(ConfigTypeEnum configTypeEnum, ConfigCallback<String> configCallback) {
        checkStringManager();
        stringManager.updateStringConfig(configTypeEnum, configCallback);
    }


    public static final class Builder {
        IConfigNetworkCallback iConfigNetworkCallback;
        Map<String, String> customMap;
        ConfigInitParam configInitParam;

        public Builder setConfigNetworkCallback(IConfigNetworkCallback iConfigNetworkCallback) {
            this.iConfigNetworkCallback = iConfigNetworkCallback;
            return this;
        }

        //添加需要云控策略的参数
        public Builder setCustomMap(Map<String, String> customMap) {
            this.customMap = customMap;
            return this;
        }

        /**
         * Returns nothing: it sets fields on the singleton, so it should run before the first
         * config call.
         */
        public void build(Context context) {


            // Fills BaseApp.mContext only if it is still empty, using the application context so
            // no Activity is held. The cloud config wrapper reads this context when it is created.
            if (BaseApp.mContext == null && context != null) {
                BaseApp.mContext = context.getApplicationContext();
            }
            // 初始化云控数据库
            ConfigDatabase.getInstance();

            UcConfigManager.getInstance().configNetworkCallback = iConfigNetworkCallback;
            // With no custom map, configInitParam stays null, which clears initParam on the
            // singleton.
            if (customMap != null) {
                configInitParam = new ConfigInitParam();
                configInitParam.customMap = customMap;
            }
            UcConfigManager.getInstance().initParam = configInitParam;
        }

    }
}
