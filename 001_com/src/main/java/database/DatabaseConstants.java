package database;

/**
 * Names of the config centre's own database.
 */
public final class DatabaseConstants {

    public static final String DATABASE_NAME = "uc_config_center.db";

    private DatabaseConstants() {
    }
}
