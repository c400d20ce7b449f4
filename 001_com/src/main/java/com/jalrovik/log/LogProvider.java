package com.jalrovik.log;

/**
 * Takes the network kit's log lines instead of android.util.Log.
 */
public interface LogProvider {

    void log(int priority, String tag, String msg);
}
