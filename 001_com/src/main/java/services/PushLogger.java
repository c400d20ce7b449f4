package services;

import java.util.Map;

/**
 * The host's statistics upload, handed to the account SDK (PushServices.logger).
 */
public interface PushLogger {
    void trace(String eventGroup, String upname, Map<String, String> data);
}
