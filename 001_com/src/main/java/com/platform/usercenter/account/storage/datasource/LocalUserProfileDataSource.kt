/*
 * Stores the user profile through the DAO with five personal text fields encrypted in place before
 * writes and decrypted in place after reads. Writes made on the main thread are posted to the disk
 * executor, and the LiveData reads are mapped through mapAsync on that executor. On API 23 and
 * above the AES key comes from getSecretKey, which builds it from a Keystore-encrypted ssoid and
 * caches it in shared preferences; below that the key-less AcAesUtils overloads are used. A
 * successful insertOrUpdate with a non-null status also records the current time as the last
 * request time.
 */
package com.platform.usercenter.account.storage.datasource

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.storage.dao.UserProfileDao
import com.platform.usercenter.account.storage.security.KeyStoreManager
import com.platform.usercenter.account.storage.table.UserProfileInfo
import com.platform.usercenter.account.storage.utils.AccountAppExecutors
import com.platform.usercenter.account.util.AcAesUtils
import com.platform.usercenter.account.util.LiveDataUtil
import com.platform.usercenter.account.util.Util
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper
import com.platform.usercenter.utils.AccountSpHelper
import java.nio.charset.StandardCharsets
import java.util.Arrays
import javax.crypto.Cipher

class LocalUserProfileDataSource(
    private val executor: AccountAppExecutors,
    private val mDao: UserProfileDao
) {

    fun delete(){
        if(Util.isOnMainThread()) {
            executor.diskIO().execute {
                mDao.delete()
            }
        }else{
            mDao.delete()
        }
    }

    /**
     * The info passed in is modified: its fields hold encrypted values after the write, so callers
     * should not read them back as plain text.
     */
    fun insertOrUpdate(info: UserProfileInfo){
        if(Util.isOnMainThread()) {
            executor.diskIO().execute {
                encrypt(info)
                mDao.insertOrUpdate(info)
                updateLastTime(info)
            }
        }else{
            encrypt(info)
            mDao.insertOrUpdate(info)
            updateLastTime(info)
        }
    }

    /**
     * Encrypts and updates but, unlike insertOrUpdate, does not touch the last request time.
     */
    fun update(info: UserProfileInfo){
        if(Util.isOnMainThread()) {
            executor.diskIO().execute {
                encrypt(info)
                mDao.update(info)
            }
        }else{
            encrypt(info)
            mDao.update(info)
        }
    }

    fun query(): LiveData<UserProfileInfo?> {
        return LiveDataUtil.mapAsync(executor.diskIO(), mDao.query()) {
             it?.apply { decrypt(this) }
        }
    }
    fun queryUserInfoByAccountName(accountName: String?): LiveData<UserProfileInfo?>{
        // A null accountName throws NullPointerException here from the non-null assertion.
        return LiveDataUtil.mapAsync(executor.diskIO(),mDao.queryByAccountName(accountName!!)) {
             it?.apply {
                 decrypt(this)
             }
        }

    }

    fun syncQuery(): UserProfileInfo? {
        return mDao.syncQuery()?.apply {
            decrypt(this)
        }
    }

    private fun updateLastTime(info: UserProfileInfo) {
        if (info.status != null) {
            //保存上次请求时间
            AccountSpHelper.getInstance(BaseApp.mContext).put(USER_INFO_LAST_REQUEST_TIME, System.currentTimeMillis())
        }
    }

    /**
     * Each field is keyed with the same ssoid-derived key; a field that fails to decrypt keeps its
     * stored value.
     */
    fun decrypt(info: UserProfileInfo) {
        info.userName = decrypt(info.userName, info.ssoid)
        info.realName = decrypt(info.realName, info.ssoid)
        info.firstName = decrypt(info.firstName, info.ssoid)
        info.lastName = decrypt(info.lastName, info.ssoid)
        info.birthday = decrypt(info.birthday, info.ssoid)
    }

    fun encrypt(info: UserProfileInfo) {
        info.userName = encrypt(info.userName, info.ssoid)
        info.realName = encrypt(info.realName, info.ssoid)
        info.firstName = encrypt(info.firstName, info.ssoid)
        info.lastName = encrypt(info.lastName, info.ssoid)
        info.birthday = encrypt(info.birthday, info.ssoid)
    }

    /**
     * Encrypts the UTF-8 bytes with the Keystore AES key in GCM mode and returns Base64 without
     * line breaks; empty or null input returns null.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun encryptByKeyStore(source: String?): String? {
        var resultEncrypt: String? = null
        if (TextUtils.isEmpty(source)) {
            return resultEncrypt
        }
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, KeyStoreManager.secretKey())
        val byteSource = source!!.toByteArray(StandardCharsets.UTF_8)
        val byteEncrypt: ByteArray = cipher.doFinal(byteSource)
        resultEncrypt = Base64.encodeToString(byteEncrypt, Base64.NO_WRAP)
        return resultEncrypt
    }

    /**
     * Empty input is returned unchanged; if encryption throws, the plain value is returned and so
     * gets stored as is.
     */
    private fun encrypt(src: String?, ssoId: String?): String? {
        if (StringUtil.isEmpty(src)) {
            return src
        }
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                AcAesUtils.encrypt(src)
            } else {
                AcAesUtils.encrypt(src, getSecretKey(ssoId))
            }
        } catch (e: Exception) {
            UCLogUtil.e("data is error0")
            src
        }
    }

    private fun decrypt(src: String?, ssoId: String?): String? {
        if (StringUtil.isEmpty(src)) {
            return src
        }
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                AcAesUtils.decrypt(src)
            } else {
                AcAesUtils.decrypt(src, getSecretKey(ssoId))
            }
        } catch (e: Exception) {
            UCLogUtil.e("data is error1")
            src
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getSecretKey(s: String?): String? {
        val context = BaseApp.mContext
        var decryptKey = SPreferenceCommonHelper.getString(context, "skey", "")
        if (TextUtils.isEmpty(decryptKey)) {
            decryptKey = encryptByKeyStore(s)
            if (!TextUtils.isEmpty(decryptKey)) {
                //aes128加密，skey必须是16个字节
                decryptKey = when {
                    decryptKey!!.length > 16 -> decryptKey.substring(0, 16)
                    decryptKey.length < 16 -> {
                        val str: CharArray = decryptKey.toCharArray()
                        val temp = CharArray(16)
                        Arrays.fill(temp, 'a')
                        System.arraycopy(str, 0, temp, 0, str.size)
                        String(temp)
                    }
                    else -> decryptKey
                }
            }
            // If the result is empty, the next call again finds no key and repeats the derivation.
            SPreferenceCommonHelper.setString(context, "skey", decryptKey)
        }
        return decryptKey
    }
}
