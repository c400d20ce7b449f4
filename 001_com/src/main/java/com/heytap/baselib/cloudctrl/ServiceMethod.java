/*
 * Turns a reflected interface method into a callable ServiceMethod. parseAnnotations first rejects
 * return types that contain type variables or wildcards, as well as void returns. It then reads
 * the parameter annotations into MethodParams and passes both to ServiceMethodInvoker, whose
 * result is cast to ServiceMethod. Subclasses implement invoke with the call's argument array.
 */
package com.heytap.baselib.cloudctrl;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.heytap.baselib.cloudctrl.bean.MethodParams;
import com.heytap.baselib.cloudctrl.impl.ServiceMethodInvoker;
import com.heytap.baselib.cloudctrl.util.UtilsKt;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class ServiceMethod<T> {
    public static final Companion Companion =  new Companion( null);


    public abstract T invoke$lib_cloudctrl_release(Object[] args);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final <T> ServiceMethod<T> parseAnnotations(CloudConfigCtrl cloudConfigCtrl, Method method) throws Throwable {
            Intrinsics.checkParameterIsNotNull(cloudConfigCtrl, "cloudConfigCtrl");
            Intrinsics.checkParameterIsNotNull(method, "method");
            Type returnType = method.getGenericReturnType();
            Intrinsics.checkExpressionValueIsNotNull((Object)returnType, "method.genericReturnType");
            if (UtilsKt.hasUnresolvableType(returnType)) {
                throw (Throwable)(new IllegalArgumentException("Method " + method + " return type must not include a type variable or wildcard: " + returnType));
            } else if (returnType == Void.TYPE) {
                throw (Throwable)(new IllegalArgumentException(method + " : Service methods cannot return void."));
            } else {
                MethodParams params = MethodParams.Companion.parseAnnotations(cloudConfigCtrl, method);
                return (ServiceMethod)ServiceMethodInvoker.Companion.parseAnnotations(cloudConfigCtrl, method, params);
            }

        }
    }
}
