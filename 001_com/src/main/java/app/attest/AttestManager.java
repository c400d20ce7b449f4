/*
 * Runs a system-integrity attestation either synchronously through attest or in the background
 * through submitAttest, which queues a kind-0 AttestRunnable on the shared executor. attest
 * validates the parameter, initialises the attest client and MspSdk, and then requests the
 * AttestInfo.
 */
package app.attest;

import android.content.Context;

import com.heytap.mspsdk.MspSdk;
import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.SrpException;
import com.oplus.omes.srp.sysintegrity.core.AttestInfo;
import com.oplus.omes.srp.sysintegrity.util.LogUtil;

import dradeza.executor.DradeZaExecutors;

public class AttestManager {
    public static AttestManager instance;
    public Context context;

    public AttestManager(Context context) {
        this.context = context;
    }

    /**
     * An SrpException is rethrown with its own code, any other Exception becomes code 80701, and
     * any other Throwable is rethrown unchanged.
     */
    public static AttestInfo attest(Context context, AttestParam param) throws SrpException {
        checkParam(param);
        ServerHostSources serverSources = new ServerHostSources(context);
        AttestInfo attestInfo;
        try {
            serverSources.attestClient.init();
            MspSdk.init(serverSources.context);
            attestInfo = serverSources.getAttestInfo(param);
        } catch (SrpException e) {
            LogUtil.e(e.getCode());
            throw new SrpException(e.getCode());
        } catch (Exception e) {
            LogUtil.w("" + e.getMessage());
            throw new SrpException(80701);
        } catch (Throwable th) {
            throw th;
        }
        return attestInfo;
    }

    public static synchronized AttestManager getInstance(Context context) {
        AttestManager attestManager;
        synchronized (AttestManager.class) {
            if (instance == null) {
                // Storing the application context keeps the singleton from holding an Activity,
                // and contexts passed on later calls are ignored.
                instance = new AttestManager(context.getApplicationContext());
            }
            attestManager = instance;
        }
        return attestManager;
    }

    // nonce 必须为 16 字节
    public static void checkParam(AttestParam param) throws SrpException {
        if (param == null) {
            throw new SrpException("attest param is null");
        }
        // A null nonce leaves length at 0, so it is rejected just like a nonce of the wrong size.
        int length = 0;
        byte[] nonce = param.getNonce();
        if (nonce != null) {
            length = nonce.length;
        }
        if (length != 16) {
            throw new SrpException("nonce is err");
        }
    }

    public static void submitAttest(ServerHostSources client, Context ctx, AttestParam param) {
        DradeZaExecutors executors = DradeZaExecutors.getInstance(ctx);
        // Returns at once; the runnable caches the response itself, and nothing reaches the
        // caller.
        AttestRunnable task = new AttestRunnable(client, param, ctx, 0);
        executors.executor.execute(task);
    }
}
