/*
 * Maps a config id string to a ConfigItem, while holding a list of successful CloudConfigItem
 * entries and a callback that takes that list; the manager isn't stored.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.bean.CloudConfigItem
import com.oplus.nearx.cloudconfig.bean.ConfigItem
import java.util.concurrent.CopyOnWriteArrayList

internal class CopyAssetsConfigsLambda1(manager: DataSourceManager,
	private val successConfigs: CopyOnWriteArrayList<CloudConfigItem?>,
	private val callback: Function1<CopyOnWriteArrayList<CloudConfigItem?>, Unit>) :
	Function1<String, ConfigItem>
{
	override fun invoke(configId: String): ConfigItem {
		throw NullPointerException()
	}
}
