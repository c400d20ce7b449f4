/*
 * Holds the LiveData that the boot screen's account state is posted to. On construction it builds
 * an AppConfig2 from freshly created helpers and publishes it, with the application context,
 * through AppContext. This setup runs only when shouldSkipInit returns false, so on skipped
 * devices AppContext is left as it was.
 */
package app.boot

import android.app.Application
import androidx.core.content.d_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.platform.account.sign.boot.bean.BootNotifyResult
import account.callback.AppConfig2
import cloud.AppContext
import debug.AcDebugFlags
import app.common.io.DeviceInfo2
import app.common.io.SdkVersionUtil
import kotlin.jvm.internal.s_2
import account.nearlog.LogUtil2
import otp.OtpRequestModel
import app.privacy.PrivacyManager
import drawing.ShapeDrawer
import account.verify2.AccountVerifyAgentImpl
import app.executor.AppExecutors
import tasks.AccountTaskRunnable

open class BootViewModel(application: Application) : AndroidViewModel(application) {
  val accountLiveData: MutableLiveData<AccountState> = MutableLiveData<AccountState>()

  /**
   * True when DeviceInfo2 reports an overseas device or the system SDK version is 30 or higher.
   * For example, SDK 29 on a non-overseas device returns false, and init runs the setup.
   */
  fun shouldSkipInit(): Boolean {
    return DeviceInfo2.isOverseas() || SdkVersionUtil.getSystemSdkVersion() >= 30
  }

  /**
   * After a sign-in returns, the signed-in account's token for the app packageName (the one that
   * started the guide) and whether the guide shows are read on the network executor and posted to
   * accountLiveData.
   */
  fun startFetchInfo(packageName: String?) {
    AppExecutors.Holder.instance.networkExecutor.execute(AccountTaskRunnable(this, packageName, 3))
  }

  class AccountState(
      var accountData: BootNotifyResult.AccountData?,
      var loggedIn: Boolean,
  )

  /**
   * AppContext.context is assigned before AppContext.config, and both assignments happen only on
   * the non-skip path.
   */
  init {
    var shouldSkip = shouldSkipInit()
    if (!shouldSkip) {
      val logOpen = LogUtil2.systemLogOpen
      val debugFlag = AcDebugFlags.enabled
      val helper = d_2()
      val pm = PrivacyManager(application)
      val src = ShapeDrawer()
      val av = AccountVerifyAgentImpl()
      val requestModel = OtpRequestModel()
      val cfg = AppConfig2(false, helper, requestModel, pm, src, av)
      AppContext.context = application.applicationContext
      AppContext.config = cfg
      s_2.c0 = 1
    }
  }
}
