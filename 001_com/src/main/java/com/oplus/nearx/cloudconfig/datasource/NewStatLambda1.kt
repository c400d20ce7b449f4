/*
 * Accepts a message string; the DataSourceManager argument is not kept.
 */
package com.oplus.nearx.cloudconfig.datasource

internal class NewStatLambda1(manager: DataSourceManager) : Function1<String, Unit> {
	override fun invoke(msg: String) {
		throw NullPointerException()
	}
}
