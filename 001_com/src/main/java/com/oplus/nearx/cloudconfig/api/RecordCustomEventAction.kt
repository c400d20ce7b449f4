/*
 * Defines an internal three-argument function bound to an OPlusStatisticHandler, taking a tag, a
 * message and an optional throwable.
 */
package com.oplus.nearx.cloudconfig.api

internal class RecordCustomEventAction(private var owner: OPlusStatisticHandler) : Function3<String, String, Throwable?, Unit> {
    override fun invoke(tag: String, message: String, th: Throwable?) {
        throw NullPointerException()
    }
}
