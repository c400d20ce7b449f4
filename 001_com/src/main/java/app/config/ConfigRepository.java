/*
 * Acts as the app's config Repository singleton and answers reads of system config, preference
 * string sets and scene verification URLs. It holds three helpers that its getters create on first
 * use, plus an agreement holder that other code fills in. readConfig looks a key up in a system
 * config map and converts the text to the requested type. Verification URLs come from the
 * ConfigHelper in two steps: scene id to type name, then type name to URL. That lookup runs either
 * synchronously or deferred inside a ComputeLiveData. refreshConfig hands a DispatchTask bound to
 * this repository to the network executor.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.platform.account.base.data.AcSourceInfo;

import app.account.config.AgreementHolder;
import app.account.config.ConfigHelper;
import app.account.config.ItemListHolder;
import app.account.config.ItemListStore;
import app.account.ui.DispatchTask;
import app.callback2.Repository;
import app.component.ProviderRouter;
import app.executor.AppExecutors;
import app.livedata.ComputeLiveData;
import app.sysconfig.SystemConfigReader;
import account.nearlog.LogUtil2;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Repository orchestrating configuration retrieval tasks.
 */
public class ConfigRepository implements Repository {

    public ItemListHolder configStore = null;
    public AgreementHolder agreementSource;
    public ItemListStore prefStore = null;
    public ConfigHelper verificationSource = null;


    public static class SingletonHolder {
        public static final ConfigRepository instance = new ConfigRepository();
    }

    /**
     * Lazily creates the config store.
     */
    public final ItemListHolder getConfigStore() {
        if (configStore == null) {
            configStore = new ItemListHolder();
        }
        return configStore;
    }

    /**
     * 读取本地系统配置的值，ac_app_config_biz_v1 为空时读取 usercenter_system_config
     *
     * @param key       key
     * @param writeBack 未读到配置时返回的默认值
     * @param tClass    clazz
     * @param <T>       泛型
     * @return T 对象
     */
    public <T> T readConfig(String key, T writeBack, Class<T> tClass) {
        // getConfigStore is called only so the store exists; its result is not used by this
        // lookup.
        Objects.requireNonNull(getConfigStore());
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        Map<String, String> configMap = SystemConfigReader.readConfigMap(context, "ac_app_config_biz_v1");
        // The first map wins whenever it is non-empty, even if it lacks the key, and then
        // usercenter_system_config is not consulted. Example: if ac_app_config_biz_v1 gives a null
        // or empty map, the key is read from usercenter_system_config instead.
        String value = (configMap == null || configMap.isEmpty()
                ? SystemConfigReader.readConfigMap(context, "usercenter_system_config") : configMap).get(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                // A null or empty value returns the caller's default unchanged. String targets get
                // the raw value without parsing. Any other type is parsed from JSON with Gson, and
                // on any exception the default is returned after the error is logged.
                if (tClass == String.class) {
                    writeBack = (T) value;
                } else {
                    writeBack = new Gson().fromJson(value, tClass);
                }
            } catch (Exception e) {
                LogUtil2.logException(e);
            }
        }
        return writeBack;
    }

    /**
     * Lazily creates the preference store.
     */
    public final ItemListStore getPrefStore() {
        if (prefStore == null) {
            prefStore = new ItemListStore();
        }
        return prefStore;
    }
    /**
     * 读取本地 SharedPreferences 中的字符串集合
     *
     * @param key       key
     * @param writeBack 未使用，不存在时返回 null
     * @return 字符串集合
     */
    @Override
    public HashSet<String> readStringSet(String key, Set<String> writeBack) {
        // The preference store is created first, but the set itself is read straight from the
        // account_sp SharedPreferences file.
        Objects.requireNonNull(getPrefStore());
        // writeBack is ignored and a missing key yields null.
        return (HashSet) ProviderRouter.InstanceHolder.instance.appContext
                .getSharedPreferences("account_sp", Context.MODE_PRIVATE).getStringSet(key, null);
    }

    /**
     * 异步计算，结果通过 LiveData 返回
     */
    @Override
    public LiveData<String> observeVerificationUrl(String sceneId, AcSourceInfo sourceInfo) {
        return new ComputeLiveData() {
            @Override
            public Object compute() {
                // The lookup runs inside compute rather than during this call, and it uses the
                // lazily created ConfigHelper.
                return getVerificationSource().getConfigValueBySource(sceneId, sourceInfo);
            }
        }.getLiveData();
    }

    /**
     * Lazily creates the verification source.
     */
    public final ConfigHelper getVerificationSource() {
        if (verificationSource == null) {
            verificationSource = new ConfigHelper();
        }
        return verificationSource;
    }

    /**
     * 同步获取场景对应的验证 URL
     *
     * @param sceneId    scene id
     * @param sourceInfo source info
     * @param context    context
     * @return 验证 URL，场景类型为空时返回空串
     */
    @Override
    public String fetchVerificationUrl(String sceneId, AcSourceInfo sourceInfo, Context context) {
        ConfigHelper configHelper = getVerificationSource();
        String typeName = configHelper.getConfigValue(sceneId);
        String verificationUrl = "";
        // An empty type name gives the empty string without asking for a URL. Otherwise the
        // resolved type name, not the raw scene id, is what selects the URL.
        if (TextUtils.isEmpty(typeName)) {
            LogUtil2.logWarningTagged("ei.a", "getVerificationUrlSyc: sceneId is null");
        } else {
            verificationUrl = configHelper.getVerifyUrlBySceneId(typeName, sourceInfo, context);
        }
        return verificationUrl;
    }

    /**
     * Runs the dispatch task on the network executor.
     */
    public void refreshConfig() {
       // Each call submits a new DispatchTask that carries this repository and the value 4.
       AppExecutors.Holder.instance.networkExecutor.execute(new DispatchTask(this, 4));
    }
}
