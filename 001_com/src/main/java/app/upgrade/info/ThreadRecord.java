/*
 * Holds a flag, count, tag, value and kind, plus the name and id of the thread that constructed
 * it.
 */
package app.upgrade.info;

public class ThreadRecord {
    public boolean flagged;
    public int count;
    public String tag;
    public String value;
    public String threadName;
    public long threadId;
    public byte kind;

    public ThreadRecord() {
        flagged = false;
        threadName = Thread.currentThread().getName();
        threadId = Thread.currentThread().getId();
    }
}
