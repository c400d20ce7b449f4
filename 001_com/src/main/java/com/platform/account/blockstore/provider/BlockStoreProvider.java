/*
 * Stores a login token in the Google Play services Block Store, reads it back and deletes it,
 * behind the IBackupLoginProvider interface. init must run first, because every other method
 * passes client to Objects.requireNonNull and fails while it is unset. getBackupLoginToken blocks
 * its caller on a latch until the retrieve task's listeners respond. startBackupLogin writes the
 * token's bytes under one fixed key once the encryption check succeeds. clearBackupLogin deletes
 * every entry on an IO executor, and does so only when DeviceInfo2.isOverseas() is true.
 */
package com.platform.account.blockstore.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.internal.Preconditions;
import com.platform.account.api.IBackupLoginProvider;

import app.common.io.DeviceInfo2;
import app.dispatch.CallbackHandler;
import app.executor.AppExecutors;
import account.nearlog.BlockStoreCallback;
import account.nearlog.LogUtil2;
import blockstore.StoreBytesCallback;
import dispatch.CallbackDispatcher;
import com.google.android.gms.tasks.Task;
import ui.click.CompositeCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

@Route(path = "/acBackup/blockStore", name = "谷歌上架要求，用block store 登录的能力")
public class BlockStoreProvider implements IBackupLoginProvider {

    private static final String TAG = "BlockStoreProvider";
    /**
     * The single key that the token is written under and that the retrieve request is limited to.
     */
    private static final String BLOCK_STORE_TICKET = "block_store_ticket";
    public Context context;

    public BlockstoreClient client;

    public final RetrieveBytesRequest retrieveRequest;

    public final DeleteBytesRequest deleteRequest;

    /**
     * Both requests are built once here and reused. Retrieval asks only for the one key, while
     * deletion clears every entry, not just that key.
     */
    public BlockStoreProvider() {
        new ArrayList<>();
        List<String> keys = Arrays.asList(BLOCK_STORE_TICKET);
        Preconditions.checkNotNull(keys, "Keys cannot be set to null");
        retrieveRequest = new RetrieveBytesRequest.Builder().setKeys(keys).build();
        deleteRequest = new DeleteBytesRequest.Builder().setDeleteAll(true).build();
    }

    @Override
    public String getBackupLoginToken() {

        // A one-element array, so the success listener that receives it can store the token. It
        // starts as the empty string, which is what the method returns unless a listener replaces
        // it.
        final String[] result = {""};
        // The count of one is passed to both the success and the failure listener, so a single
        // countdown from either one releases the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        BlockstoreClient blockstoreClient = client;
        Objects.requireNonNull(blockstoreClient);
        Preconditions.checkNotNull(retrieveRequest, "RetrieveBytesRequest cannot be null");
        Task task = blockstoreClient.retrieveBytes(retrieveRequest);
        task.addOnSuccessListener(
                new CompositeCallback(result,
                        latch));
        task.addOnFailureListener(
                new CallbackHandler(latch, 5));

        try {
            // Task listeners added without an executor run on the main thread, so this wait must
            // happen off the main thread.
            latch.await();
        } catch (Exception e) {

            // After an interruption the method does not retry; it returns whatever the holder
            // contains at that moment.
            LogUtil2.logInfoTagged(TAG, "getTicket exception " + e.getMessage());
        }
        return result[0];
    }

    @Override
    public void startBackupLogin(String token) {
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = token.getBytes();
        StoreBytesData.Builder storeBytesDataBuild =
                new StoreBytesData.Builder();
        storeBytesDataBuild.setBytes(bytes);
        Preconditions.checkNotEmpty(BLOCK_STORE_TICKET, "key cannot be null or empty");
        storeBytesDataBuild.setKey(BLOCK_STORE_TICKET);
        BlockstoreClient blockstoreClient = client;
        Objects.requireNonNull(blockstoreClient);
        // The builder is handed to the success listener, which builds and stores the data once
        // end-to-end encryption availability is known.
        blockstoreClient.isEndToEndEncryptionAvailable()
                .addOnSuccessListener(new StoreBytesCallback(this, storeBytesDataBuild));
    }

    /**
     * Must be called before any other method, since it sets the client they all use.
     */
    @Override
    public void init(Context context) {

        client = Blockstore.getClient(context);
        this.context = context;
    }

    @Override
    public void clearBackupLogin() {

        // On other devices this only logs, and Block Store is never touched.
        if (!DeviceInfo2.isOverseas()) {
            LogUtil2.logInfoTagged(TAG, "isExp = false , no block store");
        } else {
            AppExecutors.Holder.instance.ioExecutor.execute(new DeleteCallback(this));
        }
    }

    /**
     * Runs the delete-all request on the IO executor. Its success listener receives this runnable,
     * and its failure listener is a shared static instance.
     */
    public static final class DeleteCallback implements Runnable {
        public final BlockStoreProvider provider;

        public DeleteCallback(BlockStoreProvider provider) {
            this.provider = provider;
        }

        @Override
        public void run() {
            BlockstoreClient blockstoreClient = provider.client;
            Objects.requireNonNull(blockstoreClient);
            Preconditions.checkNotNull(provider.deleteRequest, "DeleteBytesRequest cannot be null");
            Task task = blockstoreClient.deleteBytes(provider.deleteRequest);
            task.addOnSuccessListener(new CallbackDispatcher(this,
                    3));
            task.addOnFailureListener(BlockStoreCallback.instanceTwo);
        }
    }

}
