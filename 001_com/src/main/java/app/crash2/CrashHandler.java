/*
 * Handles uncaught exceptions. It sends the stack trace as a crash_info envelope to the reporter,
 * pauses 300 ms, flushes the log manager, and then passes the exception to defaultHandler if one
 * is set.
 */
package app.crash2;

import java.io.PrintWriter;
import java.io.StringWriter;

import logimpl.HLogManager;
import net.eltador.RequestEnvelope;
import logprint.ReporterProvider;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public ReporterProvider reporter;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public HLogManager finisher;

    public CrashHandler(ReporterProvider reporter,
                        HLogManager finisher) {
        this.reporter = reporter;
        this.finisher = finisher;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Without a reporter nothing is recorded, but the exception still reaches the chained
        // handler.
        if(reporter == null) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
            return;
        }

        // Printing into a StringWriter captures the whole trace, including any causes, as one
        // string.
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        e.printStackTrace(pw);
        pw.close();
        String error = writer.toString();

        RequestEnvelope envelope = new RequestEnvelope("crash_info",
                error, (byte) 5, t.getName(), null);
        reporter.onReportLog(envelope);

        try {
            // If the sleep is interrupted, the RuntimeException thrown below skips both the flush
            // and the delegation to defaultHandler.
            Thread.sleep(300);
            if (finisher != null) {
                finisher.flush(true);
            }
        } catch (InterruptedException ex){
            throw new RuntimeException(ex);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

}
