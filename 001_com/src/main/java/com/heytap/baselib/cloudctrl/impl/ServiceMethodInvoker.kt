/*
 * Binds one reflected service-interface method to the cloud-config controller. parseAnnotations
 * first gets an EntityAdapter for the method's generic return type and annotations, then uses that
 * adapter's entityType to get a converter from CoreEntity to the result type, so the adapter must
 * be resolved first. Each invoke wraps the call arguments in an EntitiesProviderImpl and also
 * hands the adapter a lambda that builds an observable for the same module id, method and
 * arguments. A failed lookup in either step is rethrown through methodError with the method
 * attached.
 */
package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.ServiceMethod
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.MethodData
import com.heytap.baselib.cloudctrl.bean.MethodParams
import com.heytap.baselib.cloudctrl.interface_.EntityAdapter
import com.heytap.baselib.cloudctrl.interface_.EntityConverter
import com.heytap.baselib.cloudctrl.util.methodError
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * 方法调用的实现
 */
internal class ServiceMethodInvoker<ResultT : Any, ReturnT> private constructor(
    private val ccfit: CloudConfigCtrl,
    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val params: MethodParams,
    private val entityConverter: EntityConverter<CoreEntity, ResultT>
) :
    ServiceMethod<ReturnT>() {

    /**
     * The lambda is passed without being run, so the observable is built only if the adapter calls
     * it.
     */
    override fun invoke(args: Array<Any?>) =
        adapter.adapt(
            EntitiesProviderImpl(
                ccfit,
                params,
                args,
                entityConverter
            )
        ) { ccfit.observable(MethodData(params.moduleId, params.method, args)) }

    companion object {
        fun <ResultT : Any, ReturnT> parseAnnotations(
            ccfit: CloudConfigCtrl,
            method: Method,
            params: MethodParams
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            val adapter = createCallAdapter<ResultT, ReturnT>(ccfit, method)
            val entityConverter =
                createEntityConverter<ResultT>(ccfit, method, adapter.entityType())
            return ServiceMethodInvoker(ccfit, adapter, params, entityConverter)
        }

        private fun <ResultT : Any, ReturnT> createCallAdapter(
            ccfit: CloudConfigCtrl,
            method: Method
        ): EntityAdapter<ResultT, ReturnT> {
            return try {
                // The cast to the generic parameters is unchecked at runtime, so a wrong ResultT
                // or ReturnT does not fail at this line.
                ccfit.entityAdapter(method.genericReturnType, method.annotations) as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                throw methodError(
                    method,
                    e,
                    "Unable to just call adapter for %s",
                    method.genericReturnType
                )
            }
        }

        private fun <ResultT : Any> createEntityConverter(
            ccfit: CloudConfigCtrl,
            method: Method,
            type: Type
        ): EntityConverter<CoreEntity, ResultT> {
            val annotations = method.annotations
            return try {
                // A null converter makes !! throw a NullPointerException, which is a
                // RuntimeException and so is rethrown through methodError just like a failed
                // lookup.
                ccfit.newEntityConverter<ResultT>(type, annotations)!!
            } catch (e: RuntimeException) {
                throw methodError(method, e, "Unable to just converter for %s", type)
            }
        }
    }
}
