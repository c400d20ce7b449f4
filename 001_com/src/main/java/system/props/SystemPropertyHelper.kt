/*
 * Looks up android.os.SystemProperties by reflection once, when the companion is first
 * initialised. It keeps the Class in systemPropertiesClass, or logs the error and leaves the field
 * null if the class is missing.
 */
package system.props

import router.core.Router

class SystemPropertyHelper {
  companion object {
    val instance: SystemPropertyHelper? = null

    /**
     * The android.os.SystemProperties class.
     */
    @JvmField
    var systemPropertiesClass: Class<*>? = null

    init {
      try {
        systemPropertiesClass = Class.forName("android.os.SystemProperties")
      } catch (error: ClassNotFoundException) {
        val msg: String = if (error.message == null) "findClassError" else error.message!!
        Router.logger?.error("SysteProperty", msg)
        systemPropertiesClass = null
      }
    }
  }
}
