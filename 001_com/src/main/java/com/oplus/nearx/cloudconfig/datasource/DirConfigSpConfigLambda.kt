/*
 * Provides a SharedPreferences instance when invoked, keeping a reference to a ConfigIdValidator.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.SharedPreferences

internal class DirConfigSpConfigLambda(private val `this$0`: ConfigIdValidator) :
	Function0<SharedPreferences>
{
	override fun invoke(): SharedPreferences {
		throw NullPointerException()
	}
}
