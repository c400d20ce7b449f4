/*
 * Processes the Boolean result of an update check for a SourceChecker. It first clears
 * CloudConfigCtrl.cloudInitialized; success without a product_max_version sets the validator index
 * to -1 and reports completion, while failure sets the index to 1 or 0 and records the time.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse

internal class DoCheckUpdateAlsoLambda1(private val response: CheckUpdateConfigResponse,
	private val checker: SourceChecker, private val willCheckList: List<out Any>,
	private val context: Context) : Function1<Boolean, Unit> {
	override fun invoke(success: Boolean) {
		CloudConfigCtrl.cloudInitialized.set(false)
		if (success) {
			val product_max_version = this.response.product_max_version
			if (product_max_version != null) {
				product_max_version.toInt()
				// Handling a reported product version always ends in a NullPointerException.
				throw NullPointerException()
			}
			this.checker.validator.index = -1
			this.checker.callback.onCheckCompleted()
		}
		else {
			// Example: codes that contain 1 give index 1, while codes [2, 3] or an empty set give
			// index 0.
			if (this.checker.codes.contains(1)) {
				this.checker.validator.index = 1
			}
			else {
				this.checker.validator.index = 0
			}
			this.checker.callback.recordCheckTime(System.currentTimeMillis().toString())
		}
	}
}
