package com.heytap.baselib.cloudctrl.interface_;

import kotlin.jvm.functions.Function0;

import com.heytap.baselib.cloudctrl.CloudConfigCtrl;
import com.heytap.baselib.cloudctrl.impl.IDataSource;
import com.heytap.baselib.cloudctrl.observable.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Adapts a data source of T into a result of type R. A Factory picks an adapter from the return
 * type and annotations, and returns null when it cannot handle that type.
 */
public interface EntityAdapter<T,R> {


    /**
     * Returns the entity type this adapter works with.
     */
    Type entityType();

    /**
     * Returns an instance of {@code R} built from the given data source and observable supplier.
     */
    R adapt(IDataSource<T> dataSource, Function0<? extends Observable<?>> presenter);

    /**
     * Creates {@link EntityAdapter} instances.
     */
    abstract class Factory {
        /**
         * Returns an adapter for the given type and annotations, or null if it
         * cannot be handled by this factory.
         */
        public abstract EntityAdapter<?,?> get(Type returnType, Annotation[] annotations,
                                               CloudConfigCtrl retrofit);

    }
}
