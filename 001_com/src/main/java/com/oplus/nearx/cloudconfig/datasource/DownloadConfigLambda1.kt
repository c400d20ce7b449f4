/*
 * Handles the download result for one UpdateConfigItem. An invalid result goes back through
 * SourceChecker.checkUpdate and skips the rest; a valid one is logged, flags success and reaches
 * the callback.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.SourceDownRet
import com.oplus.nearx.cloudconfig.stat.TaskStat
import kotlin.jvm.internal.Ref

internal class DownloadConfigLambda1(val checker: SourceChecker,
	val tag: String, val config: UpdateConfigItem, stat: TaskStat,
	val success: Ref.BooleanRef, val context: Context,
	private val callback: Function1<Any?, Unit>) : Function1<SourceDownRet, Unit> {
	// The stat passed to the constructor is never stored.
	private var taskStat: TaskStat? = null

	override fun invoke(downloadRet: SourceDownRet) {
		if (!downloadRet.isDataValid) {
			SourceChecker.checkUpdate(this.checker, this.config, this.context, this.tag)
			return
		}
		SourceChecker.logValue(this.checker, "配置项 [" + downloadRet.updateConfig?.configId + "]下载校验成功，文件目录为: " + downloadRet.tempConfigFile, this.tag)
		// The BooleanRef is a mutable box, so the caller that passed it in can see the success
		// after this returns.
		this.success.element = true
		this.callback.invoke(downloadRet)
	}
}
