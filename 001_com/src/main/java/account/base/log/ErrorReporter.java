/*
 * Declares one callback for reporting an error by type, message, cause, source info and extra
 * string pairs.
 */
package account.base.log;

import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

public interface ErrorReporter {
    void reportError(String exceptionType, String message, Throwable throwable,
                     AcSourceInfo sourceInfo, Map<String, String> extraInfo);
}
