/*
 * Appends result.updateConfig to the successConfigs list of a CopyAssetsConfigsLambda2, then
 * invokes its callback with that list.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.datasource.task.SourceDownRet

internal class CopyAssetsConfigsLambda2Action2(private val `this$0`: CopyAssetsConfigsLambda2,
	private val result: SourceDownRet) : Function0<Unit> {
	override fun invoke() {
		this.`this$0`.successConfigs.add(this.result.updateConfig)
		// The callback runs after the add, so it sees the new entry.
		this.`this$0`.callback.invoke(this.`this$0`.successConfigs)
		throw NullPointerException()
	}
}
