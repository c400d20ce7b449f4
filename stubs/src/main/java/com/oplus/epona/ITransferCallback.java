// Stand-in for the vendor IPC SDK's ITransferCallback (library not served): the remote side's receiver of a call's Response.
package com.oplus.epona;

public interface ITransferCallback {
    void onReceive(Response response);
}
