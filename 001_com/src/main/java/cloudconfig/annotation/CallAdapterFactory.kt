/*
 * Contract for factories that report whether they handle a parameter annotation and, if they do,
 * build a possibly null `ParameterHandler` for that method parameter using the cloud config
 * controller.
 */
package cloudconfig.annotation

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler

import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type

interface CallAdapterFactory {


    fun supports(method: Annotation): Boolean

    fun <T> createCallAdapter(
        ctrl: CloudConfigCtrl,
        service: Method,
        pos: Int,
        callType: Type?,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<T>?
}
