/*
 * A stateless callback with two shared instances. logger serves as the success listener for block
 * store writes and logs the stored byte count. ignorer serves as an activity result callback that
 * does nothing with the result. Since both are the same class, either instance can fill either
 * role.
 */
package blockstore;

import account.nearlog.LogUtil2;
import androidx.activity.result.ActivityResultCallback;

import com.platform.account.sign.boot.AcVelneVexActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class StoreSuccessLogger
  implements OnSuccessListener, ActivityResultCallback
{
  public static final StoreSuccessLogger logger = new StoreSuccessLogger();
  public static final StoreSuccessLogger ignorer = new StoreSuccessLogger();
  
  @Override
  public final void onSuccess(Object paramObject)
  {
    StringBuilder localStringBuilder = new StringBuilder("stored ");
    // The result must be an Integer byte count; for example, 128 logs "stored 128bytes." with no
    // space before bytes.
    localStringBuilder.append((Integer)paramObject);
    localStringBuilder.append("bytes.");
    LogUtil2.logInfoTagged("BlockStoreProvider", localStringBuilder.toString());
  }
  
  @Override
  public final void onActivityResult(Object paramObject)
  {
    // The result itself is ignored; only the activity's static value is read.
    int value = AcVelneVexActivity.DEFAULT_VALUE;
  }
}
