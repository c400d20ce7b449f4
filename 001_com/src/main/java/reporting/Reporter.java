package reporting;

/**
 * Sends what a crash handler collected.
 */
public interface Reporter {
}
