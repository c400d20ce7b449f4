package crash;

import reporting.Reporter;

/**
 * Told of an uncaught crash; answers whether it was handled.
 */
public interface CrashHandler {

    boolean onCrash(Thread thread, Throwable e);

    Reporter getReporter();
}
