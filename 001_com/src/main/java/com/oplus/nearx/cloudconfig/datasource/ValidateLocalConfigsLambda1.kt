/*
 * Accepts the nullable CloudConfigItem list type that CopyAssetsConfigsLambda2 hands to its
 * callback, and keeps a two-argument callback; the manager isn't kept.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.bean.CloudConfigItem
import java.util.concurrent.CopyOnWriteArrayList

internal class ValidateLocalConfigsLambda1(manager: DataSourceManager,
	private val callback: Function2<Any?, Any?, Any?>) :
	Function1<CopyOnWriteArrayList<CloudConfigItem?>, Unit>
{
	override fun invoke(configs: CopyOnWriteArrayList<CloudConfigItem?>) {
		throw NullPointerException()
	}
}
