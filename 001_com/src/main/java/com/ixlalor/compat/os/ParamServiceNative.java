package com.ixlalor.compat.os;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.ParamServiceWrapper;

import d.c.d.RomVersion;
import d.c.d.a.ReflectClasses;
import d.c.d.a.ReflectMethods;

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
        if ((Build.VERSION.SDK_INT >= 29) && RomVersion.isOnePlus()) {
            return ParamServiceWrapper.getParamIntSYNC(flag);
        } else if ((Build.VERSION.SDK_INT >= 29 && !RomVersion.isOnePlus()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            // The raw binder is converted to an interface by calling the stub's static asInterface
            // below.
            IBinder paramService = ServiceManagerNative.getService("ParamService");
            Object stub;
            Class<?> classParamServiceQ = ReflectClasses.findClass(PARAMSERVICE_STUB_Q);
            Class<?> classParamService = (Build.VERSION.SDK_INT <= 28 ?
                    ReflectClasses.findClass(PARAMSERVICE_STUB_PRIOR_TO_Q) : classParamServiceQ);
            Method methodAsInterface = ReflectMethods.find(classParamService, "asInterface",
                        IBinder.class);
            // asInterface is static, hence the null receiver.
            stub = ReflectMethods.invoke(methodAsInterface, null, paramService);

            // getParamIntSYNC is looked up on the runtime class of the object asInterface
            // returned, not on the Stub class.
            Class<?> classStub = stub.getClass();
            Method methodGetParamIntSYNC = ReflectMethods.find(classStub,"getParamIntSYNC",
                    int.class);
            return (int) ReflectMethods.invoke(methodGetParamIntSYNC, stub, PARAM_CUST_FLAG);
        } else {
            throw new OPRuntimeException("not Supported");
        }

    }
}
