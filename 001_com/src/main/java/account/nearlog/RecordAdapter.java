/*
 * Supplies as the record key and value the results of AccountStdIdUtil.getDuid and getOuid for the
 * application held by the wrapped entry, which must be an ApplicationBinding or the casts throw
 * ClassCastException.
 */
package account.nearlog;

import app.account.bootstrap.ApplicationBinding;

import logimpl.LogSettings;

import app.common.io.AccountStdIdUtil;

public class RecordAdapter implements LogSettings.RecordProvider {
    public final NearLogger.LogEntry entry;

    public RecordAdapter(NearLogger nearLogger, NearLogger.LogEntry entry) {
        this.entry = entry;
    }

    @Override
    public String getRecordKey() {
        ApplicationBinding record = (ApplicationBinding) entry;
        return AccountStdIdUtil.getDuid(record.application);
    }

    @Override
    public String getRecordValue() {
        ApplicationBinding record = (ApplicationBinding) entry;
        return AccountStdIdUtil.getOuid(record.application);
    }
}
