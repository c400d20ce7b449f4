package com.platform.usercenter.account.support.heytap

import android.text.TextUtils
import com.platform.usercenter.utils.NotificationConstants

/**
 * Actions, extras, package names and the provider authority that the account app shares with the
 * system's apps. Their texts are hidden in this build, so each is blank but the sign-in result's.
 */
object UCHeyTapConstantProvider {
    private const val HIDDEN = ""

    @JvmStatic
    val authority: String = HIDDEN

    /** The sign-in result broadcast, as NotificationConstants names it for this build. */
    @JvmStatic
    fun getAccountLogin(): String = NotificationConstants.getAccountLogin()

    @JvmStatic
    fun getClearalllock(): String = HIDDEN

    @JvmStatic
    fun getFindMyPhone(): String = HIDDEN

    @JvmStatic
    fun getModifyAccountName(): String = HIDDEN

    @JvmStatic
    fun getModifyFullName(): String = HIDDEN

    @JvmStatic
    fun getFamilyShare(): String = HIDDEN

    @JvmStatic
    fun getCloudStorageUp(): String = HIDDEN

    @JvmStatic
    fun getCloudStorageSetting(): String = HIDDEN

    @JvmStatic
    fun getExtraThirdpartRegisterXor8(): String = HIDDEN

    @JvmStatic
    fun getGallery3DMultPackageName(): String = HIDDEN

    @JvmStatic
    fun getCalendarMultPackageName(): String = HIDDEN

    @JvmStatic
    fun getNoteMultPackageName(): String = HIDDEN

    @JvmStatic
    fun getBrowserMultPackageName(): String = HIDDEN

    @JvmStatic
    fun getOverSeaOpGalleryPackageName(): String = HIDDEN

    @JvmStatic
    fun getOverSeaOpNotePackageName(): String = HIDDEN

    @JvmStatic
    fun getOverSeaOpRecordPackageName(): String = HIDDEN

    @JvmStatic
    fun getOverSeaOpWifiPackageName(): String = HIDDEN

    /** Whether this is the build flavour that opens the one-key login as a dialog. */
    @JvmStatic
    fun isGreen(): Boolean = false

    /** True when action is either name of the same screen. */
    @JvmStatic
    fun isActionFlavor(action: String?, flavorAction: String?, action2: String?): Boolean =
        TextUtils.equals(action, flavorAction) || TextUtils.equals(action, action2)
}
