/*
 * Forwards each cached exception record to the AcLogger singleton and returns its result.
 */
package app.evrozo;

import exceptiondb.ExceptionRecord;

public class CachePreference extends androidx.preference.e_2 {
    @Override
    public boolean r1(ExceptionRecord exceptionRecord) {
        return AcLogger.Holder.instance.r1(exceptionRecord);
    }
}
