// Stand-in for the vendor's framework wrapper library (not served): the vendor's parameter service, which stock Android lacks.
package com.ixlalor.inner.os;

public class ParamServiceWrapper {
    public static int getParamIntSYNC(int flag) {
        throw new UnsupportedOperationException("not supported");
    }
}
