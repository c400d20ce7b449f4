/*
 * A main-thread message handler that drives the scan loop between AcCaptureActivity and
 * DecodeThread. The constructor starts the decode thread and hands the camera manager to a
 * background task. Each decode failure (3) then requests another preview frame for the decode
 * thread at once. Each success (2) is parsed, and a non-empty URI is returned to the caller as
 * "scan_result_string". State is PREVIEW while a frame is requested, SUCCESS after a result, and
 * DONE once the activity pauses.
 */
package com.platform.account.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.oned.UpgradeMonitorCheckCallback;

import java.util.Collection;
import java.util.Map;

import camera.CameraManager;
import app.executor.AppExecutors;

public final class CaptureActivityHandler extends Handler {
    //默认值为0
    public static final int DEFAULT_VALUE = 0;

    public final DecodeThread decodeThread;
    public final AcCaptureActivity activity;
    public final CameraManager cameraManager;
    /**
     * Written both here and by AcCaptureActivity.onPause, which sets DONE.
     */
    public State state;

    public enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureActivityHandler(AcCaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                           Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet,
                new ViewfinderResultPointCallback(activity.viewfinderView));
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode issue the first frame request.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        // Start ourselves capturing previews and decoding.
        AppExecutors.Holder.instance.backgroundExecutor.execute(
                new androidx.lifecycle.g_2(this, cameraManager, 4));
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 6：重新开始预览
            case 6:
                restartPreviewAndDecode();
                break;
            // 2：解码成功
            case 2: {
                // SUCCESS is set first, so a later message 6 from the back key can restart
                // decoding.
                state = State.SUCCESS;
                final AcCaptureActivity activity = this.activity;
                final Result rawResult = (Result) message.obj;
                activity.inactivityTimer.onActivity();
                activity.lastResult = rawResult;
                ParsedResult parsedResult = ResultParser.parseResult(rawResult);
                UpgradeMonitorCheckCallback uriResultParsed = null;
                // Only URI results go on. Anything else returns with lastResult set, the
                // viewfinder visible and no new frame requested, so scanning resumes only through
                // message 6.
                if (parsedResult.getType() == ParsedResultType.URI) {
                    uriResultParsed = new UpgradeMonitorCheckCallback(parsedResult);
                }
                if (uriResultParsed == null) {
                    return;
                }
                activity.viewfinderView.setVisibility(View.GONE);
                // Carriage returns are stripped from the display text, so a value ending in \r\n
                // ends in \n.
                String result = ((ParsedResult) uriResultParsed.value).getDisplayResult()
                        .replace("\r", "")
                        .toString();
                // An empty result leaves the viewfinder hidden and the activity open.
                if (!TextUtils.isEmpty(result)) {
                    Intent intent = new Intent();
                    intent.putExtra("scan_result_string", result);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            // 3：解码失败
            case 3:
                // We're decoding as fast as possible, so when one decode fails, start another.
                state = State.PREVIEW;
                // The frame is delivered to the decode thread's handler with what = 1.
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
                break;
            // 7：返回扫描结果
            case 7:
                // message.obj must be an Intent, otherwise ClassCastException is thrown.
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only from SUCCESS. In PREVIEW a frame request has already been made, and in DONE the
     * activity has paused, so both states are no-ops.
     */
    public final void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
        }
    }
}
