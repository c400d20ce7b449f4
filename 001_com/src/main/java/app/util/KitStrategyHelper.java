package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logimpl.HLogManager;

/**
 * The log manager's strategy from the log kit: its sync interval, whether salvage tasks are synced,
 * the SDK mode that kit crashes switch, and where the queried task data goes.
 */
public class KitStrategyHelper {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    // The latest helper; the task data that the kit returns goes to its log manager.
    public static volatile KitStrategyHelper instance;

    public final HLogManager hLogManager;
    public final StrategyConfig config = new StrategyConfig();
    public boolean salvageEnabled;
    public Boolean sdkMode;

    public KitStrategyHelper(HLogManager hLogManager) {
        this.hLogManager = hLogManager;
        instance = this;
    }

    public StrategyConfig strategyConfig() {
        return config;
    }

    /** Applies the task data of a kit config query to the log manager. */
    public static void applyTaskDataJson(String json) {
        KitStrategyHelper helper = instance;
        if (helper != null && helper.hLogManager != null) {
            helper.hLogManager.applyMultiConfig(json);
        }
    }

    /** Applies the salvage tasks that the kit synced to the log manager. */
    public static void applySalvageJson(String json) {
        KitStrategyHelper helper = instance;
        if (helper != null && helper.hLogManager != null) {
            helper.hLogManager.applyMultiConfig(json);
        }
    }
}
