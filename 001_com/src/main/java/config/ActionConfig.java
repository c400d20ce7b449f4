package config;

import com.platform.usercenter.support.db.model.DBProvider;

/**
 * The authority under which the account tables are offered to other apps.
 */
public final class ActionConfig {

    private ActionConfig() {
    }

    public static String getAuthority() {
        return DBProvider.AUTHORITY;
    }
}
