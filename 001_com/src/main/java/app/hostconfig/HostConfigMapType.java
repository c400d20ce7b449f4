/*
 * Type token whose type field lets Gson parse a string-to-string map.
 */
package app.hostconfig;

import java.util.Map;

import app.json2.TypeToken;

/**
 * 动态域名映射表类型
 */
class HostConfigMapType extends TypeToken<Map<String, String>> {
    public HostConfigMapType() {
    }
}
