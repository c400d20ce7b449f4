/*
 * Holds a ReporterProvider and a LogConfig as two public fields that the constructor sets.
 */
package app.crash2;

import logimpl.LogConfig;
import logprint.ReporterProvider;

public class ReporterConfig {

    public ReporterProvider handler;

    public LogConfig options;

    public ReporterConfig(ReporterProvider handler, LogConfig options) {
        this.handler = handler;
        this.options = options;
    }

}
