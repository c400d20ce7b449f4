/*
 * A table indexed by AreaCode ordinal. CN maps to 1, and every other area code keeps the default
 * value 0.
 */
package app.region;

import com.heytap.nearx.cloudconfig.api.AreaCode;

public final class AreaCodeMapper {
    public static final int[] $SwitchMap$com$heytap$nearx$cloudconfig$api$AreaCode = new int[AreaCode.values().length];

    static {
        $SwitchMap$com$heytap$nearx$cloudconfig$api$AreaCode[AreaCode.CN.ordinal()] = 1;
    }
}
