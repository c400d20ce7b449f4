/*
 * Callback given a finished process name, which ProcessCache uses to drop that entry.
 */
package app.ixvolin;

public interface ProcessFinishListener {
  void onProcessFinished(String s);
}
