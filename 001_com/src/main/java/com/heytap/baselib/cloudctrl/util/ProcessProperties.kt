/*
 * Finds the current process name. It first looks up its own pid among ActivityManager's running
 * processes and skips entries with empty names. If that fails, it reads /proc/<pid>/cmdline and
 * keeps the result only if it contains the package name. Otherwise it returns null.
 */
package com.heytap.baselib.cloudctrl.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessProperties {

    fun getProcessName(context: Context): String? {
        // 优先使用ActivityManager获取进程name
        val am = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val process_infos = am.runningAppProcesses
        if (process_infos != null) {
            val pid = Process.myPid()
            for (process_info in am
                .runningAppProcesses) {
                if (process_info.pid == pid && !process_info.processName
                        .isNullOrEmpty()
                ) {
                    return process_info.processName
                }
            }
        }

        val pid = Process.myPid()
        val process_name = getProcessName(pid)
        if (!process_name.isNullOrEmpty()) {
            val packageName = context.packageName
            // Names for extra processes, such as "pkg:remote", still pass this check.
            if (process_name.contains(packageName)) {
                return process_name
            }
        }
        return null
    }

    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            val process_name = reader.readLine()
            if (!process_name.isNullOrEmpty()) {
                // Arguments in cmdline are separated by NUL characters. Trimming everything <= ' '
                // strips those along with whitespace.
                return process_name.trim { it <= ' ' }
            }
            return process_name
        } catch (exception: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
            }

        }
        return null
    }

}
