package blockstore;

import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.logout.flow.VerifyLogoutStep;

import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.auth_blockstore.d_2;
import com.google.android.gms.internal.auth_blockstore.i_2;
import com.platform.account.blockstore.provider.BlockStoreProvider;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.third.gg.GugeSmartLock;

import dispatch.CallbackDispatcher;

import listeners.TaskCallbacks;

import app.logout.flow.LogoutStepCallback;
import steps.LogoutStepListener;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * One class serves three callbacks. What target and data must hold depends on which method is
 * invoked, and a mismatch fails at the casts.
 */
public final class StoreBytesCallback
  implements OnSuccessListener, LogoutStepListener, ActivityResultCallback
{
  public final Object target;
  public final Object data;
  
  public StoreBytesCallback(Object paramObject1, Object paramObject2)
  {
    this.target = paramObject1;
    this.data = paramObject2;
  }
  
  @Override
  public final void execute(LogoutStepCallback paramLogoutStepCallback)
  {
    AcLogoutViewModel viewModel = (AcLogoutViewModel)this.target;
    AcLogoutCompleteStepResult stepResult = (AcLogoutCompleteStepResult)this.data;
    // Here target must be the logout view model and data the completed step result.
    new VerifyLogoutStep().start(viewModel, stepResult, new CallbackDispatcher(paramLogoutStepCallback, 7));
  }
  
  @Override
  public final void onSuccess(Object paramObject)
  {
    // Here target must be the provider and data the builder. The result is a Boolean, and a null
    // result fails on unboxing.
    BlockStoreProvider provider = (BlockStoreProvider)this.target;
    StoreBytesData.Builder builder = (StoreBytesData.Builder)this.data;
    Boolean available = (Boolean)paramObject;
    // The flag is only ever set, never cleared, so a true left from an earlier call stays.
    if (available.booleanValue())
      builder.b = true;
    StringBuilder localStringBuilder = new StringBuilder("isEndToEndEncryptionAvailable = ");
    localStringBuilder.append(available);
    LogUtil2.logInfoTagged("BlockStoreProvider", localStringBuilder.toString());
    Object client = provider.client;
    // Built after the flag update so the stored data carries it.
    StoreBytesData storeBytesData = new StoreBytesData(builder.a, builder.b, builder.c);
    i_2 storeClient = (i_2)client;
    TaskApiCall.Builder callBuilder = new TaskApiCall.Builder<>();
    callBuilder.c = new Feature[] { com.google.android.gms.internal.auth_blockstore.a_2.a, com.google.android.gms.internal.auth_blockstore.a_2.c };
    callBuilder.a = new d_2(storeClient, storeBytesData);
    callBuilder.d = 1645;
    callBuilder.b = false;
    Task task = storeClient.c(1, callBuilder.build());
    // Listeners are attached after submission. The byte count reaches the shared logger.
    task.addOnSuccessListener(StoreSuccessLogger.logger);
    task.addOnFailureListener(TaskCallbacks.storeFailure);
  }
  
  @Override
  public final void onActivityResult(Object paramObject)
  {
    // Here target must be the smart-lock helper and data the fragment.
    GugeSmartLock.onRequestLauncherResult((GugeSmartLock)this.target, (Fragment)this.data, (ActivityResult)paramObject);
  }
}
