/*
 * Handles a SourceDownRet by first checking its isDataValid flag, then branching on the configType
 * of its updateConfig.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.bean.CloudConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.SourceDownRet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * successConfigs and callback are not private because the three Action classes read them through
 * their this$0 reference.
 */
internal class CopyAssetsConfigsLambda2(manager: DataSourceManager,
	val successConfigs: CopyOnWriteArrayList<CloudConfigItem?>,
	val callback: Function1<CopyOnWriteArrayList<CloudConfigItem?>, Unit>) : Function1<SourceDownRet, Unit> {
	override fun invoke(result: SourceDownRet) {
		if (!result.isDataValid) {
			result.toString()
			throw NullPointerException()
		}
		// Types other than 1, 2 and 3 are ignored.
		when (result.updateConfig?.configType) {
			// A null updateConfig gives a null type, which matches no branch.
			2 -> {
				result.toString()
				throw NullPointerException()
			}
			1 -> {
				result.toString()
				throw NullPointerException()
			}
			3 -> {
				result.toString()
				throw NullPointerException()
			}
		}
	}
}
