/*
 * Runs barcode decoding on its own looper thread, so the scan screen's thread is not held up by
 * it. The constructor builds the hint map once, and run() gives it to one MultiFormatReader and
 * starts a looper. The handler created there decodes each frame message and posts the outcome to
 * the activity's handler. Callers get the handler through getHandler, which blocks until run() has
 * created it.
 */
package com.platform.account.zxing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames: message 1 carries a frame (width, height, data), 5 ends
 * the thread. Each frame's outcome goes to the scan screen's handler: 2 with the result, or 3.
 */
public final class DecodeThread extends Thread {

    private final AcCaptureActivity activity;
    /**
     * Filled only in the constructor, before the thread starts, and read once in run().
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Counted down once run() has assigned handler, and getHandler waits on it. If a caller's wait
     * is interrupted, it gets the field as it is then, which may still be null.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(AcCaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                        Map<DecodeHintType, ?> baseHints, String characterSet,
                        ResultPointCallback resultPointCallback) {
        this.activity = activity;
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Without given formats, QR codes are read, as the scan screen is for sign-in codes.
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                decodeFormats == null || decodeFormats.isEmpty() ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Lets the reader report candidate points, such as to a ViewfinderResultPointCallback,
        // while a frame is decoded.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /** The decode handler, once the thread runs. */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue?
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler(Looper.myLooper()) {
            private boolean running = true;

            @Override
            public void handleMessage(Message message) {
                // Once message 5 has been handled, any later message is ignored.
                if (!running) {
                    return;
                }
                if (message.what == 1) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == 5) {
                    running = false;
                    Looper.myLooper().quit();
                }
            }
        };
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = activity.cameraManager.buildLuminanceSource(data, width, height);
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // The reader keeps state between decodeWithState calls, so it is reset after every
            // frame, whether a code was found or not.
            reader.reset();
        }
        Handler resultHandler = activity.handler;
        // Without a result handler on the activity, the outcome of this frame is dropped.
        if (resultHandler == null) {
            return;
        }
        if (rawResult != null) {
            Message.obtain(resultHandler, 2, rawResult).sendToTarget();
        } else {
            Message.obtain(resultHandler, 3).sendToTarget();
        }
    }
}
