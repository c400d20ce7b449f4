package eventtrack;

import android.net.Uri;

public class EventUris {
    public static EventUris instance;
    public final Uri activityStartedCountUri;
    public final Uri recordCountUri;
    public final Uri resetRecordCountUri;

    public EventUris(String authority) {
        this.activityStartedCountUri = Uri.parse("content://" + authority + ".EventContentProvider/activity_started_count");
        this.recordCountUri = Uri.parse("content://" + authority + ".EventContentProvider/record_count");
        this.resetRecordCountUri = Uri.parse("content://" + authority + ".EventContentProvider/reset_record_count_with_type");
    }
}
