package app.config3;

import java.util.Map;

public class ConfigMap {
    /**
     * Public and unassigned, so null until set.
     */
    public Map<String, AcLogger> services;
}
