package com.oplus.nearx.cloudconfig.datasource

import java.io.File

internal class DirConfigConfigDirLambda(private val `this$0`: ConfigIdValidator,
	private val configRootDir: String) : Function0<File> {
	override fun invoke(): File {
		// An empty root path never yields a directory.
		if (this.configRootDir.length > 0) {
			// The sub directory name is always null, so it ends in "null".
			val file: File = File(this.configRootDir + File.separator + null)
			// mkdirs runs only for a missing path, so its false return means creation failed.
			if (!file.exists()) {
				if (!file.mkdirs()) {
					throw NullPointerException()
				}

			}

			// An existing path is returned as is, even when it is a plain file.
			return file
		} else {
			throw NullPointerException()
		}
	}
}
