/*
 * One parsed command: its code, version timestamp and remaining arguments.
 */
package com.heytap.httpdns.command

data class CommandInfo(val cmd: Int, val version: Long, val args: List<String>?)
