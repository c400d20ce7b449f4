package com.heytap.baselib.cloudctrl.interface_;

import kotlin.jvm.internal.Intrinsics;

import com.heytap.baselib.cloudctrl.CloudConfigCtrl;
import com.heytap.baselib.cloudctrl.bean.CoreEntity;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Convert a {@code F} to an {@code T}. Instances are created by a {@link Factory}.
 */
public interface EntityConverter<F,T> {

    T convert(F entity) throws IOException;

    /**
     * Creates {@link EntityConverter} instances based on a type.
     */
    class Factory {

        /**
         * Returns a converter from {@link CoreEntity} to {@code type}, or null; the default returns null.
         */
        public <T> EntityConverter<CoreEntity, T> entityConverter(Type type,
                Annotation[] annotations, CloudConfigCtrl retrofit) {
            // Each argument is passed to m.b with its parameter name before anything else runs.
            Intrinsics.checkParameterIsNotNull(type,"type");
            Intrinsics.checkParameterIsNotNull(annotations,"annotations");
            Intrinsics.checkParameterIsNotNull(retrofit,"retrofit");
            // Null means this factory does not handle the type. Subclasses override this to supply
            // a converter.
            return null;
        }

    }


}
