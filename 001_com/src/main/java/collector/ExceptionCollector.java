package collector;

import report.Reportable;

/**
 * A module that takes part in crash collection: decides whether a crash is its own and supplies
 * the properties and version stored with the crash record.
 */
public interface ExceptionCollector {
    boolean shouldCollect(Thread thread, Throwable throwable);

    Reportable getKvProperties();

    String getModuleVersion();
}
