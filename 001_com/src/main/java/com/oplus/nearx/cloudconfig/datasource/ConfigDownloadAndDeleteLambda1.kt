/*
 * Handles a Boolean outcome for one UpdateConfigItem, with a SourceChecker and Context at hand; on
 * failure it passes false to the stored callback and stops there.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem

internal class ConfigDownloadAndDeleteLambda1(private val item: UpdateConfigItem,
	private val checker: SourceChecker, private val callback: Function1<Boolean, Unit>,
	private val context: Context) : Function1<Boolean, Unit> {
	override fun invoke(success: Boolean) {
		if (!success) {
			this.callback.invoke(success)
			return
		}
		// A successful result always ends in a NullPointerException here.
		throw NullPointerException()
	}
}
