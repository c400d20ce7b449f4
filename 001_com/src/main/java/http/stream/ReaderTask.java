/*
 * Runnable that pulls frames from a StreamWorker until readFrame returns false. An IOException
 * ends the loop and is reported through failWith with no response.
 */
package http.stream;

import java.io.IOException;

import okhttp3.Response;

public class ReaderTask implements Runnable {
    public final StreamWorker worker;

    public ReaderTask(StreamWorker streamWorker) {
        this.worker = streamWorker;
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (!this.worker.readFrame()) {
                    return;
                }
            } catch (IOException e) {
                this.worker.failWith(e, (Response) null);
                return;
            }
        }
    }
}
