/*
 * Tries each registered launcher in insertion order and stops at the first one that returns true.
 * With no launchers, or none that accepts, launch returns false.
 */
package webview.listener

import android.content.Context
import com.heytap.webview.extension.activity.RouterData
import app.webview.handler.ActivityLauncher

class CompositeActivityHandler : ActivityLauncher {
  override fun launch(context: Context, data: RouterData): Boolean {
    handlers?.forEach {
      if (it.launch(context, data)) return true // 处理成功就返回
    }
    return false
  }

  val handlers: MutableList<ActivityLauncher>
      = ArrayList<ActivityLauncher>()
}
