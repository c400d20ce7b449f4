// Stand-in for the statistics SDK's server environment switch.
package com.heytap.statistics.helper;

public final class EnvManager {
    private static final EnvManager INSTANCE = new EnvManager();
    private int env;

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public void switchEnv(int env) {
        this.env = env;
    }
}
