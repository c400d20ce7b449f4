/*
 * Leveled logger contract offering debug, info, warn and error, each also in a variant with a
 * boolean force flag.
 */
package logimpl;

public interface LevelLogger {

    void d(String tag, String message);


    void d(String tag, String message, boolean force);

    void i(String tag, String msg);

    void infoWithFlag(String tag, String message, boolean force);

    void w(String tag, String msg);

    void warnWithFlag(String tag, String message, boolean force);

    void e(String tag, String msg);

    void e(String tag, String message, boolean force);
}
