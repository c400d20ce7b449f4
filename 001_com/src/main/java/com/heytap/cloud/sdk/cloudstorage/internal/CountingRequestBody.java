/*
 * Wraps an OkHttp RequestBody so its bytes pass through a sink that checks for cancel or pause
 * before each write and reports the running byte count to a progress handler. Content length and
 * type come straight from the wrapped body.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class CountingRequestBody extends RequestBody {
    private static final String TAG = "CountingRequestBody";
    private final RequestBody mBody;
    private final IProgressHandler mProgress;
    private final ICancellationHandler mCancellationHandler;
    private static final int SEGMENT_SIZE = 2 * 1024;

    public CountingRequestBody(RequestBody body, IProgressHandler handler, ICancellationHandler cancellationHandler) {
        mBody = body;
        mProgress = handler;
        mCancellationHandler = cancellationHandler;
    }

    @Override
    public long contentLength() throws IOException {
        return mBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The buffered sink batches writes into CountingSink; the flush pushes the last buffered
        // bytes through before writeTo returns.
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        mBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long mBytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // With neither handler present, bytes pass straight through without counting.
            if(mCancellationHandler == null && mProgress == null){
                super.write(source, byteCount);
                return;
            }

            // Checked before each chunk is forwarded; closing the source and throwing aborts the
            // upload, and cancel is tested before pause.
            if(mCancellationHandler != null ) {
                if (mCancellationHandler.isCancelled()) {
                    source.close();
                    throw new ICancellationHandler.CancellationException();
                }

                if (mCancellationHandler.isPaused()) {
                    source.close();
                    throw new ICancellationHandler.PausedException();
                }
            }

            super.write(source, byteCount);

            // Progress is reported after the bytes are written. Example: two writes of 8192 bytes
            // report 8192 and then 16384 against the wrapped body's length.
            mBytesWritten += byteCount;

            if (mProgress != null)
                mProgress.onProgress(mBytesWritten, CountingRequestBody.this.contentLength());
        }
    }
}
