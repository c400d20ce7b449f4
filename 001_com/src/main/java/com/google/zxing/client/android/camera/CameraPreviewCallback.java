package com.google.zxing.client.android.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class CameraPreviewCallback implements Camera.PreviewCallback {
  private final CameraConfigurationManager configManager;
  private Handler previewHandler;
  private int previewMessage;

  CameraPreviewCallback(CameraConfigurationManager configManager) {
    this.configManager = configManager;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Point cameraResolution = configManager.getCameraResolution();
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
