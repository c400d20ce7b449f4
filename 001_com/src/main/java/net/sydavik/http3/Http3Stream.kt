/*
 * Holds one native HTTP/3 stream handle and presents it as a response-body source (l0_2) and a
 * request-body sink (j0_2), with header reading and reset. Header and body reads pass readMillis
 * to the native calls, and writes pass writeMillis. Native failures are mapped as in
 * Http3Connection, except that a reset during body reads and writes becomes CANCEL instead of
 * REFUSED_STREAM. Reads go through a 256 KiB direct buffer and writes through an 8 KiB one.
 */
package net.sydavik.http3

import com.heytap.nearx.net.quic.QuicConnectionShutdownException
import com.heytap.nearx.net.quic.QuicHelper
import com.heytap.nearx.net.quic.QuicProtocolException
import com.heytap.nearx.net.quic.QuicSocketException
import com.heytap.nearx.net.quic.QuicSocketTimeoutException
import com.heytap.nearx.net.quic.QuicStreamResetException
import com.heytap.nearx.net.quic.RustObject
import java.io.IOException
import java.nio.ByteBuffer
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okhttp3.internal.http3.QuicTimeoutRetryException
import okio.c_2
import okio.g_2
import okio.j0_2
import okio.l0_2
import okio.m0_2

class Http3Stream(
    connection: Http3Connection,
    @field:RustObject
    private val streamHandle: Long,
    val hasBody: Boolean,
    val readMillis: Int,
    val writeMillis: Int
) {
    val responseSource = StreamSource()
    val requestSink = StreamSink()
    /**
     * Both are StreamTimeout objects with an empty k(); the waits applied on the native side come
     * from readMillis and writeMillis.
     */
    val readTimeout: m0_2 = StreamTimeout()
    val writeTimeout: m0_2 = StreamTimeout()


    fun resetStream() {
        // Sends the native reset with a fixed code; Http3ExchangeCodec.cancel calls it.
        QuicHelper.rstStream(streamHandle, 0x100L)
    }

    @Throws(IOException::class)
    fun readHeaders(): Map<String, String> {
        try {
            return QuicHelper.readResponseHeaders(streamHandle, readMillis)
        } catch (e: QuicConnectionShutdownException) {
            val ioExc = ConnectionShutdownException()
            ioExc.initCause(e)
            throw ioExc
        } catch (e: QuicStreamResetException) {
            throw StreamResetException(ErrorCode.REFUSED_STREAM)
        } catch (e: QuicSocketTimeoutException) {
            val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
            ioExc.initCause(e)
            throw ioExc
        } catch (e: QuicProtocolException) {
            val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
            ioExc.initCause(e)
            throw ioExc
        } catch (e: QuicSocketException) {
            val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
            ioExc.initCause(e)
            throw ioExc
        }
    }


    inner class StreamSource : l0_2 {
        /**
         * Holds at most one native read; the span from position to limit is data not yet handed to
         * a sink.
         */
        val readBuffer: ByteBuffer = ByteBuffer.allocateDirect(256 * 1024)

        init {
            // Starts with nothing pending for the next read.
            readBuffer.limit(0)
        }

        private var eof = false
        private var closed = false
        /**
         * The closed flag makes every later read throw before the buffer is looked at.
         */
        override fun close() {
            closed = true
            readBuffer.clear()
        }

        override fun m0(sink: g_2, byteCount: Long): Long {
            if (closed) throw IOException("stream closed")
            // Bytes left over from an earlier native read are served first, with no new native
            // call.
            if (readBuffer.hasRemaining()) return writeBuffered(sink, byteCount)
            if (eof) {
                return -1
            } else {
                var totalBytesRead = 0L
                // Reads until some data arrives or the body ends. Bytes beyond byteCount stay in
                // the buffer for the next call.
                while (totalBytesRead < byteCount) {
                    // Clearing before each native read lets the call fill the buffer from position
                    // 0 up to full capacity.
                    readBuffer.clear()
                    try {
                        val bytesRead = QuicHelper.readResponseBody(streamHandle, readBuffer, readMillis)
                        // A -1 from the native read marks the end of the body; eof makes later
                        // calls return -1 once the buffer is empty.
                        if (bytesRead == -1) {
                            eof = true
                            break
                        }
                        // Limits the buffer to the bytes just filled, from position 0, and
                        // copies at most byteCount of them to the sink.
                        readBuffer.limit(bytesRead).rewind()
                        // Example: with byteCount 8192 and a native read of 20000 bytes, 8192 are
                        // copied now and 11808 stay buffered for the next call.
                        totalBytesRead += writeBuffered(sink, byteCount - totalBytesRead)
                        // The loop stops after the first read that copies anything, and a
                        // zero-byte read loops again; byteCount 0 skips the loop and returns 0.
                        if (totalBytesRead > 0) break
                    } catch (e: QuicConnectionShutdownException) {
                        val ioExc = ConnectionShutdownException()
                        ioExc.initCause(e)
                        throw ioExc
                    } catch (e: QuicStreamResetException) {
                        throw StreamResetException(ErrorCode.CANCEL)
                    } catch (e: QuicSocketTimeoutException) {
                        val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                        ioExc.initCause(e)
                        throw ioExc
                    } catch (e: QuicProtocolException) {
                        val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                        ioExc.initCause(e)
                        throw ioExc
                    } catch (e: QuicSocketException) {
                        val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                        ioExc.initCause(e)
                        throw ioExc
                    }
                }
                return totalBytesRead
            }
        }

        private fun writeBuffered(sink: g_2, byteCount: Long): Long {
            // Narrowing the limit makes sink.write see only count bytes. Example: position 100,
            // limit 500, byteCount 50 sets the limit to 150 for the write, then restores it to
            // 500.
            val count = minOf(byteCount, readBuffer.remaining().toLong()).toInt()
            val end = readBuffer.limit()
            readBuffer.limit(readBuffer.position() + count)
            sink.write(readBuffer)
            readBuffer.limit(end)
            return count.toLong()
        }

        override fun a(): m0_2 {
            return readTimeout
        }
    }

    inner class StreamSink : j0_2 {
        private var closed = false
        /**
         * True when the stream was opened with nofin, meaning no body; V, flush and close then
         * return at once.
         */
        private var finished = hasBody
        private val writeBuffer = ByteBuffer.allocateDirect(8 * 1024)

        init {
            // rewind then flip leaves position and limit both at 0, so the buffer starts empty.
            writeBuffer.rewind().flip()
        }

        @Throws(IOException::class)
        override fun V(source: g_2, byteCount: Long) {
            if (finished) return
            var byteCount = byteCount

            while (byteCount > 0) {
                writeBuffer.clear()
                // Each pass reads at most 8 * 1024 bytes from the source, and flip then sets the
                // limit to the bytes read with position 0. Example: byteCount 20000 gives passes
                // of 8192, 8192 and 3616 if the source supplies them.
                val bytesRead = source.read(writeBuffer).toLong()
                writeBuffer.flip().rewind()
                // A read of 0 or -1 ends the loop and leaves the rest of byteCount unsent.
                if (bytesRead <= 0)
                    break
                flushBuffer()
                byteCount -= bytesRead
            }
        }

        /**
         * Sends the buffered bytes as request body data without finishing the stream.
         */
        private fun flushBuffer() {
            // Sends the limit() bytes with the end flag false; after a close, any further flush
            // throws.
            if (closed) throw IOException("stream closed")
            try {
                QuicHelper.sendRequestBody(
                    streamHandle,
                    writeBuffer,
                    writeBuffer.limit(),
                    false,
                    writeMillis
                )
            } catch (e: QuicConnectionShutdownException) {
                val ioExc = ConnectionShutdownException()
                ioExc.initCause(e)
                throw ioExc
            } catch (e: QuicStreamResetException) {
                throw StreamResetException(ErrorCode.CANCEL)
            } catch (e: QuicSocketTimeoutException) {
                val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                ioExc.initCause(e)
                throw ioExc
            } catch (e: QuicProtocolException) {
                val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                ioExc.initCause(e)
                throw ioExc
            } catch (e: QuicSocketException) {
                val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                ioExc.initCause(e)
                throw ioExc
            }

            // Empties the buffer so a later flush or close does not send the same bytes again.
            writeBuffer.rewind().flip()
        }

        @Throws(IOException::class)
        override fun flush() {
            if (finished) return
            flushBuffer()
        }

        @Throws(IOException::class)
        override fun close() {
            // close sends at most once, and never for a stream that has no body.
            if (finished || closed) {
                return
            }
            // closed is set before the send, so even if the final send fails, later flushes throw
            // "stream closed".
            closed = true
            // The buffer is emptied first, so close sends zero bytes with the end flag true, which
            // only marks the end of the body.
            writeBuffer.rewind().flip()
            try {
                QuicHelper.sendRequestBody(
                    streamHandle,
                    writeBuffer,
                    writeBuffer.limit(),
                    true,
                    writeMillis
                )
            } catch (e: QuicConnectionShutdownException) {
                val ioExc = ConnectionShutdownException()
                ioExc.initCause(e)
                throw ioExc
            } catch (e: QuicStreamResetException) {
                throw StreamResetException(ErrorCode.CANCEL)
            } catch (e: QuicSocketTimeoutException) {
                val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                ioExc.initCause(e)
                throw ioExc
            } catch (e: QuicProtocolException) {
                val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                ioExc.initCause(e)
                throw ioExc
            } catch (e: QuicSocketException) {
                val ioExc = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                ioExc.initCause(e)
                throw ioExc
            }

        }

        override fun a(): m0_2 {
            return writeTimeout
        }

    }

    internal inner class StreamTimeout : c_2() {
        override fun k() {}

        override fun j(cause: IOException?): IOException {
            // Wraps the given cause in a new IOException; a null cause gives an exception without
            // one.
            val ioe = IOException(cause)
            return ioe
        }
    }

}
