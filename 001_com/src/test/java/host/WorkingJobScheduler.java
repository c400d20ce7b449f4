package host;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The job scheduler as a device runs it, for the work the app enqueues (JobIntentService.enqueueWork): Robolectric's keeps
 * the job and drops its work item; this one also creates the job's service on the main thread and hands it the item's
 * intent off that thread (onHandleWork), one item after another. Used as a shadow (@Config(shadows = ...)).
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class WorkingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        int result = super.enqueue(job, work);
        if (result == JobScheduler.RESULT_SUCCESS) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Class<? extends Service> type = ReflectionHelpers.loadClass(getClass().getClassLoader(),
                        job.getService().getClassName()).asSubclass(Service.class);
                Service service = Robolectric.buildService(type, work.getIntent()).create().get();
                AsyncTask.SERIAL_EXECUTOR.execute(() -> ReflectionHelpers.callInstanceMethod(JobIntentService.class, service,
                        "onHandleWork", ClassParameter.from(Intent.class, work.getIntent())));
            });
        }
        return result;
    }
}
