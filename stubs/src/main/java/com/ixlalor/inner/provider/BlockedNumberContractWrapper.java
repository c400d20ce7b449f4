// Stand-in for the vendor's framework wrapper library (not served): hidden BlockedNumberContract calls.
package com.ixlalor.inner.provider;

import d.c.d.a.c_2;
import d.c.d.a.b_2;
import android.content.Context;

public class BlockedNumberContractWrapper {
    public static class SystemContractWrapper {
        public static BlockSuppressionStatusWrapper getBlockSuppressionStatus(Context context) {
            Object status = c_2.a(c_2.a(d.c.d.a.a_2.a("android.provider.BlockedNumberContract$SystemContract"),
                    "getBlockSuppressionStatus", Context.class), null, context);
            return status == null ? null : new BlockSuppressionStatusWrapper(
                    (Boolean) b_2.a(b_2.a(status.getClass(), "isSuppressed"), status),
                    (Long) b_2.a(b_2.a(status.getClass(), "untilTimestampMillis"), status));
        }

        public static class BlockSuppressionStatusWrapper {
            public final boolean isSuppressed;
            public final long untilTimestampMillis;

            public BlockSuppressionStatusWrapper(boolean isSuppressed, long untilTimestampMillis) {
                this.isSuppressed = isSuppressed;
                this.untilTimestampMillis = untilTimestampMillis;
            }
        }
    }
}
