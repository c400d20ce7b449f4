/*
 * Implements the uploader's push-failure callback: on each failure it writes a fixed message
 * through the owning HLogManager's log writer, skipping the write when getLogger() returns null.
 */
package trace.upload;

import upload.LogUploader;

public class RemotePushFailureListener implements LogUploader.UploadListener {

  public final TraceConfigManager manager;

  public RemotePushFailureListener(TraceConfigManager configManager) {
    manager = configManager;
  }

  @Override
  public void onPushFailure(String message) {
    if (manager.owner.getLogger() != null) {
      manager.owner.logWriter.log(2, "NearX-HLog_MultiConfigManager",
          "push log failure with remote push config !");
    }
  }
}
