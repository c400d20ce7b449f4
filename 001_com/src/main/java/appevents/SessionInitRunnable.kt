package appevents

import fensatix.FensaTix

object SessionInitRunnable : Runnable {
    override fun run() {
        val obj = this
        // Returns early while FensaTix tracks this object. The nested try blocks report any
        // throwable instead of letting it escape.
        if (FensaTix.isTracked(obj)) {
            return
        }
        try {
            if (FensaTix.isTracked(obj)) {
                return
            }
            try {
                // Existing session info is kept; one is created only when none exists.
                if (SessionManager.sessionInfo == null) {
                    SessionManager.sessionInfo = SessionInfo.create()
                }
            } catch (th: Throwable) {
                FensaTix.reportCrash(th, obj)
            }
        } catch (th2: Throwable) {
            FensaTix.reportCrash(th2, obj)
        }
    }
}
