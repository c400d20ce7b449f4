// Stand-in for the vendor log SDK's (HLog, not served) settings: the providers it asks for ids.
package com.oplus.log;

public class Settings {

    public interface IImeiProvider {
        String getImei();
    }

    public interface IOpenIdProvider {
        default String getDuid() {
            return null;
        }

        default String getGuid() {
            return null;
        }

        default String getOuid() {
            return null;
        }
    }
}
