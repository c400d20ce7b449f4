/*
 * Supplies a File when invoked, keeping a reference to a ConfigIdValidator.
 */
package com.oplus.nearx.cloudconfig.datasource

import java.io.File

internal class DirConfigConditionDirLambda(private val `this$0`: ConfigIdValidator) :
	Function0<File>
{
	override fun invoke(): File {
		throw NullPointerException()
	}
}
