// Stand-in for the vendor IPC SDK's call callback under its shrunk name (library not served): receives the Response of a call.
package com.oplus.epona;

public interface a_2 {
    void onReceive(Response response);
}
