package kotlinx.coroutines.internal;

/** System values read once for the coroutine settings: the number of processors. */
public final class u_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();
}
