package nettrace;

import com.heytap.trace.TraceLevel;

/**
 * How much of a request the trace records, carried as a tag of the request.
 */
public class TraceConfig {
    public TraceLevel traceLevel = TraceLevel.DEFAULT;
}
