/*
 * Looks up an IpcExecutor for a numeric request type.
 */
package app.ipc;

public interface ExecutorProvider {
    IpcExecutor getExecutor(int type);
}
