package app.util;

/**
 * The log manager's file helper; the manager only keeps a reference to it.
 */
public class FileManager {
}
