/*
 * Kotlin lambda behind DatabaseHandleCloudTask's lazy logic property: called once on first access,
 * it builds a DatabaseHandleCloudTask$logic$2$1 from itself and the owning task, passed as an
 * ICloudStepTask.
 */
package com.heytap.baselib.cloudctrl.database;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DatabaseHandleCloudTask$logic$2 extends Lambda implements Function0<DatabaseHandleCloudTask$logic$2$1> {
    final DatabaseHandleCloudTask task;

    DatabaseHandleCloudTask$logic$2(DatabaseHandleCloudTask outer) {
        super(0);
        this.task = outer;
    }

    @Override
    public final DatabaseHandleCloudTask$logic$2$1 invoke() {
        return new DatabaseHandleCloudTask$logic$2$1(this, (ICloudStepTask) this.task);
    }
}
