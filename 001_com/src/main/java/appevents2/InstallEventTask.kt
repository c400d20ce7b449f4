/*
 * Sends an install event for one application id at most once per stored marker, as a Runnable. The
 * marker is a timestamp in the SharedPreferences file named by pingsTableName, under a key built
 * from the application id. A zero or missing value means the event is still due. Every throw is
 * reported to FensaTix and does not escape run.
 */
package appevents2

import android.content.Context
import android.content.SharedPreferences
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import fensatix.FensaTix

class InstallEventTask(
    @JvmField val context: Context,
    @JvmField val pingsTableName: String,
    @JvmField val applicationId: String
) : Runnable {
    override fun run() {
        if (FensaTix.isTracked(this)) {
            return
        }
        try {
            if (FensaTix.isTracked(this)) {
                return
            }
            try {
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences(pingsTableName, Context.MODE_PRIVATE)
                val stringBuilder: StringBuilder = StringBuilder()
                stringBuilder.append(applicationId)
                stringBuilder.append("pingForOnDevice")
                // The key is the application id followed by pingForOnDevice, so id 123 gives
                // 123pingForOnDevice.
                val stringBuilder2: String = stringBuilder.toString()
                // The install event is sent only once per application id.
                if (sharedPreferences.getLong(stringBuilder2, 0L) == 0L) {
                    val str: String = this.applicationId
                    if (!FensaTix.isTracked(
                            RemoteServiceWrapper::class.java
                        )
                    ) {
                        try {
                            RemoteServiceWrapper.sendInstallEvent(str)
                        } catch (th: Throwable) {
                            FensaTix.reportCrash(th, RemoteServiceWrapper::class.java)
                        }
                    }
                    // The timestamp is stored even when RemoteServiceWrapper is tracked or
                    // sendInstallEvent threw, so later runs skip the send in those cases too.
                    val edit: SharedPreferences.Editor = sharedPreferences.edit()
                    edit.putLong(stringBuilder2, java.lang.System.currentTimeMillis())
                    edit.apply()
                }
            } catch (th2: Throwable) {
                FensaTix.reportCrash(th2, this)
            }
        } catch (th3: Throwable) {
            FensaTix.reportCrash(th3, this)
        }
    }
}
