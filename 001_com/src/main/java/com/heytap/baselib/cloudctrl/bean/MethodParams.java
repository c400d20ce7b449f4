/*
 * Reads a service method's reflection data into MethodParams: the module id, the method itself and
 * one ParameterHandler per parameter. Companion.parseAnnotations creates a Builder, which captures
 * the method's annotations, parameter annotations and generic parameter types. Its build method
 * first resolves the module id and nonull flag from a Key annotation or the declaring class, then
 * turns each parameter's single recognised annotation into a handler. Default, QueryName and
 * QueryMap are recognised and other annotations are ignored, but each parameter must carry exactly
 * one recognised annotation, and nonull requires a Default parameter.
 */
package com.heytap.baselib.cloudctrl.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.heytap.baselib.cloudctrl.CloudConfigCtrl;
import com.heytap.baselib.cloudctrl.anotation.Default;
import com.heytap.baselib.cloudctrl.anotation.Key;
import com.heytap.baselib.cloudctrl.anotation.QueryMap;
import com.heytap.baselib.cloudctrl.anotation.QueryName;
import com.heytap.baselib.cloudctrl.impl.ParameterHandler;
import com.heytap.baselib.cloudctrl.util.UtilsKt;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public final class MethodParams {
    public static final Companion Companion =  new Companion( null);

    /**
     * Non-negative once built: parseMethodAnnotation throws when neither the Key annotation nor
     * the class lookup yields an id of zero or more.
     */
    private final long moduleId;
    private final Method method;
    /**
     * Indexed by parameter position, with one entry per method parameter; parseParameter either
     * returns a non-null handler or throws, so no entry is null after build.
     */
    private final ParameterHandler<Object>[] parameterHandlers;

    private MethodParams(long moduleId, Method method, ParameterHandler<Object>[] parameterHandlers) {
        this.moduleId = moduleId;
        this.method = method;
        this.parameterHandlers = parameterHandlers;
    }

   public MethodParams(long moduleId, Method method, ParameterHandler[] parameterHandlers, DefaultConstructorMarker $constructor_marker) {
         this( moduleId,  method,  parameterHandlers);
   }

    public final long getModuleId$lib_cloudctrl_release() {
        return this.moduleId;
    }

    public final Method getMethod$lib_cloudctrl_release() {
        return this.method;
    }

    public final ParameterHandler<Object>[] getParameterHandlers$lib_cloudctrl_release() {
        return this.parameterHandlers;
    }

    public static final class Builder {
        private final CloudConfigCtrl ccfit;
        private final Method method;
        private final Annotation[] methodAnnotations;
        private final Annotation[][] parameterAnnotationsArray;
        private final Type[] parameterTypes;
        /**
         * Null until parseParameterHandlerAnnotation fills it, so build must call that before it
         * constructs MethodParams.
         */
        private ParameterHandler<Object>[] parameterHandlers;

        public Builder(CloudConfigCtrl ccfit, Method method) {
            Intrinsics.checkParameterIsNotNull(ccfit, "ccfit");
            Intrinsics.checkParameterIsNotNull(method, "method");
            this.ccfit = ccfit;
            this.method = method;
            Annotation[] annotations = this.method.getAnnotations();
            Intrinsics.checkExpressionValueIsNotNull((Object)annotations, "method.annotations");
            this.methodAnnotations = annotations;
            Annotation[][] parameterAnnotations = this.method.getParameterAnnotations();
            Intrinsics.checkExpressionValueIsNotNull((Object)parameterAnnotations, "method.parameterAnnotations");
            this.parameterAnnotationsArray = parameterAnnotations;
            Type[] genericParameterTypes = this.method.getGenericParameterTypes();
            Intrinsics.checkExpressionValueIsNotNull((Object)genericParameterTypes, "method.genericParameterTypes");
            this.parameterTypes = genericParameterTypes;
        }

        public final MethodParams build() throws Throwable {
            // The module annotation is parsed first because its nonull flag decides whether a
            // @Default parameter is required.
            a.m<Long, Boolean> moduleIdAndNonull = this.parseMethodAnnotation();
            long moduleId = ((Number)moduleIdAndNonull.component1()).longValue();
            boolean nonull = ((Boolean)moduleIdAndNonull.component2()).booleanValue();
            this.parseParameterHandlerAnnotation(nonull);
            return new MethodParams(moduleId, this.method, this.parameterHandlers, null);
        }

        private final a.m<Long, Boolean> parseMethodAnnotation() throws Throwable {
            // -1 marks that no id has been found yet. Any value below zero counts as unset, so a
            // Key whose moduleId is negative falls through to the class lookup, just like a method
            // with no Key.
            long moduleId = -1L;
            boolean nonull = false;
            Annotation[] annotations = this.methodAnnotations;
            int count = annotations.length;

            for(int i = 0; i < count; ++i) {
                Annotation annotation = annotations[i];
                if (annotation instanceof Key) {
                    // A second Key is reported only when the first gave a non-negative id; after a
                    // negative first id, the later Key overwrites both moduleId and nonull.
                    if (moduleId >= 0L) {
                        UtilsKt.methodError(this.method, "unsupport duplicate Key annotation");
                    }

                    moduleId = ((Key)annotation).moduleId();
                    nonull = ((Key)annotation).nonull();
                }
            }

            // Example: with no Key on the method, the id comes from the first value of the
            // declaring class's module info; if that is also negative, the next check throws.
            if (moduleId < 0L) {
                Class declareClass = this.method.getDeclaringClass();
                Intrinsics.checkExpressionValueIsNotNull((Object)declareClass, "method.declaringClass");
                moduleId = ((Number)this.ccfit.moduleInfo$lib_cloudctrl_release(declareClass).getFirst()).longValue();
            }

            if (moduleId < 0L) {
                throw (Throwable)(new IllegalArgumentException("Key method annotation is required."));
            } else {
                return new a.m<>(moduleId, nonull);
            }
        }

        private final void parseParameterHandlerAnnotation(boolean nonull) throws Throwable {
            // Sized from the parameter-annotation array, which has one row per parameter even when
            // a row is empty.
            int parameterCount = ((Object[])this.parameterAnnotationsArray).length;
            this.parameterHandlers = (ParameterHandler[])(new ParameterHandler[parameterCount]);
            ParameterHandler defaultValueHandler = null;
            int i = 0;

            for(int count = parameterCount; i < count; ++i) {
                if (this.parameterHandlers == null) {
                    Intrinsics.throwNpe();
                }

                this.parameterHandlers[i] = this.parseParameter(i, this.parameterTypes[i], this.parameterAnnotationsArray[i]);
                if (this.parameterHandlers == null) {
                    Intrinsics.throwNpe();
                }

                // Only one parameter may supply the default value: the first DefaultValue handler
                // is remembered, and any later one is reported as a duplicate.
                if (this.parameterHandlers[i] instanceof ParameterHandler.DefaultValue) {
                    if (defaultValueHandler != null) {
                        UtilsKt.methodError(this.method, "unspport duplicate default annotation");
                    }

                    if (this.parameterHandlers == null) {
                        Intrinsics.throwNpe();
                    }

                    defaultValueHandler = this.parameterHandlers[i];
                }
            }

            // @Key(nonull = true) without any @Default parameter is reported here; with nonull
            // false, either zero or one default parameter is accepted.
            if (nonull && defaultValueHandler == null) {
                UtilsKt.methodError(this.method, "you must annotate at least one param with @Default if you want a default value");
            }

        }

        private final ParameterHandler<Object> parseParameter(int position, Type parameterType, Annotation[] annotations) throws Throwable {
            ParameterHandler result = null;
            // A parameter with no annotations skips the loop and goes straight to the "No
            // annotation found" error below.
            boolean isParameterAnnotationNull = annotations == null || annotations.length == 0;
            if (!isParameterAnnotationNull) {
                Annotation[] parameterAnnotations = annotations;
                int count = annotations.length;

                for(int i = 0; i < count; ++i) {
                    Annotation annotation = parameterAnnotations[i];
                    // Unrecognised annotations yield null and are skipped; two recognised ones on
                    // the same parameter, such as @Default together with @QueryName, throw.
                    ParameterHandler annotationAction = this.parseParameterAnnotation(position, parameterType, annotations, annotation);
                    if (annotationAction != null) {
                        if (result != null) {
                            throw (Throwable)UtilsKt.parameterError(this.method, position, "Multiple annotations found, only one allowed.");
                        }

                        result = annotationAction;
                    }
                }
            }

            if (result == null) {
                throw (Throwable)UtilsKt.parameterError(this.method, position, "No annotation found.");
            } else {
                return (ParameterHandler)result;
            }
        }

        private final ParameterHandler<Object> parseParameterAnnotation(int position, Type parameterType, Annotation[] annotations, Annotation annotation) throws Throwable {
            ParameterHandler annoationAction;
            if (annotation instanceof Default) {
                // Each recognised kind first rejects parameter types that hold a type variable or
                // wildcard.
                this.validateResolvableType(position, parameterType);
                annoationAction = (ParameterHandler)(new ParameterHandler.DefaultValue(this.method, position));
            } else if (annotation instanceof QueryName) {
                this.validateResolvableType(position, parameterType);
                annoationAction = (ParameterHandler)(new com.heytap.baselib.cloudctrl.impl.ParameterHandler.QueryName(this.method, position, ((QueryName)annotation).fieldName()));
            } else if (annotation instanceof QueryMap) {
                this.validateResolvableType(position, parameterType);
                // QueryMap accepts a parameter only if its raw class is a Map, its resolved Map
                // supertype is a ParameterizedType, and the key's upper bound is exactly String:
                // Map<String, Integer> passes, while Map<Integer, String> fails the key check.
                Class rawParameterType = UtilsKt.getRawType(parameterType);
                if (!Map.class.isAssignableFrom(rawParameterType)) {
                    throw (Throwable)UtilsKt.parameterError(this.method, position, "@QueryMap parameter type must be Map.");
                }

                Type mapType = Util.getSupertype(parameterType, rawParameterType, Map.class);
                ParameterizedType parameterizedType = mapType instanceof ParameterizedType ? (ParameterizedType)mapType : null;
                if (parameterizedType == null) {
                    throw (Throwable)UtilsKt.parameterError(this.method, position, "Map must include generic types (e.g., Map<String, String>)");
                }

                Type keyType = UtilsKt.getParameterUpperBound(0, (ParameterizedType)mapType);
                if (!Intrinsics.areEqual(String.class, keyType)) {
                    throw (Throwable)UtilsKt.parameterError(this.method, position, "@QueryMap keys must be of type String: " + keyType);
                }

                annoationAction = new com.heytap.baselib.cloudctrl.impl.ParameterHandler.QueryMap(this.method, position);
            } else {
                // Returning null instead of throwing lets other annotations sit beside a
                // recognised one without causing an error.
                annoationAction = null;
            }

            return (ParameterHandler)annoationAction;
        }

        private final void validateResolvableType(int position, Type parameterType) throws Throwable {
            if (UtilsKt.hasUnresolvableType(parameterType)) {
                throw (Throwable)UtilsKt.parameterError(this.method, position, "Parameter type must not include a type variable or wildcard: %s", new Object[]{parameterType});
            }
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Each call builds a fresh Builder, so this method caches nothing between calls.
         */
        public final MethodParams parseAnnotations(CloudConfigCtrl ccfit, Method method) throws Throwable {
            Intrinsics.checkParameterIsNotNull(ccfit, "ccfit");
            Intrinsics.checkParameterIsNotNull(method, "method");
            return (new Builder(ccfit, method)).build();
        }
    }
}
