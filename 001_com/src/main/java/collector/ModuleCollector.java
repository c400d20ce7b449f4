package collector;

import app.evrozo.ExceptionEntry;

/**
 * A module registered for crash collection, with the entry that holds its id and collector.
 */
public class ModuleCollector {
    public final ExceptionEntry entry;

    public ModuleCollector(long moduleId, ExceptionCollector exceptionCollector) {
        this.entry = new ExceptionEntry(moduleId, exceptionCollector);
    }
}
