/*
 * In-memory log sink: write joins its four values into one space-separated entry and adds the
 * entry's length to a running total. Flush and release empty the list and reset that total, and
 * release also drops the controller. Write, flush, release and getCacheSize are synchronized on
 * the sink, so the list and total change together.
 */
package logimpl;

import app.upgrade.info.ThreadRecord;

import com.heytap.log.core.LoganModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps written entries in memory until they are flushed or the sink is released.
 */
public class DefaultLoganSink implements LoganSink {
    public final HLogManager manager;
    public com.heytap.log.core.d_2 controller;
    public final List<String> cache = new ArrayList<>();
    /**
     * Counts characters of the entries, not bytes: write("7", "1000", (byte) 3, 12) adds "7 1000 3
     * 12", so 11.
     */
    public long cacheSize;
    public ThreadRecord listener;

    public DefaultLoganSink(HLogManager manager) {
        this.manager = manager;
    }

    public void init(com.heytap.log.core.d_2 controller) {
        this.controller = controller;
    }

    @Override
    public synchronized void flush(LoganModel.FlushCallback callback) {
        cache.clear();
        cacheSize = 0;
    }

    @Override
    public synchronized void release() {
        cache.clear();
        cacheSize = 0;
        controller = null;
    }

    @Override
    public synchronized void write(String threadId, String timestampMs, byte data, int size) {
        String entry = threadId + " " + timestampMs + " " + data + " " + size;
        cache.add(entry);
        cacheSize += entry.length();
    }

    @Override
    public synchronized long getCacheSize() {
        return cacheSize;
    }

    @Override
    public void setListener(ThreadRecord at2AppLog) {
        listener = at2AppLog;
    }
}
