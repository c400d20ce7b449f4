package logimpl;

/**
 * The settings the log manager was set up with.
 */
public class LogConfig {
    public String business = "";
    /**
     * Level from which entries also go to the console, 1 (verbose) to 6 (none).
     */
    public byte consoleLevel;
    public int env;

    public int getEnv() {
        return env;
    }
}
