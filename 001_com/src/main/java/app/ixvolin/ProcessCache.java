package app.ixvolin;

import account.nearlog.LogUtil2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessCache {
  public static final Map<String, IpcProcessEntry<?>> processMap = new ConcurrentHashMap<>();

  /**
   * Listener to remove finished processes from cache
   */
  public static final ProcessFinishListener finishListener = processName -> {
    // This removes whatever entry currently holds the name. After a re-registration under the same
    // name, that is the newer entry.
    processMap.remove(processName);
    LogUtil2.logInfoTagged("AcIpcProcessCache", "process " + processName + " , finish!");
  };

  /**
   * Adds a new process to the cache
   *
   * @param processName The process identifier
   * @param entry       The process entry
   */
  public static <T> String registerProcess(String processName, IpcProcessEntry<T> entry) {
    // The listener is added on every call, so registering an entry twice notifies twice.
    entry.listeners.add(finishListener);
    entry.processName = processName;
    // This replaces any entry already stored under the same name.
    processMap.put(processName, entry);
    LogUtil2.logInfoTagged("AcIpcProcessCache", "setProcess " + entry.getClass().getCanonicalName() + " by " + processName);
    return processName;
  }
}
