/*
 * Hands one camera preview frame to a registered Handler as a Message that carries the preview
 * width in arg1, the height in arg2 and the raw frame bytes as obj. The handler is then cleared,
 * so later frames are dropped until setHandler is called again.
 */
package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public final class CameraPreviewCallback implements Camera.PreviewCallback {
  public Handler previewHandler;
  public int previewMessage;

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Camera.Size size = camera.getParameters().getPreviewSize();
    Point cameraResolution = new Point(size.width, size.height);
    // The field is read once, so the null check and the send use the same handler.
    Handler thePreviewHandler = previewHandler;
    if (cameraResolution != null && thePreviewHandler != null) {
      Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
        cameraResolution.y, data);
      message.sendToTarget();

      // Deliver a single frame per setHandler call
      previewHandler = null;
    }
  }

  void setHandler(Handler previewHandler, int previewMessage) {
    this.previewHandler = previewHandler;
    this.previewMessage = previewMessage;
  }

}
