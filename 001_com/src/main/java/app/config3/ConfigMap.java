/*
 * Public map field associating string keys with AcLogger instances.
 */
package app.config3;

import java.util.Map;

import statistics.AcLogger;

public class ConfigMap {
    public Map<String, AcLogger> services;
}
