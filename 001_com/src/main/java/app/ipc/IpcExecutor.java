/*
 * Contract for one IPC request handler, given a context, a BasicInfoBean, the caller's package
 * name and signature, and a ResultReceiver.
 */
package app.ipc;

import android.content.Context;
import android.os.ResultReceiver;

import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

public interface IpcExecutor {

    void execute(Context context,
                 BasicInfoBean basicInfoBean,
                 String packageName,
                 String signature,
                 ResultReceiver resultReceiver);

}
