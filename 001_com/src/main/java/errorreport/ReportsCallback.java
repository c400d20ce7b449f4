/*
 * Handles the reply to uploading a batch of error reports; only a confirmed success deletes their
 * files, so the others stay on disk for a later send.
 */
package errorreport;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * Deletes the sent error reports once the server took them.
 */
public class ReportsCallback implements GraphRequest.Callback {
    public final List<ErrorReport> reports;

    public ReportsCallback(List<ErrorReport> reports) {
        this.reports = reports;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject object = response.getJSONObject();
            // A missing or non-boolean "success" makes getBoolean throw, which the catch below
            // swallows, so the files are kept.
            if (response.getError() == null && object != null && object.getBoolean("success")) {
                for (ErrorReport report : reports) {
                    report.clear();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
