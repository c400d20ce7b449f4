// Stand-in for the vendor IPC SDK's RemoteTransfer (library not served): hands a call's Response back to the remote callback.
package com.oplus.epona.ipc.local;

import com.oplus.epona.ITransferCallback;
import com.oplus.epona.Response;

public class RemoteTransfer {

    /** Delivers the response to the remote callback. */
    public static void a(ITransferCallback callback, Response response) {
        callback.onReceive(response);
    }
}
