/*
 * Loads per-locale variable maps from files in the localize update directory and looks up
 * variables for the device's current locale. initLanguageMap first records the system language and
 * lowercased country, then reads each file in that directory and stores its parsed map under the
 * file name before the first dot. Lookups try a "language-country" key such as "en-us", then fall
 * back to the bare language key "en". All state lives in one singleton created through a holder
 * class.
 */
package com.heytap.nearx.dynamicui.data;

import android.content.res.Configuration;
import android.os.Build;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.server.RapidUpdateEngine;
import com.heytap.nearx.dynamicui.utils.Json2Map;
import com.heytap.nearx.dynamicui.utils.XLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class LocalizeLanguageManager {

  /**
   * Keyed by file base name, so "en-us.json" is stored under "en-us".
   */
  private final HashMap<String, Map<String, Var>> languageMap;
  private String currentSystemLanguage;
  private String currentSystemCountry;

  private LocalizeLanguageManager() {
    languageMap = new HashMap<>();
    currentSystemLanguage = null;
    currentSystemCountry = null;
  }

  public static LocalizeLanguageManager getInstance() {
    return SingleHolder.INSTANCE;
  }

  private static class SingleHolder {
    private static LocalizeLanguageManager INSTANCE = new LocalizeLanguageManager();
  }

  public void updateCurrentLanguage() {
    Configuration config = RapidManager.getInstance().getApplicationContext()
        .getResources().getConfiguration();
    // API 24 and up exposes a locale list, so its first entry, the primary locale, is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      currentSystemLanguage = config.getLocales().get(0).getLanguage();
      // Lowercasing turns "US" into "us", so lookup keys come out as "en-us".
      currentSystemCountry = config.getLocales().get(0).getCountry().toLowerCase();
    } else {
      currentSystemLanguage = config.locale.getLanguage();
      currentSystemCountry = config.locale.getCountry().toLowerCase();
    }
  }

  public void initLanguageMap() {
    updateCurrentLanguage();
    String path = RapidUpdateEngine.getInstance().getLocalizeFileUpdateDir();
    File file = new File(path);
    if (file.exists()) {
      File[] files = file.listFiles();
      for (File childFile : files) {
        translateLanguageMap(childFile);
      }
    }
  }

  /**
   * Reads a localize file and stores its variables under the file's base name.
   */
  private void translateLanguageMap(File localizeFile) {
    // Everything from the first dot on is dropped, e.g. "fr.v2.json" becomes "fr".
    String fileName = localizeFile.getName().split("\\.")[0];
    if (localizeFile.exists()) {
      FileReader fileReader = null;
      try {
        fileReader = new FileReader(localizeFile);
        StringBuilder strBuilder = new StringBuilder();
        char[] buffer = new char[1024];
        int readCount;
        // Each pass appends only the chars actually read, so a short final chunk adds no stale
        // buffer contents.
        while ((readCount = fileReader.read(buffer, 0, 1024)) != -1) {
          strBuilder.append(buffer, 0, readCount);
        }
        // A later file with the same base name replaces the earlier map.
        languageMap.put(fileName, Json2Map.translateVarMap(strBuilder.toString()));
      } catch (IOException ex) {
        XLog.d("Crash", "crash is : ",ex);
      } finally {
        close(fileReader);
      }
    }
  }

  public Var getStringFromJson(String var) {
    String languageCode = currentSystemLanguage + "-" + currentSystemCountry;
    Map<String, Var> varMap = languageMap.get(languageCode);
    if (varMap == null) {
      varMap = languageMap.get(currentSystemLanguage);
    }
    if (varMap != null) {
      return varMap.get(var);
    }
    return null;
  }

  /**
   * The given code is the exact map key, with no fallback to a language-only key.
   */
  public Var getStringFromJson(String var,
                               String countryCode) {
    Map<String, Var> ss = languageMap.get(countryCode);
    if (ss == null) {
      return null;
    }
    return ss.get(var);
  }

  /**
   * Close failures are logged, not thrown, so cleanup never masks the caller's outcome.
   */
  private void close(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        XLog.d("Crash", "crash is : ", e);
      }
    }
  }
}
