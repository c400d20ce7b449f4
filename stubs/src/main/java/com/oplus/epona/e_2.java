// Stand-in for the vendor IPC SDK's call interceptor under its shrunk name (library not served): a() handles a call or passes it on through its chain.
package com.oplus.epona;

public interface e_2 {
    void a(a_2 chain);

    /** The rest of the interceptors of a call: a() hands the call to the next one. */
    interface a_2 {
        void a();
    }
}
