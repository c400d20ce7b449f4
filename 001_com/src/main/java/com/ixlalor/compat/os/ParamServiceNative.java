/*
 * Reads one integer parameter, selected by flag, from a "ParamService" binder; the Context
 * argument is not read on any path. With API 29+ and a_2.a() true the wrapper answers. On API 26,
 * 28 or 29+ otherwise, the binder from ServiceManagerNative becomes a stub through asInterface on
 * a stub class picked by API level, and getParamIntSYNC is then called on that stub. Other levels
 * throw OPRuntimeException.
 */
package com.ixlalor.compat.os;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.ParamServiceWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class ParamServiceNative {
    /**
     * The stub's package differs between API levels: com.oem up to API 28, com.ixlalor from API
     * 29.
     */
    private static final String PARAMSERVICE_STUB_Q = "com.ixlalor.os.IParamService$Stub";
    private static final String PARAMSERVICE_STUB_PRIOR_TO_Q = "com.oem.os.IParamService$Stub";
    private static final int PARAM_CUST_FLAG  = 0x18;

    public static int getParamIntSYNC(Context context, int flag) {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            return ParamServiceWrapper.getParamIntSYNC(flag);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            IBinder paramService = ServiceManagerNative.getService("ParamService");
            Object stub;
            Class<?> classParamServiceQ = d.c.d.a.a_2.a(PARAMSERVICE_STUB_Q);
            Class<?> classParamService = (Build.VERSION.SDK_INT <= 28 ?
                    d.c.d.a.a_2.a(PARAMSERVICE_STUB_PRIOR_TO_Q) : classParamServiceQ);
            Method methodAsInterface = c_2.a(classParamService, "asInterface",
                        IBinder.class);
            // asInterface is called with a null receiver; the object it returns is the receiver of
            // the getParamIntSYNC call below.
            stub = c_2.a(methodAsInterface, null, paramService);

            // getParamIntSYNC is looked up on the runtime class of the returned object, not on the
            // stub class, so it matches whatever class asInterface actually returned.
            Class<?> classStub = stub.getClass();
            Method methodGetParamIntSYNC = c_2.a(classStub,"getParamIntSYNC",
                    int.class);
            return (int) c_2.a(methodGetParamIntSYNC, stub, flag);
        } else {
            throw new OPRuntimeException("not Supported");
        }

    }
}
