/*
 * Process-wide singleton that maps each third-party sign-in type to an implementation class loaded
 * by name. It builds one instance per type on demand, passing the application context. Classes
 * that fail to load in the constructor are logged and left out, so getThirdOauthApi returns null
 * for those types and getAvailableTypes never lists them. The biometric API is also built by
 * reflection and cached. The maps are held in Object fields and cast back to EnumMap at each use.
 */
package com.platform.account.third.api;

import android.content.Context;


import com.platform.account.third.biometric.BiometricVerify;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import account.nearlog.LogUtil2;
import com.platform.account.third.api.interfaces.IBiometricApi;
import oauth.ThirdOauthApi;

public class ThirdOauthManager {
  /**
   * volatile so the double-checked locking in getInstance publishes a fully built manager.
   */
  public static volatile ThirdOauthManager instance;

  public Object apiClasses;
  public Object apiCache;

  public Object context;
  public Object biometricApi;

  /**
   * Only the context from the first call is used; later callers receive the same instance.
   */
  public static ThirdOauthManager getInstance(Context context) {
    if (instance == null) {
      synchronized (ThirdOauthManager.class) {
        if (instance == null) {
          instance = new ThirdOauthManager(context);
        }
      }
    }
    return instance;
  }

  public IBiometricApi createBiometricApi() {
    // Caches the instance; after a failed construction the field stays null, so the next call
    // tries again.
    if (biometricApi == null) {
      Context appContext = (Context) this.context;
      IBiometricApi api;
      try {
        api = (IBiometricApi) BiometricVerify.class.getDeclaredConstructor(Context.class)
            .newInstance(appContext);
      } catch (Exception e) {
        LogUtil2.logWarningTagged("third_oauth", "createBiometricApi create error: " + e.getMessage());
        api = null;
      }
      biometricApi = api;
    }
    return (IBiometricApi) biometricApi;
  }

  @SuppressWarnings("unchecked")
  public ThirdOauthApi getThirdOauthApi(ThirdOauthType type) {
    // On a cache hit the instance is returned without reflection.
    ThirdOauthApi third = (ThirdOauthApi) ((EnumMap<ThirdOauthType, ?>) apiCache).get(type);
    if (third == null) {
      try {
        Class<?> cls = (Class<?>) ((EnumMap<ThirdOauthType, ?>) apiClasses).get(type);
        // A type with no loaded class returns null and adds nothing to the cache.
        if (cls != null) {
          // The class must have a constructor taking a Context; on failure the error is logged,
          // null is returned and the next call retries.
          third = (ThirdOauthApi) cls.getDeclaredConstructor(Context.class).newInstance((Context) context);
          ((EnumMap<ThirdOauthType, ThirdOauthApi>) apiCache).put(type, third);
        }
      } catch (Exception e) {
        LogUtil2.logWarningTagged("third_oauth", "getThirdOauthApi error msg: " + e.getMessage());
      }
    }
    return third;
  }

  @SuppressWarnings("unchecked")
  public List<ThirdOauthType> getAvailableTypes() {
    List<ThirdOauthType> list = new ArrayList<>();
    // EnumMap iterates keys in enum declaration order, so the result follows that order.
    Iterator<ThirdOauthType> iter = ((EnumMap<ThirdOauthType, ?>) apiClasses).keySet().iterator();
    while (iter.hasNext()) {
      ThirdOauthType type = iter.next();
      if (type.isApkAvailable((Context) context)) {
        list.add(type);
      }
    }
    return list;
  }

  @SuppressWarnings("unchecked")
  public ThirdOauthManager(Context context) {
    this.apiClasses = new EnumMap<>(ThirdOauthType.class);
    this.apiCache = new EnumMap<>(ThirdOauthType.class);
    // The application context is kept instead of the caller's context.
    this.context = context.getApplicationContext();
    Map<ThirdOauthType, Class<?>> enumMap = (EnumMap<ThirdOauthType, Class<?>>) apiClasses;
    Map<ThirdOauthType, String> typeMap = new EnumMap<>(ThirdOauthType.class);
    typeMap.put(ThirdOauthType.WEI_XIN, "com.platform.account.third.weixin.WxThirdOauth");
    typeMap.put(ThirdOauthType.KOU_KOU, "com.platform.account.third.koukou.KouKouThirdOauth");
    typeMap.put(ThirdOauthType.FB, "com.platform.account.third.lianshu.FBThirdOauth");
    typeMap.put(ThirdOauthType.GG, "com.platform.account.third.gg.GGThirdOauth");
    typeMap.put(ThirdOauthType.LN, "com.platform.account.third.ln.LineThirdOauth");
    typeMap.put(ThirdOauthType.MOBILE_CT, "com.platform.account.third.ct.CtTrafficThirdOauth");
    // Two types share one class name, but the cache is keyed by type, so each type gets its own
    // instance.
    typeMap.put(ThirdOauthType.MOBILE_CM, "com.platform.account.third.ct.CtTrafficThirdOauth");
    typeMap.put(ThirdOauthType.MOBILE_CU, "com.platform.account.third.cu.CuTrafficThirdOauth");
    typeMap.put(ThirdOauthType.WB_CLOUD_FACE, "com.platform.account.third.face.WbCloudFaceOauth");
    typeMap.put(ThirdOauthType.W_AUTH, "com.platform.account.third.wauth.WauthThirdOauth");
    // A class that fails to load is logged and skipped, and the remaining entries are still
    // loaded.
    for (Map.Entry<ThirdOauthType, String> it : typeMap.entrySet()) {
      try {
        enumMap.put(it.getKey(), Class.forName(it.getValue()));
      } catch (Exception e) {
        LogUtil2.logWarningTagged("third_oauth", "init api error msg: " + e.getMessage());
      }
    }
  }
}
