/*
 * Kotlin lambda behind NetSourceDownCloudTask's lazy logic property: called once on first access,
 * it builds a NetSourceDownCloudTask$logic$2$1 from itself and the owning task, passed as an
 * ICloudStepTask.
 */
package com.heytap.baselib.cloudctrl.database;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NetSourceDownCloudTask$logic$2 extends Lambda implements Function0<NetSourceDownCloudTask$logic$2$1> {
    final NetSourceDownCloudTask task;

    NetSourceDownCloudTask$logic$2(NetSourceDownCloudTask outer) {
        super(0);
        this.task = outer;
    }

    @Override
    public final NetSourceDownCloudTask$logic$2$1 invoke() {
        return new NetSourceDownCloudTask$logic$2$1(this, (ICloudStepTask) this.task);
    }
}
