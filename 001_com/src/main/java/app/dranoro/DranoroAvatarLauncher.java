/*
 * Avatar handler that hands avatar and background picking to a separate installed app, gated by a
 * remote config flag, that app's presence and a per-key stored switch. restoreState either starts
 * that app through the activity-result launcher created in bindCallback, or, for change_avatar and
 * change_bg starts, returns the given path as a result without launching. Launch results become an
 * AcApiResponse with avatar and background paths for the AvatarCallback, and sendResult queues an
 * AvatarTask on the disk executor. bindCallback has to run before restoreState launches, since the
 * launcher is only created there.
 */
package app.dranoro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.support.net.bean.AcApiResponse;

import account.nearlog.LogUtil2;
import app.avatar.AvatarCallback;
import app.avatar.AvatarHandler;
import app.common.io.PackageUtil;
import app.config.ConfigRepository;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import account.prefs2.SharedPrefsHelper;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

public class DranoroAvatarLauncher extends AvatarHandler {
    /**
     * Taken from the start bundle's ssoid when the external app is launched; empty until then.
     */
    public String ssoId;
    public ActivityResultLauncher<Intent> dranoroLauncher;

    public DranoroAvatarLauncher(Fragment fragment, String scene, AvatarCallback callback) {
        super(fragment, scene, callback);
        ssoId = "";
    }

    public static boolean isDranoroConfigEnabled(Context context) {
        // The config value is read as a string and parsed, so anything other than "true" in any
        // letter case counts as disabled.
        boolean isDranoroConfigEnable = Boolean.parseBoolean(ConfigRepository.SingletonHolder.instance.readConfig("dranoroEnabled", "false", String.class));
        boolean isExistDranoroPkg = PackageUtils.isPackageInstalled(context, "com.oplus.dranoro");
        LogUtil2.logInfoTagged("DranoroManager", "isDranoroConfigEnabled = " + isDranoroConfigEnable
            + ", isExistDranoroPkg = "
            + isExistDranoroPkg);
        return isDranoroConfigEnable && isExistDranoroPkg;
    }

    public static boolean isDranoroSwitchOpen(Context context, String keySuffix) {
        boolean isOpen = false;
        if (isDranoroConfigEnabled(context)) {
            // The switch key is dranoroStatus plus an optional suffix, e.g. suffix "_1" reads
            // dranoroStatus_1; a missing key counts as open because the default is TRUE.
            String key = !TextUtils.isEmpty(keySuffix) ? "dranoroStatus" + keySuffix : "dranoroStatus";
            boolean booleanValue = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), key, Boolean.TRUE).booleanValue();
            LogUtil2.logInfoTagged("DranoroManager", "isDranoroSwitchOpen = " + booleanValue);
            if (booleanValue) {
                isOpen = true;
            }
        }
        return isOpen;
    }

    public static boolean isDranoroSupportWebp(Context context) {
        // Reads a meta-data entry from the external app's package; support means it equals "webp"
        // exactly.
        String metaDataValueOfPackage = PackageUtil.getMetaDataValueOfPackage(context, "dranoroBackgroundFormat", "com.oplus.dranoro");
        boolean isEqual = "webp".equals(metaDataValueOfPackage);
        LogUtil2.logInfoTagged("DranoroManager", "isDranoroSupportGivenType isSupport = " + isEqual + ", value = " + metaDataValueOfPackage);
        return isEqual;
    }

    @Override
    public void bindCallback(Fragment fragment, AvatarCallback callback) {
        // AndroidX only accepts this registration before the fragment reaches STARTED.
        this.dranoroLauncher = fragment.registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object obj) {
                ActivityResult activityResult = (ActivityResult) obj;
                LogUtil2.logInfoTagged(DranoroAvatarLauncher.this.logTag, "receiver update dranoro, data = " + activityResult);
                if (!callback.isCancelled()) {
                    LogUtil2.logWarningTagged(DranoroAvatarLauncher.this.logTag, "update Dranoro failed, fragemnt not isAdded");
                    callback.onResult(AcApiResponse.createError(-327002, "fragemnt not isAdded"));
                } else if (activityResult != null && activityResult.getResultCode() != Activity.RESULT_OK) {
                    callback.onResult(AcApiResponse.createError(-327002, "dranoro result cancel"));
                } else if (activityResult == null || activityResult.getData() == null) {
                    LogUtil2.logWarningTagged(DranoroAvatarLauncher.this.logTag, "msg or getData is null.");
                    callback.onResult(AcApiResponse.createError(-327003, "getData is null"));
                } else {
                    // Either extra may be null; both are passed through together with this
                    // handler's scene.
                    String stringExtra = activityResult.getData().getStringExtra("headicon");
                    String stringExtra2 = activityResult.getData().getStringExtra("account_bg");
                    LogUtil2.logInfoTagged(DranoroAvatarLauncher.this.logTag,
                            "get result, avatarUriPath = " + stringExtra + ", dranoroBgPath = " + stringExtra2);
                    callback.onResult(AcApiResponse.createSucceed(new AcAvatarResultBean(stringExtra, stringExtra2, getScene())));
                }
            }
        });
    }

    @Override
    public void sendResult(AcApiResponse<AcAvatarResultBean> acApiResponse, AvatarCallback callback) {
        // Result handling moves off the calling thread onto the shared disk executor.
        AppExecutors.Holder.instance.diskExecutor.execute(new AvatarTask(this, acApiResponse, callback, 0));
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Without a start bundle nothing can be launched, so an error is posted at once.
        if (bundle == null) {
            postResult(AcApiResponse.createError(-327003, "start bundle is null"));
            return;
        }
        // A missing start type defaults to launching the external app; only change_avatar and
        // change_bg skip the launch.
        String startType = bundle.getString("key_start_type", "start_dranoro");
        if (!"change_avatar".equals(startType) && !"change_bg".equals(startType)) {
            try {
                this.ssoId = bundle.getString("ssoid", "");
                Intent intent = new Intent("com.oplus.dranoro.main");
                // actionType is forwarded unchanged, 0 when absent.
                intent.putExtra("actionType", bundle.getInt("actionType", 0));
                // The outcome of this launch arrives in the callback registered in bindCallback.
                this.dranoroLauncher.launch(intent, null);
            } catch (ActivityNotFoundException e) {
                LogUtil2.logWarningTagged(logTag, "launch dranoro error, e = " + e.getMessage());
                postResult(AcApiResponse.createError(-327003, "start error ActivityNotFoundException"));
            }
            return;
        }
        // Direct-result path: the path fills avatar for change_avatar or bg for change_bg and
        // leaves the other null; e.g. change_bg with path p gives avatar=null, bg=p.
        String stringExtra = bundle.getString("path", "");
        AcAvatarResultBean acAvatarResultBean = new AcAvatarResultBean(null, null, getScene());
        if ("change_avatar".equals(startType)) {
            acAvatarResultBean.avatar = stringExtra;
        } else {
            acAvatarResultBean.bg = stringExtra;
        }
        LogUtil2.logInfoTagged(logTag, "start error, type = " + startType + ", path = " + stringExtra);
        AcApiResponse response = AcApiResponse.createSucceed(acAvatarResultBean);
        // Posted from the disk executor rather than inline on the calling thread.
        AppExecutors.Holder.instance.diskExecutor.execute(() -> postResult(response));
    }

    @Override
    public String getScene() {
        return "dranoro_avater";
    }
}
