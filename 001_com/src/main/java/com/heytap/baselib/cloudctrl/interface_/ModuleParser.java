/*
 * Reads a service class's Module annotation into a pair of module id and mode, through one shared
 * default parser reached via COMPANION.getDEFAULT().
 */
package com.heytap.baselib.cloudctrl.interface_;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import com.heytap.baselib.cloudctrl.anotation.Module;

public interface ModuleParser {

    Pair<Long,Integer> moduleInfo(Class<?> service);

    final class Companion {
        private static final ModuleParser DEFAULT = new ModuleParser() {
            @Override
            public Pair<Long, Integer> moduleInfo(Class<?> service) {
                Intrinsics.checkParameterIsNotNull(service,"service");
                Object anno = service.getAnnotation(Module.class);
                if(anno instanceof Module){
                    // Negative ids are rejected, but zero passes, so an id of 0 yields a pair such
                    // as (0, mode).
                    if(((Module)anno).moduleId() < 0L){
                        throw new IllegalArgumentException("make sure you have set correct module id");
                    }
                    return new Pair<>(((Module)anno).moduleId(),((Module)anno).mode());
                }
                // A class without the annotation fails here rather than getting a default pair.
                throw new IllegalArgumentException("make sure you have set annotation with Module");
            }
        };

        public final ModuleParser getDEFAULT(){
            return DEFAULT;
        }

        private Companion() {

        }

        static final Companion INSTANCE = new Companion();
    }

    Companion COMPANION = Companion.INSTANCE;
}
