/*
 * A request of an ssoid, a numeric type and an environment parameter, all final and set only by
 * the constructor; @Keep stops the shrinker from renaming them.
 */
package com.platform.account.backup.restore.api.beans;

import androidx.annotation.Keep;

@Keep
public class AcBlockStoreRequest {

    public final String ssoid;
    public final int type;
    public final String envParam;

    public AcBlockStoreRequest(String ssoid, int type, String envParam) {
        this.ssoid = ssoid;
        this.type = type;
        this.envParam = envParam;
    }
}
