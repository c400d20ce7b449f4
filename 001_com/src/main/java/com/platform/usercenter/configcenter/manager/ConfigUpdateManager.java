/*
 * Starts three independent refreshes at once: the key-value map, the domain white list and the
 * normal white list. None of them waits for another. Only the map result is passed on to the
 * custom callbacks. The domain list result is handed to the web score manager. The normal list is
 * only stored by the string manager.
 */
package com.platform.usercenter.configcenter.manager;

import com.heytap.webpro.score.WebProScoreManager;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.configcenter.UcConfigManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Refreshes every config: the key-value map and the string configs. The custom callbacks hear of
 * each finished map update.
 */
public class ConfigUpdateManager {

    private final List<ConfigCallback<Object>> customCallbacks = new CopyOnWriteArrayList<>();

    public void updateAllConfig() {
        UcConfigManager.getInstance().updateMapConfig(response -> {
            // Success keeps the merged map as plain Object data. Failure keeps the code and
            // message but drops any data.
            ConfigCommonResponse<Object> custom = response.isSuccess()
                    ? ConfigCommonResponse.success(response.data)
                    : ConfigCommonResponse.error(response.code, response.msg);
            for (ConfigCallback<Object> callback : customCallbacks) {
                callback.onResponse(custom);
            }
        });
        UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.DOMAIN_WHITE_LIST, response -> {
            // Only a successful fetch replaces the score manager's list, so a failure keeps its
            // previous one.
            if (response.isSuccess()) {
                WebProScoreManager.getInstance().setDomainScoreListString(response.data);
            }
        });
        UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.NORMAL_WHITE_LIST, null);
    }

    public void addCustomUpdateCallback(ConfigCallback<Object> configCallback) {
        // The same callback is added once only. The copy-on-write list lets callbacks add or
        // remove themselves while a map result is being delivered.
        if (configCallback != null && !customCallbacks.contains(configCallback)) {
            customCallbacks.add(configCallback);
        }
    }

    public void removeCustomUpdateCallback(ConfigCallback<Object> configCallback) {
        customCallbacks.remove(configCallback);
    }
}
