/*
 * Process-wide singleton that the uws executors ask for per-product services. The register methods
 * put account and basic-info services into maps keyed by product id, and the getters look them up
 * there, yielding null for an id with no entry. The basic service and key-value store are single
 * built-in instances returned for every product. Those built-ins read the application context from
 * AppContextHolder on each call, so it must be set before they are used.
 */
package manager;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.ServiceResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import service.AccountService;
import service.BasicInfoService;
import service.BasicService;
import service.SpDataService;
import service.UwsJumpService;
import statistics.StatisticService;

/**
 * The services that the uws web-bridge executors call, per product. The basic device abilities and the
 * key-value store have a built-in implementation; the account, basic-info, statistics and jump services
 * are the product's own and are absent until a product gives them.
 */
public final class ServiceManager {
    private static final String SP_NAME = "uws_sp_data";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ServiceManager sInstance;

    /**
     * Keyed by product id; registering again for the same id replaces the earlier service.
     */
    private final Map<String, AccountService> accountServices = new HashMap<>();
    private final Map<String, BasicInfoService> basicInfoServices = new HashMap<>();
    private final Map<String, StatisticService> statisticServices = new HashMap<>();
    private final Map<String, UwsJumpService> jumpServices = new HashMap<>();
    /**
     * One instance shared by all products; getBasicService ignores its argument.
     */
    private final BasicService basicService = new DefaultBasicService();
    private final SpDataService spDataService = new DefaultSpDataService();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (ServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceManager();
                }
            }
        }
        return sInstance;
    }

    /** Registers the product's account service, as UwsConfig gives it. */
    public void registerAccountService(String productId, AccountService service) {
        // HashMap.put: a null product id is a valid key, and a second registration for an id
        // replaces the first.
        accountServices.put(productId, service);
    }

    /** Registers the product's basic-info service, as UwsConfig gives it. */
    public void registerBasicInfoService(String productId, BasicInfoService service) {
        basicInfoServices.put(productId, service);
    }

    public AccountService getAccountService(String productId) {
        return accountServices.get(productId);
    }

    public BasicInfoService getBasicInfoService(String productId) {
        return basicInfoServices.get(productId);
    }

    public BasicService getBasicService(String productId) {
        return basicService;
    }

    /**
     * Returns the jump service stored for the product id, or null when none is.
     */
    public UwsJumpService getService(String productId) {
        return jumpServices.get(productId);
    }

    public StatisticService getStatisticService(String productId) {
        return statisticServices.get(productId);
    }

    /**
     * Same instance as getSpService; both names return the shared-preferences-backed store.
     */
    public SpDataService getSpDataService() {
        return spDataService;
    }

    public SpDataService getSpService() {
        return spDataService;
    }

    private static Context appContext() {
        return AppContextHolder.appContext;
    }

    private static final class DefaultBasicService implements BasicService {
        @Override
        public void setClipboard(Activity activity, String content) {
            // The clip label is null; the text replaces whatever the clipboard held.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        }

        @Override
        public JSONObject isPackageInstalled(String packageName) {
            boolean installed;
            try {
                // Flag 0 asks for no extra package details; only whether the lookup throws
                // matters. Under the platform's package visibility rules, a package hidden from
                // this app also reports as not installed.
                appContext().getPackageManager().getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            JSONObject result = new JSONObject();
            try {
                // The key is a non-null literal, so put does not throw here; the empty catch only
                // satisfies the checked exception.
                result.put("isInstalled", installed);
            } catch (JSONException ignored) {
            }
            return result;
        }

        @Override
        public Boolean hasPermissions(Activity activity, String[] permissions) {
            // Stops at the first permission not granted; an empty array yields true.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public LiveData<ServiceResult<JSONObject>> requestPermissions(ExecuteContext context, String[] permissions, JSONObject params) {
            Activity activity = context.getActivity();
            // The result reflects the state before asking. When permissions are missing, the
            // system dialog is started with request code 0, but its answer is not awaited, so the
            // LiveData already holds a denied result.
            boolean granted = hasPermissions(activity, permissions);
            if (!granted) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
            }
            JSONObject data = new JSONObject();
            try {
                data.put("hasPermission", granted);
            } catch (JSONException ignored) {
            }
            return new MutableLiveData<>(new ServiceResult<>(granted, data, granted ? "success" : "permission denied"));
        }

        @Override
        public void showToast(String content) {
            // Uses the application context; a Toast must be created on a thread with a Looper,
            // normally the main thread.
            Toast.makeText(appContext(), content, Toast.LENGTH_SHORT).show();
        }

        @Override
        public JSONObject getNetworkInfo() {
            JSONObject result = new JSONObject();
            String type = "none";
            // Without ACCESS_NETWORK_STATE the connectivity query is skipped and the type stays
            // "none".
            if (ContextCompat.checkSelfPermission(appContext(), Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager manager = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // Any connected network other than Wi-Fi, ethernet included, reports as
                    // "mobile".
                    type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
                }
            }
            try {
                result.put("networkType", type);
                // Derived from the type, so true exactly when the type is "wifi" or "mobile".
                result.put("isConnected", !"none".equals(type));
            } catch (JSONException ignored) {
            }
            return result;
        }
    }

    private static final class DefaultSpDataService implements SpDataService {
        /**
         * Looked up on every call; the platform keeps one SharedPreferences object per name, so
         * this is cheap after the first.
         */
        private SharedPreferences sp() {
            return appContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }

        @Override
        public int getInt(String key, int defValue) {
            return sp().getInt(key, defValue);
        }

        @Override
        public String getString(String key, String defValue) {
            return sp().getString(key, defValue);
        }

        @Override
        public void putInt(String key, int value) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a following get sees the new value.
            sp().edit().putInt(key, value).apply();
        }

        @Override
        public void putString(String key, String value) {
            sp().edit().putString(key, value).apply();
        }
    }
}
