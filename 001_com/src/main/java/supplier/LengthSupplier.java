package supplier;

import kotlin.jvm.functions.Function0;

/**
 * Gives the length of a response body, as the tracking SDK's TrackResponse reads it.
 */
public interface LengthSupplier extends Function0<Long> {
}
