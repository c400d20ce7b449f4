package smartlock;

import com.google.android.gms.tasks.Task;

/** Receives the finished credential request of the sign-in smart lock. */
public interface SmartLockCallback {
    void onSmartLockCallback(Task holder);
}
