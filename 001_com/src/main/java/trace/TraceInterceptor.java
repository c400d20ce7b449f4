package trace;

import java.util.Map;

/**
 * Adds to or checks the properties of a trace event before it is reported.
 */
public interface TraceInterceptor {
    Map<String, String> intercept(String requestId, String pageName, Map<String, String> params);
}
