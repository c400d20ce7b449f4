// Stand-in for the vendor log upload service (server not rebuilt): requests are queued and never sent.
package upload;

import java.util.ArrayList;
import java.util.List;

public class LogUploader {
    public interface UploadListener {
        void onPushFailure(String message);
    }

    public interface ConfigListener {
        void onConfigUpdated(String msg);
    }

    public static class UploadRequest {
        public final String operatorId;
        public final long startTime;
        public final long endTime;
        public final boolean force;
        public final String jobLabel;
        public final String userId;

        public UploadRequest(String operatorId, long startTime, long endTime, boolean force, String jobLabel, String userId) {
            this.operatorId = operatorId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.force = force;
            this.jobLabel = jobLabel;
            this.userId = userId;
        }
    }

    public UploadListener uploadListener;
    public final List<UploadRequest> queue = new ArrayList<>();

    public void enqueue(UploadRequest request, long delayMillis) {
        queue.add(request);
    }
}
