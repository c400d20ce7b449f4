// Stand-in for the vendor's self-upgrade SDK (served by no registry): the settings given to UpgradeSDK.init.
package com.heytap.upgrade;

import com.heytap.upgrade.enums.ServerType;

import java.io.File;

public class InitParam {
    private File downloadDir;

    public static InitParam create() {
        return new InitParam();
    }

    public InitParam setDebug(boolean debug) {
        return this;
    }

    public InitParam setServerType(ServerType serverType) {
        return this;
    }

    public InitParam setDownloadDir(File dir) {
        downloadDir = dir;
        return this;
    }

    public InitParam setNetProxy(Object proxy) {
        return this;
    }

    /** The download folder. */
    public File b() {
        return downloadDir;
    }
}
