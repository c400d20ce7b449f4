package logimpl;

public class LogSettings {

    /**
     * Supplies the key and value that identify whose records the log holds.
     */
    public interface RecordProvider {
        String getRecordKey();

        String getRecordValue();
    }
}
