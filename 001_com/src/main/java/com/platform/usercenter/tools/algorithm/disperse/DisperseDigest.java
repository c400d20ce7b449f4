package com.platform.usercenter.tools.algorithm.disperse;

/**
 * Gives the dispersion algorithm of a name. "HourShareDisperse" puts each key into one of
 * batchCount one-hour batches (by its hash) and lets it trigger once every triggerRate hours,
 * at its own hour of the cycle that starts at lastTriggerTime.
 */
public final class DisperseDigest {

    private static final long HOUR = 60L * 60L * 1000L;

    private DisperseDigest() {
    }

    public static DisperseProxy getInstance(String algorithm) {
        if ("HourShareDisperse".equals(algorithm)) {
            return new DisperseProxy(new HourShareDisperse());
        }
        throw new IllegalArgumentException("unknown disperse algorithm: " + algorithm);
    }

    public static final class DisperseProxy {
        private final IDisperseSpi spi;

        DisperseProxy(IDisperseSpi spi) {
            this.spi = spi;
        }

        public DisperseResponse disperse(IDisperseSpi.DisperseParam param) {
            if (param == null) {
                return null;
            }
            return spi.disperse(param);
        }
    }

    static final class HourShareDisperse implements IDisperseSpi {

        @Override
        public DisperseResponse disperse(DisperseParam param) {
            long now = System.currentTimeMillis();
            long rate = Math.max(1, param.triggerRate) * HOUR;
            int batches = Math.max(1, param.batchCount);
            String key = param.key == null ? "" : param.key;
            long offset = ((key.hashCode() & 0x7fffffff) % batches) * HOUR;
            long anchor = param.lastTriggerTime > 0 ? Math.min(param.lastTriggerTime, now) : now;
            long next = param.nextTriggerTime;

            if (next <= 0 || next - now > rate + offset) {
                // No slot stored yet, or the clock went back: take this key's first slot from now on.
                if (next <= 0 && param.escapeHour > 0 && now - anchor >= param.escapeHour * HOUR) {
                    return new DisperseResponse(true, slotAfter(anchor, now, rate, offset));
                }
                return new DisperseResponse(false, slotAfter(anchor, now, rate, offset));
            }
            if (now >= next) {
                return new DisperseResponse(true, slotAfter(anchor, now, rate, offset));
            }
            return new DisperseResponse(false, next);
        }

        /** The first time anchor + k * rate + offset that is later than now. */
        private static long slotAfter(long anchor, long now, long rate, long offset) {
            long start = anchor + offset;
            if (start > now) {
                return start;
            }
            long cycles = (now - start) / rate + 1;
            return start + cycles * rate;
        }
    }
}
