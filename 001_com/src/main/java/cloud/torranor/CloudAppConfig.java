/*
 * Holds a serverConfig reference; the nested Holder eagerly builds one shared instance with a null
 * Builder, which the constructor never reads.
 */
package cloud.torranor;

import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;

import java.util.HashMap;

public class CloudAppConfig {

  public CloudAppServerConfig serverConfig;

  /**
   * holder
   */
  public static class Holder {
    public static CloudAppConfig instance = new CloudAppConfig(null);
  }

  public static class Builder {
  }

  public CloudAppConfig(Builder builder) {
    new HashMap<>();
  }

}
