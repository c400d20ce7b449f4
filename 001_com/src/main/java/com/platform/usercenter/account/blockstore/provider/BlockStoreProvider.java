/*
 * Backup-login provider, registered with ARouter, that keeps a server-issued login ticket in
 * Google Block Store and can sign in with it. ticketLogin reads the stored bytes, moves to a
 * worker thread, and exchanges the ticket through the repository. On success it stores a fresh
 * ticket and reports -59001; on failure it reports LOGIN_FAIL. requestAndSaveTicket fetches and
 * stores a ticket for the logged-in account, and deleteTicket wipes this app's Block Store data.
 * Both are no-ops unless UCRuntimeEnvironment.sIsExp is set. init must run before any other
 * method, because mClient, mContext and mLoginRepository are used without null checks. The
 * "has_block_store_key" preference is set after a store succeeds and removed after a delete
 * succeeds.
 */
package com.platform.usercenter.account.blockstore.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.platform.usercenter.account.blockstore.bean.BlockStoreTicketBean;
import com.platform.usercenter.account.blockstore.repository.BlockStoreRepository;
import com.platform.usercenter.account.blockstore.repository.IBlockStoreRepository;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.api.BackupCallBack;
import com.platform.usercenter.api.IBackupLoginProvider;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.usercenter.utils.EnvInfoHelper;

import java.util.Arrays;

/**
 * 用block store 登录的能力
 */
@Route(path = "/acBackup/backupProvider", name = "谷歌上架要求，用block store 登录的能力")
public class BlockStoreProvider implements IBackupLoginProvider {
    public static final String TAG = "BlockStoreProvider";
    /**
     * One key names the ticket everywhere: in the retrieve request, in the store builder, and in
     * both containsKey lookups.
     */
    public static final String BLOCK_STORE_KEE = "block_store_ticket";
    /**
     * Reported to the callback on every failure path. The success path reports the literal -59001
     * instead.
     */
    private static final int LOGIN_FAIL = 0;

    IBlockStoreRepository mLoginRepository;
    private Context mContext;
    private BlockstoreClient mClient;
    /**
     * Built once and reused by ticketLogin and requestAndSaveTicket; it asks Block Store for just
     * the ticket key.
     */
    private final RetrieveBytesRequest mRetrieveBytesRequest = new RetrieveBytesRequest.Builder()
            .setKeys(Arrays.asList(BLOCK_STORE_KEE))
            .build();
    /**
     * Delete-all request, so deleteTicket removes every entry this app stored, not just the ticket
     * key.
     */
    private final DeleteBytesRequest sDeleteBytesRequest =
            new DeleteBytesRequest.Builder().setDeleteAll(true).build();


    @Override
    public void init(Context context) {
        // Sets the three fields the other methods depend on; calling them before init fails on
        // null.
        mLoginRepository = new BlockStoreRepository();
        mClient = Blockstore.getClient(context);
        mContext = context;
    }

    @Override
    public void ticketLogin(final Context context, final BackupCallBack<Integer> back) {
        // A null callback ends the call before Block Store is read, which is why
        // callBackOnUiThread can call back without a check.
        if (back == null) {
            UCLogUtil.i(TAG, "callback = null");
            return;
        }
        mClient.retrieveBytes(mRetrieveBytesRequest).
                addOnSuccessListener(new OnSuccessListener<RetrieveBytesResponse>() {
                    @Override
                    public void onSuccess(final RetrieveBytesResponse result) {
                        // The success listener hands off to the work executor because gotoLogin
                        // makes a synchronous repository call.
                        BackgroundExecutor.getWorkExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                gotoLogin(result, back);
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        UCLogUtil.e(TAG, "try to read block store fail " + e.getMessage());
                        callBackOnUiThread(LOGIN_FAIL, back);
                    }
                });
    }

    @WorkerThread
    private void gotoLogin(RetrieveBytesResponse result, BackupCallBack<Integer> back) {
        // An absent key reports failure without deleting anything, since there is nothing stored
        // to clear.
        if (!result.getBlockstoreDataMap().containsKey(BLOCK_STORE_KEE)) {
            callBackOnUiThread(LOGIN_FAIL, back);
            return;
        }
        RetrieveBytesResponse.BlockstoreData byteTicket = result.getBlockstoreDataMap().get(BLOCK_STORE_KEE);
        if (byteTicket == null) {
            UCLogUtil.e(TAG, "byteTicket == null");
            callBackOnUiThread(LOGIN_FAIL, back);
            return;
        }
        // Decoded with the platform default charset, the same default that getBytes() used when
        // the ticket was stored.
        String ticket = new String(byteTicket.getBytes());

        EnvInfo envInfo = new EnvInfo(mContext);
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        String envInfoJson = JsonUtil.toJson(envInfo);
        CoreResponse response = mLoginRepository.requestBlockStoreLogin(ticket, envInfoJson);

        // On a failed call or empty data, the stored data is deleted, so the same ticket is not
        // read on the next attempt; deleteTicket still skips this when sIsExp is false.
        if (!response.isSuccess() || response.data == null) {
            UCLogUtil.e(TAG, "block store login fail! code = " + response.getCode());
            deleteTicket();
            callBackOnUiThread(LOGIN_FAIL, back);
            return;
        }
        UCLogUtil.i(TAG, "block store login success!");
        // Forcing a refresh replaces the ticket that was just used with a newly issued one. The
        // refresh runs asynchronously, so -59001 can reach the callback before the new ticket is
        // stored.
        requestAndSaveTicket(true);
        callBackOnUiThread(-59001, back);
    }

    @WorkerThread
    private void requestBlockStoreTicket(String primaryToken, String ssoid) {
        // Missing credentials end the call silently; nothing is stored and nothing is reported.
        if (TextUtils.isEmpty(primaryToken) || TextUtils.isEmpty(ssoid)) {
            UCLogUtil.e(TAG, "primaryToken or ssoid is empty");
            return;
        }

        EnvInfo envInfo = new EnvInfo(mContext);
        envInfo.setEnvParam(EnvInfoHelper.getDeviceEnvInfo());
        String envInfoJson = JsonUtil.toJson(envInfo);
        // The token version is sent as 0, and envInfoJson is built the same way as in gotoLogin.
        CoreResponse<BlockStoreTicketBean.Response> response = mLoginRepository.requestBlockStoreTicket(primaryToken, ssoid, 0, envInfoJson);
        if (!response.isSuccess() || response.data == null) {
            UCLogUtil.e(TAG, "requestBlockStoreTicket fail code = " + response.getCode());
            return;
        }
        byte[] bytes = response.data.ticket.getBytes();
        StoreBytesData.Builder builder = new StoreBytesData.Builder().setBytes(bytes).setKey(BLOCK_STORE_KEE);
        // Cloud backup is requested only when end-to-end encryption is available. When it is not,
        // the bytes are still stored, just without the backup flag. The builder is completed
        // inside this listener, after that check resolves.
        mClient.isEndToEndEncryptionAvailable().addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    builder.setShouldBackupToCloud(true);
                }
                UCLogUtil.i(TAG, "isEndToEndEncryptionAvailable = " + aBoolean);
                final StoreBytesData storeBytesData = builder.build();
                mClient.storeBytes(storeBytesData) // Stores a block of bytes
                        .addOnSuccessListener(
                                new OnSuccessListener<Integer>() {
                                    @Override
                                    public void onSuccess(Integer aBoolean) {
                                        // The Integer result is the stored byte count, as the log
                                        // line shows. Recording the flag here means it is set only
                                        // after Block Store confirms the write.
                                        AccountSpHelper.getInstance(mContext).put("has_block_store_key", true);
                                        UCLogUtil.i(TAG, "stored " + aBoolean + "bytes.");
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        UCLogUtil.e(TAG, "storeBytes error " + e.getMessage());
                                    }
                                });
            }
        });
    }

    @Override
    public void deleteTicket() {
        // Outside the sIsExp environment nothing is deleted and the preference flag is left as it
        // is.
        if (!UCRuntimeEnvironment.sIsExp) {
            UCLogUtil.i(TAG, "isExp = false , no block store");
            return;
        }
        BackgroundExecutor.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The delete request is issued from a worker thread and its result arrives through
                // the task listeners.
                mClient
                        .deleteBytes(sDeleteBytesRequest) // Deletes all bytes stored by the app
                        .addOnSuccessListener(
                                new OnSuccessListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        // The flag is removed whenever the task succeeds, whatever
                                        // boolean it returns.
                                        AccountSpHelper.getInstance(mContext).remove("has_block_store_key");
                                        UCLogUtil.i(TAG, "delete block store result = " + aBoolean);
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        UCLogUtil.e(TAG, "deleteBlockStoreTicket fail " + e.getMessage());
                                    }
                                });
            }
        });
    }

    @Override
    public void requestAndSaveTicket(boolean forceRefresh) {
        // Three guards run in turn before Block Store is read: the sIsExp flag, the ARouter lookup
        // of the account core provider, and whether an account exists.
        if (!UCRuntimeEnvironment.sIsExp) {
            UCLogUtil.i(TAG, "isExp = false , no block store");
            return;
        }
        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) ARouter.getInstance()
                .build("/account_core/account_base_main")
                .navigation();
        if (accountCoreProvider == null) {
            UCLogUtil.i(TAG, "accountCoreProvider == null");
            return;
        }
        if (!accountCoreProvider.checkHasAccount()) {
            UCLogUtil.i(TAG, "isLogin = false , don't need block store.");
            return;
        }

        // Example: a stored ticket with forceRefresh false stops at the check below; with
        // forceRefresh true, or with no stored ticket, a new ticket is fetched and stored.
        mClient.retrieveBytes(mRetrieveBytesRequest).
                addOnSuccessListener(new OnSuccessListener<RetrieveBytesResponse>() {
                    @Override
                    public void onSuccess(RetrieveBytesResponse result) {
                        // If ticket exist and doesn't ask for refresh then do nothing.
                        if (result.getBlockstoreDataMap().containsKey(BLOCK_STORE_KEE) && !forceRefresh) {
                            UCLogUtil.i(TAG, "already have block store or don't need to refresh");
                            return;
                        }
                        UCLogUtil.i(TAG, "ticket need to refresh or no ticket in block store");
                        // Store new ticket.
                        AccountAndSecondaryToken user = accountCoreProvider.account();
                        // Without account data there is no token or ssoid to request a ticket
                        // with.
                        if (user == null) {
                            UCLogUtil.e(TAG, "user data = null");
                            return;
                        }
                        // The ticket request is moved to the work executor because
                        // requestBlockStoreTicket is a worker-thread, synchronous network call.
                        BackgroundExecutor.getWorkExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                requestBlockStoreTicket(
                                        user.getAccountInfo().getPrimaryToken(),
                                        user.getAccountInfo().getSsoid());
                            }
                        });
                    }
                })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                UCLogUtil.e(TAG, "fail to read block store " + e.getMessage());
                            }
                        });
    }

    /**
     * Posts the result to the UI thread so callers receive it there, whichever thread produced it.
     * back must be non-null, which ticketLogin ensures.
     */
    private <T> void callBackOnUiThread(final T obj, final BackupCallBack<T> back) {
        BackgroundExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                back.callback(obj);
            }
        });
    }
}
