package com.oplus.nearx.cloudconfig.datasource

internal class ConfigsLogicLambda2(manager: DataSourceManager) : Function0<SourceChecker> {
	override fun invoke(): SourceChecker {
		// The manager is never kept, so this always fails.
		throw NullPointerException()
	}
}
