/*
 * A no-argument action that holds a CloudConfigItem list and the ValidateLocalConfigsLambda1 it
 * refers to.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.bean.CloudConfigItem

internal class ValidateLocalConfigsApplyLambda1(private val thisApply: List<CloudConfigItem>,
	private val `this$0`: ValidateLocalConfigsLambda1) : Function0<Unit> {
	override fun invoke() {
		throw NullPointerException()
	}
}
