/*
 * Works out which Android process the code is running in and builds a per-process preferences file
 * name from it. The lazy process name tries four sources in turn, each tried only when the one
 * before gave an empty result. getProcessFlag takes the part of that name after its first colon.
 * prefName adds that part to the base name and suffix, so each process gets its own file.
 */
package com.heytap.common.manager

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.heytap.common.Logger
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class ProcessProperties(
        private val context: Context,
        private val logger: Logger?,
        appIdSuffix: String?
) {

    private val logTag = "properties"

    private val prefBaseName = "pref_net_okhttp_v2"

    /**
     * Example: with suffix "_a" in process "com.app:push", the name is
     * "pref_net_okhttp_v2_a_push"; in the main process "com.app" it is "pref_net_okhttp_v2_a".
     */
    val prefName by lazy {
        if (getProcessFlag() != null) "$prefBaseName$appIdSuffix" + "_${getProcessFlag()}" else "$prefBaseName$appIdSuffix"
    }


    //进程名
    private val processName by lazy {
        // The lookup runs once, on first access, and its result is cached for the object's
        // lifetime.
        var processName: String? = Application.getProcessName()
        if (TextUtils.isEmpty(processName)) {
            try {
                // 反射获取
                val activityThread = Class.forName(
                        "android.app.ActivityThread", false, Application::class.java.classLoader
                )
                val declaredMethod = activityThread.getDeclaredMethod("currentProcessName")
                declaredMethod.isAccessible = true
                // The receiver is null because currentProcessName is called as a static method; a
                // result that is not a String leaves the name empty.
                val invoke = declaredMethod.invoke(null)
                if (invoke is String) {
                    processName = invoke
                }
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
            if (TextUtils.isEmpty(processName)) {
                processName = try {
                    // Matches this process's pid against the running app processes; a null list or
                    // any exception yields null.
                    val processInfos = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                            .runningAppProcesses
                    val pid = android.os.Process.myPid()
                    var result: String? = null
                    if (processInfos != null) {
                        for (processInfo in processInfos) {
                            if (processInfo.pid == pid) {
                                result = processInfo.processName
                                break
                            }
                        }
                    }
                    result
                } catch (ignored: Throwable) {
                    null
                }
                if (TextUtils.isEmpty(processName)) {
                    // 从 /proc/$PID/cmdline 读取
                    val pid = android.os.Process.myPid()
                    var reader: BufferedReader? = null
                    try {
                        // cmdline holds the process arguments separated by NUL characters, so
                        // readLine returns the name with NULs attached.
                        reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
                        var processName1: String? = reader.readLine()

                        if (!TextUtils.isEmpty(processName1)) {
                            // The predicate drops every character up to and including space, which
                            // also strips the NUL bytes.
                            processName1 = processName1!!.trim { it <= ' ' }
                        }
                        processName = processName1
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                        processName = null
                    } finally {
                        reader?.let {
                            try {
                                it.close()
                            } catch (exception: IOException) {
                                exception.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        logger?.let {
            it.d(logTag, "buildProperties process($processName)")
        }
        processName
    }

    // 进程名中 ':' 之后的部分, 其中的 ':' 替换为 '_'
    fun getProcessFlag(): String? {
        var processFlag: String? = null
        // A missing name gives 0, and a colon at index 0 is ignored, so both cases return null.
        val indexOf = (processName?.indexOf(":", 0, false)) ?: 0
        if (indexOf > 0) {
            // Example: "com.app:push:a" has its first colon at 7, giving "push:a" and then
            // "push_a".
            processFlag = processName?.substring(indexOf + 1)?.replace(":", "_")
            logger?.let {
                it.d(logTag, "buildProperties processFlag ($processFlag)")
            }
        }
        return processFlag
    }


}
