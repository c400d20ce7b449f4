package app.ixvolin;

import android.content.Intent;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for IPC processes that hold a {@link ResultReceiver}.
 *
 * <p>Subclasses should implement {@link #createIntent()} to provide the specific
 * Intent required to make the IPC request.
 *
 * @param <T> The expected type of the result.
 */
public abstract class IpcProcessEntry<T> {
  
  /** Process name identifier */
  public String processName;
  /** ResultReceiver for IPC communication */
  public ResultReceiver receiver;
  /** List of finish listeners */
  public List<ProcessFinishListener> listeners = new ArrayList<>();

  /**
   * processName stays null until ProcessCache.registerProcess sets it.
   */
  public IpcProcessEntry(ResultReceiver receiver) {
    this.receiver = receiver;
  }
  /**
   * Notifies all registered listeners that this process has finished.
   */
  public void notifyListeners() {
    // Listeners run in the order they were added and receive the registered name, which is null if
    // the entry was never registered.
    for (ProcessFinishListener listener : listeners) {
      listener.onProcessFinished(processName);
    }
  }
  /**
   * Handles a result of type T; does nothing by default.
   *
   * @param result The result object of type T.
   */
  public void onResult(T result) {}
  /**
   * Creates the Intent used for the IPC call.
   *
   * @return The Intent to be used for the IPC call.
   */
  public abstract Intent createIntent();
}
