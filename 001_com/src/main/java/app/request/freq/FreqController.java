/*
 * Decides whether a keyed request may run by asking an ordered list of frequency strategies, and
 * tells them when requests start and finish. The builder reads a JSON config from the config
 * repository, falls back to a bundled asset, takes the object named by the caller, and creates
 * strategies by name with that object. A caller calls allowRequest before a request and
 * notifyResult after it, so the strategies get both the start and the finish for the same key.
 */
package app.request.freq;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config.ConfigRepository;
import app.common.io.FileUtils;
import log.LogUtil;

public class FreqController {

    public List<FreqStrategy> strategies;

    private FreqController(Context context, List<FreqStrategy> strategies) {
        this.strategies = strategies;
    }

    /**
     * Reports the finished request to every strategy in list order.
     */
    public void notifyResult(String key, boolean success) {
        for (FreqStrategy strategy : strategies) {
            strategy.onRequestFinished(key, success);
        }
    }

    /**
     * All strategies are checked before any of them is told of a start, so a refused request
     * leaves every strategy without a start call. The first strategy that interrupts decides, and
     * later ones are not asked. With no strategies the method returns true.
     */
    public boolean allowRequest(String key) {
        for (FreqStrategy strategy : strategies) {
            if (strategy.isInterrupted(key)) {
                LogUtil.logInfoTagged("AcFreqController", key + " request is interrupted by " + strategy.getClass().getCanonicalName());
                return false;
            }
        }
        for (FreqStrategy strategy : strategies) {
            strategy.onRequestStart(key);
        }
        return true;
    }

    public static class FreqControllerBuilder {
        public List<FreqStrategy> strategies;
        public Context context;
        public JSONObject config;

        public FreqControllerBuilder(Context context, String name) {
            this.context = context;
            // Any failure while reading or parsing is logged and leaves config null. This includes
            // a missing entry for name, because getJSONObject throws when the key is absent.
            try {
                String configJson = ConfigRepository.SingletonHolder.instance.readConfig("AppReqFeqControl", "", String.class);
                if (TextUtils.isEmpty(configJson)) {
                    LogUtil.logInfoTagged("AcFreqController", "read default json");
                    configJson = FileUtils.readAssetAsString(context, "app_req_feq_config.json");
                }
                if (!TextUtils.isEmpty(configJson)) {
                    LogUtil.logInfoTagged("AcFreqController", "parse config json");
                    JSONObject jsonObject = new JSONObject(configJson);
                    config = jsonObject.getJSONObject(name);
                }
            } catch (Exception e) {
                LogUtil.logErrorTagged("AcFreqController", "parse config error! ", e);
            }
            // An empty object is used instead, so strategies always receive a non-null config.
            if (config == null) {
                config = new JSONObject();
            }
            strategies = new ArrayList<>();
        }

        public FreqControllerBuilder addStrategy(String name) {
            // Unknown names are logged and ignored. Adding the same name twice adds two
            // strategies, and the order of the calls sets the order in which allowRequest checks
            // them.
            switch (name) {
                case "STRATEGY_ERROR":
                    strategies.add(new ErrorFreqStrategy(config, context));
                    break;
                case "STRATEGY_SUCCESS":
                    strategies.add(new SuccessFreqStrategy(config, context));
                    break;
                default:
                    LogUtil.logErrorTagged("AcFreqController", "addStrategy error! no strategy: " + name);
                    break;
            }
            return this;
        }

        /**
         * The builder's list is passed as it is, so a strategy added to this builder afterwards
         * also reaches the built controller.
         */
        public FreqController build() {
            return new FreqController(context, strategies);
        }
    }
}
