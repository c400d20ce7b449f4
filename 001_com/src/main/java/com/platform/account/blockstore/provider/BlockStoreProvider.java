package com.platform.account.blockstore.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.i_2;
import com.google.android.gms.internal.auth_blockstore.f_2;
import com.google.android.gms.internal.auth_blockstore.g_2;
import com.platform.account.api.IBackupLoginProvider;

import app.common.io.DeviceInfo2;
import app.dispatch.CallbackHandler;
import app.executor.AppExecutors;
import account.nearlog.BlockStoreCallback;
import account.nearlog.LogUtil2;
import blockstore.StoreBytesCallback;
import client.DnsRequest;
import dispatch.CallbackDispatcher;
import com.google.android.gms.tasks.Task;
import ui.click.CompositeCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Registered under this ARouter path, so callers obtain the provider through the router rather
 * than constructing it.
 */
@Route(path = "/acBackup/blockStore", name = "谷歌上架要求，用block store 登录的能力")
public class BlockStoreProvider implements IBackupLoginProvider {

    private static final String TAG = "BlockStoreProvider";
    private static final String BLOCK_STORE_TICKET = "block_store_ticket";
    public Context context;

    public DnsRequest client;

    public final RetrieveBytesRequest retrieveRequest;

    public final DeleteBytesRequest deleteRequest;

    /**
     * Both requests are built once here and reused by every call. Retrieval asks only for the
     * BLOCK_STORE_TICKET key.
     */
    public BlockStoreProvider() {
        new ArrayList<>();
        List<String> keys = Arrays.asList(BLOCK_STORE_TICKET);
        i_2.f(keys, "Keys cannot be set to null");
        retrieveRequest = new RetrieveBytesRequest(keys, false);
        deleteRequest = new DeleteBytesRequest(new ArrayList<String>(), true);
    }

    @Override
    public String getBackupLoginToken() {

        // A one-element array lets the success listener write the token back, because anonymous
        // callbacks can only capture effectively final locals. Stays "" unless that listener
        // writes it.
        final String[] result = {""};
        final CountDownLatch latch = new CountDownLatch(1);
        // init must run first. Otherwise client is null and the requireNonNull below throws
        // NullPointerException.
        com.google.android.gms.internal.auth_blockstore.i_2 blockstoreClient =
                (com.google.android.gms.internal.auth_blockstore.i_2) client;
        Objects.requireNonNull(blockstoreClient);
        i_2.f(retrieveRequest, "RetrieveBytesRequest cannot be null");
        n_2.a_2 apiCallBuilder = new n_2.a_2<>();
        apiCallBuilder.c = new Feature[]{com.google.android.gms.internal.auth_blockstore.a_2.e};
        apiCallBuilder.a = new f_2(blockstoreClient, retrieveRequest);
        apiCallBuilder.b = false;
        apiCallBuilder.d = 1668;
        Task task = blockstoreClient.c(0, apiCallBuilder.a());
        task.addOnSuccessListener(
                new CompositeCallback(result,
                        latch));
        task.addOnFailureListener(
                new CallbackHandler(latch, 5));

        try {
            // Blocks the calling thread until a listener counts the latch down. An interruption
            // ends the wait early and returns whatever result holds at that moment.
            latch.await();
        } catch (Exception e) {

            LogUtil2.logInfoTagged(TAG, "getTicket exception " + e.getMessage());
        }
        return result[0];
    }

    @Override
    public void startBackupLogin(String token) {
        // Uses the platform default charset, which is UTF-8 on Android. A null token throws here.
        byte[] bytes = token.getBytes();
        StoreBytesData.a_2 storeBytesDataBuild =
                new StoreBytesData.a_2();
        storeBytesDataBuild.a = bytes;
        i_2.e(BLOCK_STORE_TICKET, "key cannot be null or empty");
        storeBytesDataBuild.c = BLOCK_STORE_TICKET;
        com.google.android.gms.internal.auth_blockstore.i_2 blockstoreClient =
                (com.google.android.gms.internal.auth_blockstore.i_2) client;
        Objects.requireNonNull(blockstoreClient);
        n_2.a_2 apiCallBuilder = new n_2.a_2<>();
        apiCallBuilder.c = new Feature[]{com.google.android.gms.internal.auth_blockstore.a_2.b};
        apiCallBuilder.a = new com.google.android.gms.internal.auth_blockstore.e_2(blockstoreClient);
        apiCallBuilder.b = false;
        apiCallBuilder.d = 1651;
        // The built StoreBytesData is handed to the success listener rather than sent in this
        // call.
        blockstoreClient.c(0, apiCallBuilder.a())
                .addOnSuccessListener(new StoreBytesCallback(this, storeBytesDataBuild));
    }

    @Override
    public void init(Context context) {

        client = new com.google.android.gms.internal.auth_blockstore.i_2(context);
        this.context = context;
    }

    @Override
    public void clearBackupLogin() {

        // Block store is used only on overseas devices. Elsewhere this just logs and returns.
        if (!DeviceInfo2.isOverseas()) {
            LogUtil2.logInfoTagged(TAG, "isExp = false , no block store");
        } else {
            // Runs on the IO executor, so the caller is never blocked.
            AppExecutors.Holder.instance.ioExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    BlockStoreProvider provider = BlockStoreProvider.this;
                    com.google.android.gms.internal.auth_blockstore.i_2 blockstoreClient =
                            (com.google.android.gms.internal.auth_blockstore.i_2) provider.client;
                    Objects.requireNonNull(blockstoreClient);
                    i_2.f(provider.deleteRequest, "DeleteBytesRequest cannot be null");
                    n_2.a_2 apiCallBuilder = new n_2.a_2<>();
                    apiCallBuilder.c = new Feature[]{com.google.android.gms.internal.auth_blockstore.a_2.d};
                    apiCallBuilder.a = new g_2(blockstoreClient, provider.deleteRequest);
                    apiCallBuilder.b = false;
                    apiCallBuilder.d = 1669;
                    Task task = blockstoreClient.c(1, apiCallBuilder.a());
                    task.addOnSuccessListener(new CallbackDispatcher(this,
                            3));
                    task.addOnFailureListener(BlockStoreCallback.instanceTwo);
                }
            });
        }
    }

}
