package strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * The report context of the current business: its data by business type; one per process.
 */
public class KitStrategyHelper {

    public static final KitStrategyHelper instance = new KitStrategyHelper();

    public final Map<String, Object> businessDataMap = new HashMap<>();
    public String currentBusinessType;
}
