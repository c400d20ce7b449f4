/*
 * Turns a reflected service-interface Method into an invocable object. The companion's
 * parseAnnotations first validates the method's generic return type, then collects parameter
 * metadata through MethodParams. It hands both to ServiceMethodInvoker and casts the result to
 * ServiceMethod. Callers then run invoke with the arguments of each proxied call.
 */
package com.heytap.nearx.cloudconfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.heytap.nearx.cloudconfig.bean.MethodParams;
import com.heytap.nearx.cloudconfig.impl.ServiceMethodInvoker;
import com.heytap.nearx.cloudconfig.util.UtilsKt;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class ServiceMethod<T> {

  public static final Companion Companion = new Companion(null);

  /**
   * Runs one call of the parsed method with the arguments passed to the proxy.
   */
  public abstract T invoke$com_heytap_nearx_cloudconfig(Object[] args);

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public final <T> ServiceMethod<T> parseAnnotations(
        CloudConfigCtrl cloudConfigCtrl, Method method)
        throws Throwable {
      Intrinsics.checkParameterIsNotNull(cloudConfigCtrl, "cloudConfigCtrl");
      Intrinsics.checkParameterIsNotNull(method, "method");
      Type genericReturnType = method.getGenericReturnType();
      Intrinsics.checkExpressionValueIsNotNull(genericReturnType, "method.genericReturnType");
      // Return types that UtilsKt.hasUnresolvableType flags, such as ones with a type variable or
      // wildcard, are rejected before any annotation parsing.
      if (UtilsKt.hasUnresolvableType(genericReturnType)) {
        throw new IllegalArgumentException(
            "Method " + method + " return type must not include a type variable or wildcard: "
                + genericReturnType);
      }
      // A void method has no value to hand back, so it is refused here rather than at call time.
      if (genericReturnType == Void.TYPE) {
        throw new IllegalArgumentException(
            method + " : Service methods cannot return void.");
      }
      // Parameter metadata is parsed first because the invoker factory takes it as input; if that
      // factory returned anything but a ServiceMethod, the cast would throw ClassCastException.
      MethodParams methodParams = MethodParams.Companion.parseAnnotations(cloudConfigCtrl, method);
      Object parseAnnotations = ServiceMethodInvoker.Companion
          .parseAnnotations(cloudConfigCtrl, method, methodParams);
      return (ServiceMethod) parseAnnotations;
    }
  }
}
