// Stand-in for the vendor's framework wrapper library (not served): the vendor's diagnosis service, which stock Android lacks.
package com.ixlalor.inner.os;

import android.content.Context;

public class OPDiagnoseManagerWrapper {
    /** No such issue type here (the service is absent): -1. */
    public static final int ISSUE_OTA_FAIL = -1;

    public OPDiagnoseManagerWrapper(Context context) {
        throw new UnsupportedOperationException("not supported");
    }

    public boolean addIssueCount(int issueType, int stepType) {
        throw new UnsupportedOperationException("not supported");
    }

    public boolean saveDiagLog(int issueType) {
        throw new UnsupportedOperationException("not supported");
    }

    public boolean writeDiagData(int type, String content) {
        throw new UnsupportedOperationException("not supported");
    }
}
