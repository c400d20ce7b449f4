/*
 * Builds an adapter and a converter once per service method from its return type and annotations.
 * Each call then gets a fresh EntitiesDataSource holding that call's arguments, which goes to the
 * adapter. The adapter is resolved first because the converter is chosen by the adapter's
 * entityType. Resolution failures are rethrown with the method attached.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.ServiceMethod
import com.heytap.nearx.cloudconfig.api.EntityAdapter
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.util.methodError
import java.lang.reflect.Method
import java.lang.reflect.Type

internal class ServiceMethodInvoker<ResultT, ReturnT> private constructor(
    private val ccfit: CloudConfigCtrl,
    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val params: MethodParams,
    private val entityConverter: EntityConverter<CoreEntity, ResultT>
) : ServiceMethod<ReturnT>() {

    /**
     * A new data source per call means firedEvent and the trace registration belong to that call
     * alone.
     */
    override fun invoke(args: Array<Any?>): ReturnT? {
        return adapter.adapt(
            EntitiesDataSource(ccfit, params, args, entityConverter)
        )
    }

    companion object {
        fun <ResultT, ReturnT> parseAnnotations(
            ccfit: CloudConfigCtrl,
            method: Method,
            params: MethodParams
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            // This must run before createEntityConverter, whose type argument comes from
            // adapter.entityType().
            val adapter = createCallAdapter<ResultT, ReturnT>(ccfit, method)
            return ServiceMethodInvoker(
                ccfit, adapter, params, createEntityConverter(
                    ccfit, method, adapter.entityType()
                )
            )
        }

        private fun <ResultT, ReturnT> createCallAdapter(
            ctrl: CloudConfigCtrl, method: Method
        ): EntityAdapter<ResultT, ReturnT> {
            try {
                return ctrl.entityAdapter(
                    method.genericReturnType, method.annotations
                ) as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                // methodError puts the method and its generic return type into the message.
                throw methodError(method, e, "Unable to just call adapter for %s", method.genericReturnType)
            }

        }

        private fun <EntityT> createEntityConverter(
            ctrl: CloudConfigCtrl,
            method: Method,
            type: Type
        ): EntityConverter<CoreEntity, EntityT> {
            val annotations = method.annotations
            try {
                // A null converter fails the non-null assertion with a NullPointerException, which
                // is a RuntimeException, so the catch below wraps it too.
                return ctrl.newEntityConverter<EntityT>(type, annotations)!!
            } catch (e: RuntimeException) {
                throw methodError(method, e, "Unable to just converter for %s", type)
            }

        }
    }
}
