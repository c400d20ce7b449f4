/*
 * Parses a response header of semicolon-separated commands for one host and applies the new ones
 * on the IO executor. handleCommand turns the URL into a host and drops the call if that host
 * already has a task running. In the background it parses each command and keeps only those with a
 * timestamp above the stored host or global version. It replays them in timestamp order to build a
 * host list and a global list. Global resets refresh the domain list under a shared lock. Host
 * commands go to HttpDnsCore's combine logic or set a per-host force-local-DNS flag. Versions and
 * flags live in the device SharedPreferences. Refresh-based commands store their version only when
 * the refresh succeeds.
 */
package com.heytap.httpdns.command

import android.content.SharedPreferences
import com.heytap.common.bean.DnsType
import com.heytap.common.util.currentMillis
import com.heytap.httpdns.HttpDnsCore
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

internal class GslbCommandHandler(private val httpDnsCore: HttpDnsCore) {

    private val deviceResource = httpDnsCore.deviceResource

    private val logger = deviceResource.logger

    private val executor: ExecutorService = deviceResource.ioExecutor

    /**
     * Maps a host to the header value of its task in flight, so each host has at most one task;
     * the entry is cleared in that task's finally block.
     */
    private val runningTasks = ConcurrentHashMap<String, String>()
    private val prefs = deviceResource.prefs

    /**
     * Version of the newest applied global command, or 0 when none is stored.
     */
    fun getGlobalVersion(): Long {
        return prefs.getLong(SP_GSLB_CMD_VER_GLOBAL, 0)
    }

    /**
     * Returns at once and does the work on the IO executor; a malformed URL throws from the URL
     * constructor to the caller before any task is queued.
     */
    fun handleCommand(requestUrl: String?, headerValue: String) {
        //命令文法：[命令编号],[命令起效时间戳(毫秒)],(命令参数...);[命令编号],[命令起效时间戳(毫秒)],(命令参数...);...
        //总共有6种命令
        if (requestUrl.isNullOrEmpty()) {
            return
        }
        // A bare host gets an https prefix so URL can parse it; only the host part is used
        // afterwards.
        val url = if (!requestUrl.startsWith("https://") && !requestUrl.startsWith("http://")) {
            URL("https://$requestUrl")
        } else {
            URL(requestUrl)
        }
        val host: String = url.host ?: ""
        val cmdList = headerValue.split(";")
        if (cmdList.isEmpty() || host.isEmpty()) {
            logger.d(TAG, "gslb headerValue or host is null or empty ")
            return
        }

        //正在处理中的命令不再处理
        if (runningTasks.containsKey(host)) {
            val cmd = runningTasks[host]
            logger.d(TAG, host + " gslb cmd:" + cmd + " is running")
            return
        }

        executor.execute {
            // Second check: another task may have claimed the host between containsKey and now, so
            // putIfAbsent returns its value and this task does nothing, leaving that entry to its
            // owner.
            val running = runningTasks.putIfAbsent(host, headerValue)
            if (running.isNullOrEmpty()) {
                try {
                //获取某个域名当前的生效的命令
                val forceLocalDns = prefs.getBoolean(SP_GSLB_FORCE_LOCAL_DNS_ + host, false)
                logger.d(TAG, "origin commands is $cmdList")
                logger.d(TAG, "forceLocalDns status: $forceLocalDns, hostVersion:" +
                    "${getHostVersion(host)}, global version:${getGlobalVersion()}")
                var hostVersion = getHostVersion(host)
                var globalVersion = getGlobalVersion()
                // A host held on local DNS skips reset and direct-set commands until a resume
                // command appears in this batch.
                var canExecute = forceLocalDns.not()
                val availableHostCmdList: ArrayList<CommandInfo> = ArrayList<CommandInfo>()
                val availableGlobalCmdList: ArrayList<CommandInfo> = ArrayList<CommandInfo>()
                val commands = ArrayList<CommandInfo>()
                for (cmd in cmdList) {
                    // Trailing empty fields are dropped, so "3,100," gives [3, 100]; entries with
                    // fewer than two fields are skipped. A non-numeric code or timestamp throws
                    // and ends the task, after finally frees the host.
                    val split = cmd.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    if (split.size < 2) {
                        continue
                    }
                    val command = split[0].toInt()
                    val timestamp = split[1].toLong()
                    // The arguments are whatever remains after the code and the timestamp.
                    val p = split.toMutableList()
                    p.removeAt(0)
                    p.removeAt(0)
                    commands.add(CommandInfo(command, timestamp, p))
                }
                // Replaying in ascending timestamp order lets later commands override earlier
                // ones. Example: with stored host version 100 and header "2,150;6,200;3,250",
                // command 2 clears the list and blocks, 6 unblocks, and 3 is kept, so force,
                // resume and reset run in that order.
                commands.sortedBy { it.version }.forEach {
                    val action = it.cmd
                    val timestamp = it.version
                    val params = it.args

                    // Code 5 is checked against the global version; every other code is checked
                    // against this host's version.
                    if (action == CMD_RESET_DN_LIST_5) {
                        if (timestamp <= globalVersion) {
                            return@forEach
                        } else {
                            // 比当前版本新的命令
                            globalVersion = timestamp
                        }
                    } else {
                        // Versions are raised in memory only, so a duplicate or older timestamp in
                        // the same batch is also dropped; stored values change only during
                        // execution below.
                        if (timestamp <= hostVersion) {
                            return@forEach
                        } else {
                            hostVersion = timestamp
                        }
                    }
                    // Codes outside 1 to 6 still advance the in-memory version but are otherwise
                    // ignored.
                    when (action) {
                        CMD_RESUME_HTTP_DNS_6 -> {
                            availableHostCmdList.add(CommandInfo(action, timestamp, params))
                            canExecute = true
                        }
                        CMD_RESET_DN_UNIT_SET_1 -> {
                            if (canExecute) {
                                availableHostCmdList.add(CommandInfo(action, timestamp, params))
                            }
                        }
                        // Forcing local DNS discards every host command queued before it in this
                        // batch.
                        CMD_FORCE_LOCAL_DNS_2 -> {
                            availableHostCmdList.clear()
                            availableHostCmdList.add(CommandInfo(action, timestamp, params))
                            canExecute = false
                        }
                        CMD_RESET_IP_LIST_3 -> {
                            if (canExecute) {
                                // Because timestamps rise, this removes every earlier command of
                                // the same kind and keeps only the newest.
                                availableHostCmdList.removeAll { info -> info.cmd == action && info.version <= timestamp }
                                availableHostCmdList.add(CommandInfo(action, timestamp, params))
                            }
                        }
                        CMD_DIRECT_DN_UNIT_SET_4 -> {
                            if (canExecute) {
                                availableHostCmdList.removeAll { info -> info.cmd == action && info.version <= timestamp }
                                availableHostCmdList.add(CommandInfo(action, timestamp, params))
                            }
                        }
                        CMD_RESET_DN_LIST_5 -> {
                            availableGlobalCmdList.removeAll { info -> info.cmd == action && info.version <= timestamp }
                            availableGlobalCmdList.add(CommandInfo(action, timestamp, params))
                        }
                    }
                }
                // execute global command
                val allGlobalCmd = availableGlobalCmdList.toList()
                logger.d(TAG, "available global commands is $allGlobalCmd")
                allGlobalCmd.forEach { it2 ->
                    logger.d(TAG, "execute Global Command:${when (it2.cmd) {
                        CMD_RESUME_HTTP_DNS_6 -> "CMD_RESUME_HTTP_DNS_6"
                        CMD_RESET_DN_UNIT_SET_1 -> "CMD_RESET_DN_UNIT_SET_1"
                        CMD_RESET_IP_LIST_3 -> "CMD_RESET_IP_LIST_3"
                        CMD_FORCE_LOCAL_DNS_2 -> "CMD_FORCE_LOCAL_DNS_2"
                        CMD_DIRECT_DN_UNIT_SET_4 -> "CMD_DIRECT_DN_UNIT_SET_4"
                        CMD_RESET_DN_LIST_5 -> "CMD_RESET_DN_LIST_5"
                        else -> {
                            it2.cmd.toString()
                        }
                    }} info:$it2")
                    // Serializes global refreshes across tasks for different hosts, which
                    // otherwise run in parallel.
                    synchronized(lock) {
                        when (it2.cmd) {
                            CMD_RESET_DN_LIST_5 -> {
                                //重新拉取全局下发的版本号最大的命令
                                val res = httpDnsCore.refreshDnList(refreshNet = true, foreRefresh = true)
                                if (res) {
                                    // The global version moves only when the forced domain-list
                                    // refresh succeeds, so a failed command is retried when it
                                    // arrives again.
                                    prefs.edit().putLong(SP_GSLB_CMD_VER_GLOBAL, it2.version).apply()
                                }
                            }
                        }
                    }
                }
                // execute host command
                val allHostCmd = availableHostCmdList.toList()
                logger.d(TAG, "available host commands is $allHostCmd")
                allHostCmd.forEach { it2 ->
                    if (!httpDnsCore.isInWhiteList(host)) {
                        logger.d(TAG, "ignore host cmd by not in the white list")
                        return@forEach
                    }
                    logger.d(TAG, "will execute host cmd:${when (it2.cmd) {
                        CMD_RESUME_HTTP_DNS_6 -> "CMD_RESUME_HTTP_DNS_6"
                        CMD_RESET_DN_UNIT_SET_1 -> "CMD_RESET_DN_UNIT_SET_1"
                        CMD_RESET_IP_LIST_3 -> "CMD_RESET_IP_LIST_3"
                        CMD_FORCE_LOCAL_DNS_2 -> "CMD_FORCE_LOCAL_DNS_2"
                        CMD_DIRECT_DN_UNIT_SET_4 -> "CMD_DIRECT_DN_UNIT_SET_4"
                        CMD_RESET_DN_LIST_5 -> "CMD_RESET_DN_LIST_5"
                        else -> {
                            it2.cmd.toString()
                        }
                    }} info:$it2")
                    when (it2.cmd) {
                        // A synchronous refresh; when there is no combine logic the result is
                        // false and the version is not stored.
                        CMD_RESET_DN_UNIT_SET_1 -> {
                            //重置unit配置
                            val res = httpDnsCore.dnsCombineLogic?.refreshDnUnitAndDnsListByHost(host, sleep =
                            false, refreshSet = true, sync = true) ?: false
                            if (res) {
                                prefs.setHostVersion(host, it2.version)
                            }
                        }
                        CMD_DIRECT_DN_UNIT_SET_4 -> {
                            //直接保存下发的unit配置
                            val params = it2.args
                            // Needs at least three arguments, though only the first, the unit set,
                            // is read. The set is saved as HTTP type with a one-hour expiry, then
                            // the host's data is refreshed asynchronously.
                            if ((params?.size ?: 0) >= 3) {
                                val dnUnitSet = params!![0].orEmpty()
                                val expiredTime = currentMillis() + 3600000L
                                val type = DnsType.TYPE_HTTP.value().toString()
                                var res: Boolean
                                val dns = httpDnsCore.dnsCombineLogic
                                res = if (dns != null) {
                                    dns.directSaveDnUnitSet(host, dnUnitSet, expiredTime, type)
                                } else false
                                if (res) {
                                    res = httpDnsCore.dnsCombineLogic?.refreshDnUnitAndDnsListByHost(host, sleep =
                                    false, refreshSet = true, sync = false) ?: false
                                }
                                if (res) {
                                    prefs.setHostVersion(host, it2.version)
                                }
                            }
                        }
                        CMD_RESET_IP_LIST_3 -> {
                            //重置ip列表
                            val res = httpDnsCore.dnsCombineLogic?.refreshDnUnitAndDnsListByHost(host, sleep =
                            false, refreshSet = true, sync = false) ?: false
                            if (res) {
                                prefs.setHostVersion(host, it2.version)
                            }
                        }
                        // The flag and the version are stored with no check, so these commands
                        // always count as applied.
                        CMD_RESUME_HTTP_DNS_6 -> {
                            //清除【只使用DNS解析域名的】恢复httpdns使用
                            prefs.edit().putBoolean(SP_GSLB_FORCE_LOCAL_DNS_ + host, false)
                                .apply()
                            prefs.setHostVersion(host, it2.version)
                        }
                        CMD_FORCE_LOCAL_DNS_2 -> {
                            prefs.edit().putBoolean(SP_GSLB_FORCE_LOCAL_DNS_ + host, true)
                                .apply()
                            prefs.setHostVersion(host, it2.version)
                        }
                        CMD_RESET_DN_LIST_5 -> { // ignore
                        }
                    }
                }
                } finally {
                // Frees the host for the next header even when parsing or a refresh throws.
                runningTasks.remove(host)
                }
            }
        }
    }

    /**
     * Version of the newest applied command for this host, or 0 when none is stored.
     */
    fun getHostVersion(host: String): Long {
        return prefs.getLong(SP_GSLB_CMD_VER_HOST_ + host, 0)
    }

    /**
     * A member extension, so it can reach the private key prefix; the write is asynchronous
     * through apply.
     */
    fun SharedPreferences.setHostVersion(host: String, version: Long) {
        edit().putLong(SP_GSLB_CMD_VER_HOST_ + host, version).apply()
    }

    companion object {
        private const val TAG = "Glsb Command Handler"
        private const val SP_GSLB_FORCE_LOCAL_DNS_ = "gslb_force_local_dns_"
        private const val SP_GSLB_CMD_VER_HOST_ = "gslb_cmd_ver_host_"
        private const val SP_GSLB_CMD_VER_GLOBAL = "gslb_cmd_ver_global"

        private const val CMD_RESET_DN_UNIT_SET_1 = 1
        private const val CMD_FORCE_LOCAL_DNS_2 = 2
        private const val CMD_RESET_IP_LIST_3 = 3
        private const val CMD_DIRECT_DN_UNIT_SET_4 = 4
        private const val CMD_RESET_DN_LIST_5 = 5
        private const val CMD_RESUME_HTTP_DNS_6 = 6
    }

    /**
     * Shared by all tasks of this handler. It is assigned during construction, before any task can
     * run.
     */
    private val lock = Any()
}
