package com.platform.usercenter.account.storage.datahandle

import android.text.TextUtils
import com.platform.account.backup.restore.bean.AcLoginEntity
import com.platform.account.backup.restore.bean.AcOldDbAccountEntity
import com.platform.account.backup.restore.bean.AcSDAccountEntity
import com.platform.account.db.token.table.AcSecondaryTokenInfo
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm
import com.platform.usercenter.account.storage.datahandle.algorithm.TokenVerifyUtil
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.utils.JsonUtils

private const val TAG = "Transforms"

/**
 * Converts between the stored accounts and the backup formats: the backup document written to
 * files (accounts in the old database's shape), the old database's rows and the Room tables' rows.
 */
object Transforms {

    /**
     * The backup document of the accounts; null for an empty list. authToken and refreshTicket
     * both take the refresh ticket, and the names all take the account name.
     */
    @JvmStatic
    fun outEntity(list: List<AccountInfo>): AcSDAccountEntity? {
        if (list.isEmpty()) {
            return null
        }
        val accountEntities = ArrayList<AcOldDbAccountEntity>()
        for (info in list) {
            val entity = AcOldDbAccountEntity()
            entity.authToken = info.refreshTicket
            entity.accountName = info.accountName
            entity.ssoid = info.ssoid
            entity.autoTokenExpirationTime = info.autoTokenExpirationTime
            entity.avatar = info.avatar
            entity.country = info.country
            entity.isNeed2Bind = if (info.isNeed2Bind) 1 else 0
            entity.isNameModified = if (info.isNameModified) 1 else 0
            entity.showUserName = info.accountName
            entity.boundMobile = info.accountName
            entity.boundEmail = info.accountName
            entity.primaryToken = info.primaryToken
            entity.refreshTicket = info.refreshTicket
            accountEntities.add(entity)
        }
        // One placeholder login entry made of empty strings is always written.
        val loginInfos = ArrayList<AcLoginEntity>()
        loginInfos.add(AcLoginEntity("", "", ""))
        return AcSDAccountEntity(accountEntities, loginInfos)
    }

    /**
     * Reads a decrypted backup document (see outEntity). Only its accounts are restored, no
     * secondary tokens.
     */
    @JvmStatic
    fun transform2DecryptResult(decrypted: String?): DecryptResult {
        val entity = JsonUtil.stringToClass(decrypted, AcSDAccountEntity::class.java)
        if (entity?.accountEntities == null) {
            return DecryptResult("decrypt to entity is null")
        }
        return transformOldEntities(entity.accountEntities, null)
    }

    /**
     * Reads rows of the old database's account table and secondary token table (JSON arrays; a
     * token row names its user by ssoid and its package by pkgName).
     */
    @JvmStatic
    fun transformOldDb(accountJson: String, secondaryJson: String?): DecryptResult {
        val oldList = JsonUtils.stringToList(accountJson, AcOldDbAccountEntity::class.java)
        val secondaryList = JsonUtils.stringToList(secondaryJson, AcSecondaryTokenInfo::class.java).map {
            SecondaryTokenInfo(it.userId, it.pkg, it.pkgSign ?: "", it.secondaryToken, it.userTime ?: "", it.json)
        }
        return transformOldEntities(oldList, secondaryList)
    }

    /**
     * Reads rows of the Room tables user_tb and secondary_token_tb (JSON arrays); the names are
     * decrypted with each row's userTime.
     */
    @JvmStatic
    fun transformRoom(accountJson: String, secondaryJson: String?): DecryptResult {
        val accountList = JsonUtils.stringToList(accountJson, AccountInfo::class.java)
        if (accountList.isEmpty()) {
            return DecryptResult("user_tb data is empty")
        }
        val secondaryList = JsonUtils.stringToList(secondaryJson, SecondaryTokenInfo::class.java)
        accountList.forEach { RoomAlgorithm.transDecryptData(it) }
        return DecryptResult(RESTORE_SUCCESS, TransformData(accountList, filterSecondaryTokens(secondaryList)))
    }

    /**
     * Keeps the tokens of packages that are installed, with their signature digest as read now
     * and the hash of the user id as userTime.
     */
    private fun filterSecondaryTokens(list: List<SecondaryTokenInfo>?): MutableList<SecondaryTokenInfo> {
        val newList = ArrayList<SecondaryTokenInfo>()
        list?.forEach {
            val sign = ApkInfoHelper.getSignatureDigest(it.pkg, BaseApp.mContext)
            if (!TextUtils.isEmpty(sign)) {
                newList.add(
                    SecondaryTokenInfo(it.userId, it.pkg, sign, it.secondaryToken, it.userId.hashCode().toString(), it.json)
                )
            }
        }
        return newList
    }

    /**
     * All or nothing: one account whose token cannot be decoded fails the whole restore. An ssoid
     * that cannot be decoded becomes DEFAULT_SSOID.
     */
    private fun transformOldEntities(
        oldEntities: List<AcOldDbAccountEntity>,
        secondaryList: List<SecondaryTokenInfo>?
    ): DecryptResult {
        val verifyUtil = TokenVerifyUtil()
        for (entity in oldEntities) {
            if (!verifyUtil.isUnencryptedToken(entity.authToken ?: "")) {
                entity.authToken = verifyUtil.verifyOrDecodeToken(entity.authToken ?: "")
                entity.ssoid = verifyUtil.verifyOrDecodeSSOID(entity.ssoid)
            }
            if (TextUtils.isEmpty(entity.authToken)) {
                UCLogUtil.e(TAG, "transform2DecryptResult decrypt data error, authToken is decode fail")
                return DecryptResult("authToken is decode fail")
            }
            if (TextUtils.isEmpty(entity.ssoid)) {
                UCLogUtil.i(TAG, "transform2DecryptResult ssoid is null or empty")
                entity.ssoid = DEFAULT_SSOID
            }
        }
        val accountInfoList = ArrayList<AccountInfo>()
        for (entity in oldEntities) {
            // The refresh ticket is preferred, falling back to the decoded auth token.
            val refreshTicket = if (TextUtils.isEmpty(entity.refreshTicket)) entity.authToken else entity.refreshTicket
            val userName = if (TextUtils.isEmpty(entity.accountName)) entity.showUserName else entity.accountName
            val alive = if (TextUtils.isEmpty(entity.alive)) "1" else entity.alive
            val loginStatus = if (TextUtils.isEmpty(entity.loginStatus)) "1" else entity.loginStatus
            val primaryToken = if (TextUtils.isEmpty(entity.primaryToken)) refreshTicket else entity.primaryToken
            if (TextUtils.isEmpty(primaryToken)) {
                continue
            }
            accountInfoList.add(
                AccountInfo(
                    entity.ssoid, primaryToken, refreshTicket, userName ?: "", entity.country,
                    entity.isNeed2Bind == 1, entity.isNameModified == 1, entity.autoTokenExpirationTime,
                    entity.avatar, "", entity.showUserName ?: "", alive, loginStatus,
                    entity.ssoid.hashCode().toString(), entity.json
                )
            )
        }
        return DecryptResult(RESTORE_SUCCESS, TransformData(accountInfoList, filterSecondaryTokens(secondaryList)))
    }
}
