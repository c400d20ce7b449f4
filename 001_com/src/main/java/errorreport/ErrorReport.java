package errorreport;

import com.facebook.internal.instrument.InstrumentUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One stored error report: its message and time, read from its file in the report folder.
 */
public class ErrorReport {
    public final String filename;
    public String message;
    public Long timestamp;

    public ErrorReport(File file) {
        filename = file.getName();
        JSONObject object = InstrumentUtility.readFile(filename, true);
        if (object != null) {
            timestamp = object.optLong("timestamp", 0L);
            message = object.optString("error_message", null);
        }
    }

    /** Deletes the report's file once it was sent. */
    public void clear() {
        InstrumentUtility.deleteFile(filename);
    }

    @Override
    public String toString() {
        JSONObject params = new JSONObject();
        try {
            if (timestamp != null) {
                params.put("timestamp", timestamp);
            }
            params.put("error_message", message);
        } catch (JSONException e) {
            return "";
        }
        return params.toString();
    }
}
