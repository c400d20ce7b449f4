/*
 * Contract for a log sink that writes records, flushes with a callback, releases, reports cache
 * size and accepts a listener.
 */
package logimpl;

import app.upgrade.info.ThreadRecord;

import com.heytap.log.core.LoganModel;

public interface LoganSink {

    void flush(LoganModel.FlushCallback callback);

    void release();

    void write(String threadId, String timestampMs, byte data, int size);

    long getCacheSize();

    void setListener(ThreadRecord at2AppLog);
}
