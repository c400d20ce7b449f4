package app.crash2;

import report.CrashSettings;
import report.ReporterProvider;

public class ReporterConfig {

    public ReporterProvider handler;

    public CrashSettings options;

    public ReporterConfig(ReporterProvider handler, CrashSettings options) {
        this.handler = handler;
        this.options = options;
    }

}
