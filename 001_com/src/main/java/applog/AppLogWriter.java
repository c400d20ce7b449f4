package applog;

/**
 * The log manager's application log writer; the manager only keeps a reference to it.
 */
public class AppLogWriter {
}
