// Stand-in for the vendor device-integrity SDK's result callback (library not served).
package com.oplus.omes.srp.sysintegrity;

import com.oplus.omes.srp.sysintegrity.core.AttestInfo;

public interface ISrpCallback {
    void onResult(AttestInfo info);
}
