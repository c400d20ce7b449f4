/*
 * Builds and parses cloud config database names of the form threadID@paramsMd5_version. genMD5
 * supplies the middle part, databaseName writes a name, parseDBName reads it back, and regex
 * helpers test stored names.
 */
package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.util.md5
import com.heytap.env.TestEnv

const val CODE_SUCCESS = 200

val DB_FILE_MATCH_REGEX = Regex("^\\d+@\\d+-\\w+_\\d+\$")

private val testEnv by lazy { Class.forName("com.heytap.env.TestEnv") }

fun cloudConfigUrl(isDebug: Boolean, areaCode: AreaCode = AreaCode.CN): String {
    // Debug builds ignore areaCode and use the test environment base URL.
    return if (isDebug) "${TestEnv.cloudConfigUrl()}/checkUpdate" else "${areaCode.configUrl()}/checkUpdate"
}


/**
 * 进程名hash + 匹配条件字符串的MD5
 */
fun MatchConditions.genMD5(): String = processName.hashCode().toString() + md5("$this")

fun String.matchModule(paramsMd5: String): Boolean {
    return "^\\d+@$paramsMd5+_\\d+\$".toRegex().matches(this)
}

fun String.matchProduct(productId: Long, processName: String): Boolean {
    // databaseName格式为 THREA_ID@MD5_VER
    return "^\\d+@$productId-${processName.hashCode()}\\w+_\\d+\$".toRegex().matches(this)
}

/**
 * @return first=THREA_ID, second=VER
 */
fun String.parseDBName(): Pair<Long, Int> {
    // databaseName格式为 THREA_ID@MD5_VER
    val arr = this.split("_")
    // For "12@abc_3", the text before "@" gives 12; a non-numeric part throws
    // NumberFormatException.
    val threadID = arr[0].split("@")[0].toLong()
    // The second "_" part gives 3; a name without "_" throws IndexOutOfBoundsException.
    val version = arr[1].toInt()
    return Pair(threadID, version)
}

fun databaseName(threadID: Long, version: Int, paramsMd5: String): String {
    return "$threadID@${paramsMd5}_$version"
}

fun UpdateConfigItem.databaseName(paramsMd5: String): String {
    // A null id or version becomes 0, giving e.g. "0@abc_0".
    return databaseName(id ?: 0, version ?: 0, paramsMd5)
}

fun envFieldValue(fieldName: String): String {
    try {
        val fid = testEnv.getDeclaredField(fieldName)
        fid.isAccessible =
            true  //set the private field accessible
        // Reading with a null receiver targets a static field; a null value yields "".
        return fid[null]?.toString() ?: ""
    } catch (ex: Exception) {
        // Any failure, such as a missing class or field, returns "".
        return ""
    }
}
