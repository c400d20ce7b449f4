/*
 * Connects a verification flow to a ResultCallback. handleResult turns the JSON result carried in
 * a Message into a UserLoginVerityEvent and picks which callback method receives it. getDeviceId
 * reads the device id from the router's ICoreProvider. loadVerifyInfo starts a background query
 * whose progress is read from the returned LiveData. With a null callback, handleResult delivers
 * nothing on any path.
 */
package verify.call

import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback2.ResultCallback
import com.platform.account.api.ICoreProvider
import com.platform.account.base.basic.Resource
import com.platform.account.base.exception.ComponentException
import com.platform.account.support.eventbus.UserLoginVerityEvent
import com.platform.usercenter.data.request.VerifySDKBean
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import app.executor.AppExecutors
import app.util4.JsonUtils
import kotlin.jvm.internal.n_2
import account.nearlog.LogUtil2
import org.json.JSONObject
import router.core.Router
import account.tasks.TaskRunnable
import app.common.ui.ToastUtils

open class VerifyCaller(var activity: FragmentActivity?, var callback: ResultCallback<UserLoginVerityEvent>?) {

  /**
   * A missing ICoreProvider becomes a ComponentException that is caught here. The caller then gets
   * an empty string, and a warning log is the only trace.
   */
  fun getDeviceId(): String? {
    try {
      var service = Router.getInstance().getService(ICoreProvider::class.java)
      if (service == null) {
        throw ComponentException(ICoreProvider::class.java.getSimpleName() + "is not express")
      }
      return service.getDeviceId()
    } catch (exc: ComponentException) {
      LogUtil2.logWarningTagged("VerifyCall", "deviceId is error")
      return ""
    }
  }

  fun handleResult(msg: Message?, processToken: String?) {
    LogUtil2.logInfoTagged("VerifyCall", "handleResult")
    try {
      // Any failure in this block, such as a null msg or a result that is not valid JSON, falls to
      // the catch below.
      var result = msg!!.data.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT")
      var jSONObject = JSONObject(result)
      var ticketNo = JsonUtils.optString(jSONObject, "ticket")
      var message = JsonUtils.optString(jSONObject, "msg")
      var body = JsonUtils.optString(jSONObject, "code")
      var originCode = JsonUtils.optString(jSONObject, "originalCode")
      LogUtil2.logInfoTagged("VerifyCall", "code = " + body)
      LogUtil2.logInfoTagged("VerifyCall", "originCode = " + originCode)
      LogUtil2.logInfoTagged("VerifyCall", "message = " + message)
      // A missing ticket means failure. The two FAILED codes also show a toast with msg, or with
      // the code itself when msg is empty. Every ticketless result goes to onStart, with its code
      // derived from both code and originalCode.
      if (TextUtils.isEmpty(ticketNo)) {
        LogUtil2.logInfoTagged("VerifyCall", "ticketNo isEmpty")
        if (body!! == "VERIFY_RESULT_CODE_FAILED" || body == "COMPLETE_RESULT_CODE_FAILED") {
          ToastUtils.show(activity, if (TextUtils.isEmpty(message)) body else message!!)
          LogUtil2.logInfoTagged("VerifyCall", "Verify  faild:" + message)
        }
        LogUtil2.logInfoTagged("VerifyCall", "has no ticket invokeFail")
        var verityEvent = UserLoginVerityEvent()
        verityEvent.code = n_2.getRealCode(body, originCode)
        verityEvent.msg = if (TextUtils.isEmpty(message)) n_2.getRealMessage(body) else message
        callback!!.onStart(verityEvent)
        LogUtil2.logInfoTagged("VerifyCall", "mCallback verityEvent.code = " + verityEvent.code)
        LogUtil2.logInfoTagged("VerifyCall", "mCallback verityEvent.msg = " + verityEvent.msg)
        return
      }
      // A non-empty ticket means success: the event carries that ticket plus the processToken
      // argument.
      var verityEvent2 = UserLoginVerityEvent()
      verityEvent2.processToken = processToken
      verityEvent2.ticketNo = ticketNo
      callback?.onSuccess3(verityEvent2)
      LogUtil2.logInfoTagged("VerifyCall", "callback ticketNo success")
    } catch (exc: Exception) {
      LogUtil2.logWarningTagged("VerifyCall", "has no ticket ex invokeFail message = " + exc.message)
      var exception = UserLoginVerityEvent()
      exception.code = ResponseEnum.AUTH_VERIFY_ERROR.code
      exception.msg = exc.message
      callback?.onSuccess3(exception)
    }
  }

  companion object {
    @JvmStatic
    fun loadVerifyInfo(verifyBusinessParams: String?): LiveData<Resource<VerifySDKBean.Response>> {
      var data = MutableLiveData<Resource<VerifySDKBean.Response>>()
      data.postValue(Resource.loading(null as VerifySDKBean.Response?))
      AppExecutors.Holder.instance.ioExecutor.execute(TaskRunnable(verifyBusinessParams, data, 7))
      return data
    }
  }
}
