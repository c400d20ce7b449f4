/*
 * Updates the shared SessionManager session for an event at timestamp. It starts a session and
 * logs an activation when none exists. When the gap since the last event exceeds the session
 * timeout, it logs a suspend for the old session and starts a new one. It then stamps
 * lastEventTime and persists the session, reporting any throwable to FensaTix instead of
 * rethrowing it.
 */
package appevents

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import fensatix.FensaTix

class SessionLogRunnable(
    @JvmField val timestamp: Long,
    @JvmField val applicationId: String,
    @JvmField val context: Context
) : Runnable {
    override fun run() {
        val obj = this
        if (FensaTix.isTracked(obj)) {
            return
        }
        try {
            if (FensaTix.isTracked(obj)) {
                return
            }
            try {
                // Read before the null check, so a session without lastEventTime skips both gap
                // checks.
                val lastSuspendTime: Long? = SessionManager.sessionInfo?.lastEventTime
                if (SessionManager.sessionInfo == null) {
                    SessionManager.sessionInfo = SessionInfo(timestamp, null, null, 4)
                    SessionEventLogger.logActivate(applicationId, null, SessionManager.sourceApplication, context)
                } else if (lastSuspendTime != null) {
                    val interruptionDurationMillis = timestamp - lastSuspendTime
                    val settings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
                    // The timeout defaults to 60 s when no settings are fetched. For example, a
                    // last event at 10_000 and a timestamp of 75_000 give a 65_000 ms gap, which
                    // exceeds 60_000, so a new session starts.
                    if (interruptionDurationMillis > (if (settings == null) 60 else settings.sessionTimeoutInSeconds) * 1000) {
                        SessionEventLogger.logSessionSuspend(applicationId, SessionManager.sessionInfo, SessionManager.sourceApplication)
                        SessionEventLogger.logActivate(applicationId, null, SessionManager.sourceApplication, context)
                        SessionManager.sessionInfo = SessionInfo(timestamp, null, null, 4)
                    } else if (interruptionDurationMillis > 1000) {
                        val sessionInfo2 = SessionManager.sessionInfo
                        if (sessionInfo2 != null) {
                            sessionInfo2.interruptionCount++
                        }
                    }
                }
                // Runs on every path, including right after a new session is created.
                SessionManager.sessionInfo?.apply { lastEventTime = timestamp }
                val sessionInfo3 = SessionManager.sessionInfo
                if (sessionInfo3 != null) {
                    sessionInfo3.persist()
                }
            } catch (th: Throwable) {
                FensaTix.reportCrash(th, obj)
            }
        } catch (th2: Throwable) {
            FensaTix.reportCrash(th2, obj)
        }
    }
}
