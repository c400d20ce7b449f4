package logprint;

import net.eltador.RequestEnvelope;

/**
 * Receives log entries to report, such as a crash.
 */
public interface ReporterProvider {
    void onReportLog(RequestEnvelope envelope);
}
