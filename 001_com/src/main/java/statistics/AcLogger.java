package statistics;

import com.heytap.log.nx.obus.TaskStatisicsBean;

import java.util.HashMap;
import java.util.Map;

import logimpl.LogConfig;

/**
 * State of the statistics reporter of the log manager.
 */
public class AcLogger {
    public static final int[] APP_KEY_CODES = {};
    public static final int[] APP_SECRET_CODES = {};

    public boolean initialized;
    public StatisticsParams params;
    public LogConfig settings;
    public Object trackCallback;
    public boolean trackReady;

    /**
     * The bean's values as an event's fields.
     */
    public Map<String, Object> toEventMap(TaskStatisicsBean bean) {
        return new HashMap<>(bean.extraData);
    }
}
