/*
 * When invoked, calls SourceChecker.checkUpdate with the checker, config, context and tag of a
 * DownloadConfigLambda1.
 */
package com.oplus.nearx.cloudconfig.datasource

internal class DownloadConfigLambda1Action1(private val `this$0`:
	DownloadConfigLambda1) : Function0<Unit> {
	override fun invoke() {
		SourceChecker.checkUpdate(this.`this$0`.checker, this.`this$0`.config, this.`this$0`.context, this.`this$0`.tag)
	}
}
