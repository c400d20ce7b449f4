/*
 * Lets web page JavaScript call methods, chosen by name, on the class that ServiceHolder holds,
 * through reflection. Each call reads the holder again, so the class must be registered before
 * script calls in. Until then, both methods return an empty string. A result comes back as its
 * toString text. The three caught reflection errors are logged and also give an empty string.
 */
package app.feedback

import android.webkit.JavascriptInterface
import app.dispatch.ServiceHolder
import h5.Logger2
import java.lang.reflect.InvocationTargetException

class ThirdWebJsInterface {

    // Calls a public static no-argument method of the registered class by name
    @JavascriptInterface
    operator fun invoke(method: String): String {
        Logger2.log("ThirdWebJsInterface", "invoke ->method:$method")
        // A null service skips the call. A non-null value that is not a Class makes this cast
        // throw.
        val providerManager = ServiceHolder.getInstance().service as Class<*>?
        var result = ""
        if (providerManager != null) {
            try {
                // getMethod with no parameter types matches only a public method with no
                // parameters, inherited ones included, and invoke(null) needs it to be static.
                val returnValue = providerManager.getMethod(method).invoke(null)
                // A void or null return also leaves the empty string, so script cannot tell it
                // apart from a failure.
                if (returnValue != null) result = returnValue.toString()
            } catch (e: NoSuchMethodException) {
                Logger2.logError("FeedbackThirdWebManager", "NoSuchMethodException in invoke:${e.message}")
            } catch (e: InvocationTargetException) {
                Logger2.logError("FeedbackThirdWebManager", "InvocationTargetException in invoke:${e.message}")
            } catch (e: IllegalAccessException) {
                Logger2.logError("FeedbackThirdWebManager", "IllegalAccessException in invoke:${e.message}")
            }
        }
        return result
    }

    // Calls a public static method taking one String argument of the registered class by name
    @JavascriptInterface
    fun invokeWithParams(method: String, params: String): String {
        Logger2.log("ThirdWebJsInterface", "invokeWithParams ->method:$method;params:$params")
        val providerManager = ServiceHolder.getInstance().service as Class<*>?
        var result = ""
        if (providerManager != null) {
            try {
                // Only a method with exactly one String parameter matches, and params is passed to
                // it unchanged.
                val returnValue =
                    providerManager.getMethod(method, String::class.java).invoke(null, params)
                if (returnValue != null) result = returnValue.toString()
            } catch (e: NoSuchMethodException) {
                Logger2.logError("FeedbackThirdWebManager", "NoSuchMethodException in invokeWithParams:${e.message}")
            } catch (e: InvocationTargetException) {
                Logger2.logError("FeedbackThirdWebManager", "InvocationTargetException in invokeWithParams:${e.message}")
            } catch (e: IllegalAccessException) {
                Logger2.logError("FeedbackThirdWebManager", "IllegalAccessException in invokeWithParams:${e.message}")
            }
        }
        return result
    }

}
