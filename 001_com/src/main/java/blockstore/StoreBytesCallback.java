/*
 * One class serves three callback roles, and the role in use decides how target and data are cast.
 * As an Rx ObservableOnSubscribe, target is an AcLogoutViewModel and data an
 * AcLogoutCompleteStepResult, and the class runs VerifyLogoutStep with the emitter wrapped in a
 * CallbackDispatcher. As a Play services OnSuccessListener, target is a BlockStoreProvider and
 * data a StoreBytesData builder, and the class receives the end-to-end encryption availability
 * flag and starts the store. As an ActivityResultCallback, target is a GugeSmartLock and data a
 * Fragment. Building the object with the wrong pair for its role ends in a ClassCastException.
 */
package blockstore;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.logout.flow.VerifyLogoutStep;

import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.platform.account.blockstore.provider.BlockStoreProvider;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.third.gg.GugeSmartLock;

import dispatch.CallbackDispatcher;

import account.nearlog.BlockStoreCallback;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class StoreBytesCallback
  implements OnSuccessListener, ObservableOnSubscribe, ActivityResultCallback
{
  /**
   * What target and data hold depends on which of the three callback roles the instance is used
   * for.
   */
  public final Object target;
  public final Object data;
  
  public StoreBytesCallback(Object paramObject1, Object paramObject2)
  {
    this.target = paramObject1;
    this.data = paramObject2;
  }
  
  @Override
  public final void subscribe(ObservableEmitter paramLogoutStepCallback)
  {
    AcLogoutViewModel viewModel = (AcLogoutViewModel)this.target;
    AcLogoutCompleteStepResult stepResult = (AcLogoutCompleteStepResult)this.data;
    // The emitter is passed to the step through a CallbackDispatcher built with the constant 7.
    new VerifyLogoutStep().runStep(viewModel, stepResult, new CallbackDispatcher(paramLogoutStepCallback, 7));
  }
  
  @Override
  public final void onSuccess(Object paramObject)
  {
    BlockStoreProvider provider = (BlockStoreProvider)this.target;
    StoreBytesData.Builder builder = (StoreBytesData.Builder)this.data;
    // The result must be a non-null Boolean, since a null would throw on unboxing.
    Boolean available = (Boolean)paramObject;
    // Cloud backup is switched on only when end-to-end encryption is available; otherwise the
    // builder keeps its own default.
    if (available.booleanValue())
      builder.setShouldBackupToCloud(true);
    StringBuilder localStringBuilder = new StringBuilder("isEndToEndEncryptionAvailable = ");
    localStringBuilder.append(available);
    LogUtil2.logInfoTagged("BlockStoreProvider", localStringBuilder.toString());
    Object client = provider.client;
    StoreBytesData storeBytesData = builder.build();
    BlockstoreClient storeClient = (BlockstoreClient)client;
    // storeBytes returns a Task. Its success is logged by the shared StoreSuccessLogger.logger and
    // its failure is handled by BlockStoreCallback.instance.
    Task task = storeClient.storeBytes(storeBytesData);
    task.addOnSuccessListener(StoreSuccessLogger.logger);
    task.addOnFailureListener(BlockStoreCallback.instance);
  }
  
  @Override
  public final void onActivityResult(Object paramObject)
  {
    ((GugeSmartLock)this.target).handleRequestLauncherResult((Fragment)this.data, (ActivityResult)paramObject);
  }
}
